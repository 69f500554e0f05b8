/*
 * Saves a key and an ordered map for WebBridge.callRemote across suspensions, and re-enters
 * callRemote with this frame once resumed.
 */
package app.player;

import java.util.LinkedHashMap;

import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
  public String key;
  public LinkedHashMap map;
  public Object result;
  public final WebBridge outer;
  public int label;

  public MapContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.callRemote(null, this);
  }
}
