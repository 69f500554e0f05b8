/*
 * Holds the suspended state of AnimeFragment.refreshIfStale between resumptions. On resume it
 * stores the result, sets the sign bit of label to mark the resumption, and calls refreshIfStale
 * again with itself.
 */
package app.episodes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineState extends ContinuationImpl {
  public Object result;
  public AnimeFragment outerFragment;
  public int label;
  public final AnimeFragment fragment;

  public CoroutineState(AnimeFragment animeFragment, Continuation continuation) {
    super(continuation);
    this.fragment = animeFragment;
  }

  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.fragment.refreshIfStale(this);
  }
}
