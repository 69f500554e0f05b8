/*
 * Holds one row view for EpisodeAdapter together with a data binding made from that view at
 * construction, so bind code can reach the row's views through the binding.
 */
package adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Default state constant that DispatchClickListener reads.
     */
    public static final int defaultState = 0;
    public final ViewDataBinding binding;
    public final EpisodeAdapter owner;

    public BindingViewHolder(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        this.owner = episodeAdapter;
        this.binding = DataBindingUtil.bind(view);
    }
}
