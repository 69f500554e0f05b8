/*
 * Continuation state for EpisodeListActivity.fetchEpisodes. invokeSuspend stores the incoming
 * result in obj, marks label and calls fetchEpisodes again with this same object.
 */
package app.ui;

import com.calbetor.animapp.activities.EpisodeListActivity;

public final class EpisodeFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public EpisodeListActivity activityBackup;
    public Object              spilledValue;
    public Object              obj;
    public int                 label;
    public final EpisodeListActivity activity;

    public EpisodeFetchContinuation(final EpisodeListActivity activity, final kotlin.coroutines.Continuation continuation2)
    {
        super(continuation2);
        this.activity = activity;
    }

    // resumes the suspended fetch with the given result
    @Override
    public final Object invokeSuspend(final Object obj)
    {
        this.obj = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are kept
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return activity.fetchEpisodes(this);
    }
}
