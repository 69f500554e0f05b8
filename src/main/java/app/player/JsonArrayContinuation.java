/*
 * Saves the locals of WebBridge.performAlternatives, a JSON array with its index and count, and
 * re-enters that method with this frame once resumed, after setting label's sign bit.
 */
package app.player;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonArrayContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public JSONArray array;
  public WebBridge target;
  public int index;
  public int count;
  public Object result;
  public final WebBridge outer;
  public int label;

  public JsonArrayContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.performAlternatives(null, this);
  }
}
