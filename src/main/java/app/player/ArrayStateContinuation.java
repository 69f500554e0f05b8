/*
 * Saves the locals of WebBridge.runConditionalActions across suspensions; invokeSuspend stores the
 * resumed value and re-enters that method with this frame in place of its null argument.
 */
package app.player;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArrayStateContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public JSONArray array;
  public int count;
  public int index;
  public Object result;
  public final WebBridge outer;
  public int label;

  public ArrayStateContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit marks the frame as resumed, so runConditionalActions reuses it instead
    // of creating a new one.
    this.label |= Integer.MIN_VALUE;
    return outer.runConditionalActions(null, this);
  }
}
