/*
 * Saves the locals of WebBridge.runGroups, a JSON array, an item list and the index, count and
 * limit of the loop. invokeSuspend sets label's sign bit and re-enters runGroups with this frame.
 */
package app.player;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListArrayContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public JSONArray array;
  public List items;
  public WebBridge target;
  public int index;
  public int count;
  public int limit;
  public Object result;
  public final WebBridge outer;
  public int label;

  public ListArrayContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.runGroups(null, this);
  }
}
