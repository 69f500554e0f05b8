package app.download;

import androidx.media3.exoplayer.offline.DownloadHelper;

import java.io.IOException;

import kotlinx.coroutines.l_2;
import kotlinx.coroutines.m_2;

import pc.g;

import tf.i_2;

import app.logging.TreeRegistry;

/**
 * Resumes a suspended coroutine once with the prepare result: the helper on success.
 */
public final class DownloadPrepareCallback implements DownloadHelper.Callback {
   public final l_2 continuation;

   public DownloadPrepareCallback(m_2 continuation) {
      this.continuation = continuation;
   }

   @Override
   public final void onPrepared(DownloadHelper helper) {
      g.M(helper, "helper");
      TreeRegistry.instance.verbose(new Object[0]);
      ((m_2) this.continuation).resumeWith(helper);
   }

   @Override
   public final void onPrepareError(DownloadHelper helper, IOException e) {
      g.M(helper, "helper");
      g.M(e, "e");
      TreeRegistry.instance.d(new Object[]{e});
      // On error the continuation resumes with a value built from the IOException, rather than
      // throwing here.
      i_2 failure = u4.b_2.k(e);
      m_2 target = (m_2) this.continuation;
      target.resumeWith(failure);
   }
}
