/*
 * Saves a JSON object for WebBridge.runActions across suspensions and re-enters that method with
 * this frame once resumed.
 */
package app.player;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObjectContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public JSONObject json;
  public Object result;
  public final WebBridge outer;
  public int label;

  public ObjectContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // The cast picks the runActions overload that takes a JSONObject.
    return outer.runActions((org.json.JSONObject) null, this);
  }
}
