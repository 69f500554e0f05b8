/*
 * Saves the locals of WebActionHandler.runTask across suspensions, such as the script, its
 * JsCallType, the params, a JSON array and its loop index and count. invokeSuspend re-enters
 * runTask with null arguments so the state comes from this frame.
 */
package app.player;

import java.util.Map;

import org.json.JSONArray;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EvaluateContinuation extends ContinuationImpl {
  public WebActionHandler web;
  public Object value;
  public String name;
  public Map params;
  public String script;
  public JsCallType type;
  public JSONArray array;
  public Object response;
  public String key;
  public WebBridge bridge;
  public boolean async;
  public int index;
  public int count;
  public Object result;
  public final WebActionHandler outer;
  public int label;

  public EvaluateContinuation(WebActionHandler webActionHandler, Continuation continuation) {
    super(continuation);
    this.outer = webActionHandler;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit tells runTask that this frame is being resumed rather than freshly created.
    this.label |= Integer.MIN_VALUE;
    return outer.runTask(null, null, null, null, false, this);
  }
}
