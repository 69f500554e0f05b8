/*
 * Saves only a loop index for WebBridge.waitWithTimeout and re-enters that method with this frame
 * after setting the sign bit of label.
 */
package app.player;

import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
  public int index;
  public Object result;
  public final WebBridge outer;
  public int label;

  public StepContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.waitWithTimeout(null, this);
  }
}
