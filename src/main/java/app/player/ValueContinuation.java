package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for resuming WebBridge.resolveValue; first survives suspension.
 */
public final class ValueContinuation extends ContinuationImpl {
  public Object first;
  public Object result;
  public final WebBridge outer;
  public int label;

  public ValueContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit in label marks a resume.
    this.label |= Integer.MIN_VALUE;
    return outer.checkConditions(null, this);
  }
}
