/*
 * Carries the suspended state of SubscriberFragment.loadEpisodes across suspension points.
 * invokeSuspend records the resumed value, flags the resumption by setting the sign bit of
 * resumeLabel, and re-enters loadEpisodes with this object as its continuation.
 */
package app.episodes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
  public Object resumeResult;
  public boolean forceRefresh;
  public Object result;
  public int resumeLabel;
  public final SubscriberFragment fragment2;
  public SubscriberFragment fragment;

  public RefreshContinuation(SubscriberFragment subscriberFragment, Continuation continuation) {
    super(continuation);
    this.fragment2 = subscriberFragment;
  }

  public final Object invokeSuspend(Object obj) {
    this.resumeResult = obj;
    this.resumeLabel |= Integer.MIN_VALUE;
    // The call passes false on every resumption, whatever flag the first call used.
    return this.fragment2.loadEpisodes(false, this);
  }
}
