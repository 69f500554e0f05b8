/*
 * Saves the locals of WebBridge.evaluateRules, a value, a JSON array, a map and the count, index
 * and limit of the loop. invokeSuspend re-enters evaluateRules with three nulls and this frame.
 */
package app.player;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapArrayContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public Object value;
  public JSONArray array;
  public Map map;
  public int count;
  public int index;
  public int limit;
  public Object result;
  public final WebBridge outer;
  public int label;

  public MapArrayContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.evaluateRules(null, null, null, this);
  }
}
