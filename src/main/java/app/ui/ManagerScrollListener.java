/*
 * An `EndlessScrollListener` over a linear layout manager that also records which screen it
 * serves. `kind` selects the screen, and `target` is the object it works with.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.EndlessScrollListener;
import app.episodes.EpisodeListFragment;

public final class ManagerScrollListener extends EndlessScrollListener {
    // Selects which screen this listener serves
    public final int kind;
    public final Object target;

    public ManagerScrollListener(LinearLayoutManager linearLayoutManager, Object obj, int i) {
        super(linearLayoutManager);
        this.kind = i;
        this.target = obj;
    }

    /**
     * Episode list fragments always get kind 2, so this constructor is a fixed form of the general
     * one.
     */
    public ManagerScrollListener(EpisodeListFragment episodeListFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.kind = 2;
        this.target = episodeListFragment;
    }
}
