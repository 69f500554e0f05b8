/*
 * Saves the locals of the companion's runActions, with a flag and a loop index and count. It
 * re-enters through WebBridge.Companion.runActions, passing the outer bridge and false so the
 * frame supplies the real state.
 */
package app.player;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObjectFlagContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public JSONObject json;
  public WebBridge target;
  public boolean flag;
  public int index;
  public int count;
  public Object result;
  public final WebBridge outer;
  public int label;

  public ObjectFlagContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return WebBridge.Companion.runActions(outer, false, this);
  }
}
