package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for resuming WebActionHandler.awaitPending.
 */
public final class WebContinuation extends ContinuationImpl {
  public Object result;
  public final WebActionHandler web;
  public int label;

  public WebContinuation(WebActionHandler webActionHandler, Continuation continuation) {
    super(continuation);
    this.web = webActionHandler;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit in label marks a resume.
    this.label |= Integer.MIN_VALUE;
    return web.scheduleJob(this);
  }
}
