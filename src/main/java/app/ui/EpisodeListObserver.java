/*
 * Observer for the movie detail screen's episode list. Each update is stored on the activity. An
 * empty list closes the screen, and a non-empty list starts MovieDetailLoader in the activity's
 * lifecycle scope with the list, the activity and the captured string.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.calbetor.animapp.activities.MovieDetailActivity;

import java.util.List;

import builders.CoroutineBuilders;

public final class EpisodeListObserver implements Observer {
    public final MovieDetailActivity f$0;
    public final String f$1;

    public EpisodeListObserver(MovieDetailActivity movieDetailActivity, String str) {
        this.f$0 = movieDetailActivity;
        this.f$1 = str;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        MovieDetailActivity activity = this.f$0;
        // The list is stored before the empty check, so even an empty update replaces the previous
        // episodes before the screen finishes.
        activity.episodes = list;
        if (list.isEmpty()) {
            activity.finish();
        } else {
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0, (kotlin.jvm.functions.Function2<Object, Object, Object>) (s, c) -> new MovieDetailLoader(list, activity, this.f$1).load((kotlin.coroutines.Continuation) c), 3);
        }
    }
}
