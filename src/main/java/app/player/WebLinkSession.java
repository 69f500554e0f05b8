/*
 * Holds one link-extraction session: the lifecycle scope, context, request, a list of pending
 * LinkModels, and the current bridge and job. release tears it down by clearing pending,
 * cancelling the bridge's async work and the job, then dropping the bridge.
 */
package app.player;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.calbetor.animapp.helper.link.LinkModel;
import com.calbetor.animapp.model.link.LinkRequest;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;


import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class WebLinkSession {
  public Job job;
  public BridgeListener listener;
  public WebBridge bridge;
  public final Context context;
  public final ViewGroup container;
  public final CoroutineScope scope;
  public final LinkRequest request;
  /**
   * A copy-on-write list lets readers iterate while other threads add to it or clear it.
   */
  public final CopyOnWriteArrayList<LinkModel> pending;

  public WebLinkSession(LifecycleCoroutineScope lifecycleScope, Context context, LinkRequest request) {
    Intrinsics.checkNotNullParameter(lifecycleScope, "lifecycleScope");
    Intrinsics.checkNotNullParameter(context, "context");
    scope = lifecycleScope;
    this.context = context;
    this.request = request;
    // This constructor always leaves container null.
    container = null;
    pending = new CopyOnWriteArrayList<>();
  }

  public final void release(){
    pending.clear();
    WebBridge bridge = this.bridge;
    if (bridge != null){
      bridge.cancelAsyncs();
    }

    // A failure while cancelling is caught and discarded so release finishes.
    try {
      Job job = this.job;
      if (job != null){
        job.cancel(null);
      }
    } catch (Throwable th) {
      ResultKt.createFailure(th);
    }
    // The bridge is dropped, so a second release skips cancelAsyncs; job is kept, and cancelling
    // an already cancelled Job has no effect.
    this.bridge = null;
  }
}
