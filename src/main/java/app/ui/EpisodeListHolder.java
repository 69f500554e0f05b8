package app.ui;

import com.calbetor.animapp.activities.EpisodeListActivity;

/**
 * Ties the episode list adapter to its screen, whose admin actions a long press offers.
 */
public final class EpisodeListHolder {
    public final EpisodeListActivity activity;

    public EpisodeListHolder(EpisodeListActivity activity) {
        this.activity = activity;
    }
}
