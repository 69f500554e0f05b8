/*
 * Saves the item list of WebBridge.awaitAsync across suspensions and re-enters that method with
 * this frame after setting the sign bit of label.
 */
package app.player;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
  public WebBridge bridge;
  public List items;
  public Object result;
  public final WebBridge outer;
  public int label;

  public ListContinuation(WebBridge webBridge, Continuation continuation) {
    super(continuation);
    this.outer = webBridge;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return outer.awaitAsync(null, this);
  }
}
