/*
 * Saves up to five untyped locals of WebBridge.selectItems across suspensions and re-enters
 * selectItems with null arguments and this frame once resumed.
 */
package app.player;

import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public Object first;
  public Object second;
  public Object third;
  public Object fourth;
  public Object fifth;
  public Object result;
  public final WebBridge outer;
  public int label;

  public StateContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.selectItems(null, null, this);
  }
}
