/*
 * Holds the suspended state of the activity's loadEpisodes call: the fields keep values across
 * suspension, and invokeSuspend feeds the resumed result back into that method.
 */
package app.ui;

import com.calbetor.animapp.activities.EpisodeListActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EpisodeListLoadContinuation extends ContinuationImpl {
   public boolean flag;
   public EpisodeListActivity activity;
   public Object result;
   public int label;
   public final EpisodeListActivity ownerActivity;

   public EpisodeListLoadContinuation(EpisodeListActivity activity, Continuation completion) {
      super(completion);
      this.ownerActivity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label while keeping its lower bits, before re-entering loadEpisodes
      // with this same object, which carries the stored result and label.
      this.label |= Integer.MIN_VALUE;
      EpisodeListActivity owner = this.ownerActivity;
      int mode = EpisodeListActivity.DEFAULT_VALUE;
      return owner.loadEpisodes(this);
   }
}
