/*
 * Bridges media3 DownloadHelper preparation to a suspended Kotlin coroutine. On success it resumes
 * the waiting continuation with the prepared helper. On a preparation error it resumes with a
 * failure, so the caller throws the IOException.
 */
package app.download;

import androidx.media3.exoplayer.offline.DownloadHelper;

import java.io.IOException;

import kotlinx.coroutines.CancellableContinuation;


import kotlin.jvm.internal.Intrinsics;

import kotlin.Result.Failure;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;

public final class DownloadPrepareCallback implements DownloadHelper.Callback {
   public final CancellableContinuation continuation;

   public DownloadPrepareCallback(CancellableContinuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public final void onPrepared(DownloadHelper helper) {
      Intrinsics.checkNotNullParameter(helper, "helper");
      LogDispatcher.verbose(new Object[0]);
      this.continuation.resumeWith(helper);
   }

   @Override
   public final void onPrepareError(DownloadHelper helper, IOException e) {
      Intrinsics.checkNotNullParameter(helper, "helper");
      Intrinsics.checkNotNullParameter(e, "e");
      LogDispatcher.debug(new Object[]{e});
      // createFailure wraps e in a Result failure, so resumeWith rethrows e at the suspension
      // point instead of returning a value.
      Object failure = kotlin.ResultKt.createFailure(e);
      this.continuation.resumeWith(failure);
   }
}
