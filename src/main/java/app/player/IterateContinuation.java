/*
 * Saves the locals of WebBridge.runLoopActions, including the iterator, the selection mode, the
 * item list and the loop index. invokeSuspend re-enters that method with this frame after setting
 * the sign bit of label.
 */
package app.player;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IterateContinuation extends ContinuationImpl {
  public JSONObject json;
  public JSONArray array;
  public SelectMode mode;
  public List items;
  public WebBridge target;
  public Iterator iterator;
  public WebBridge bridge;
  public int index;
  public Object result;
  public final WebBridge outer;
  public int label;

  public IterateContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.runLoopActions(null, this);
  }
}
