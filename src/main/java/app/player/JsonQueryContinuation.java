/*
 * Saves the locals of WebBridge.runLoop, including the JSON object, selection mode, items, array,
 * and the count, limit and index of the loop. invokeSuspend re-enters runLoop with null and false
 * so the real values come from this frame.
 */
package app.player;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonQueryContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public JSONObject json;
  public WebBridge target;
  public Object value;
  public String name;
  public SelectMode mode;
  public List items;
  public JSONArray array;
  public int count;
  public int limit;
  public int index;
  public Object result;
  public final WebBridge outer;
  public int label;

  public JsonQueryContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.runLoop(null, false, this);
  }
}
