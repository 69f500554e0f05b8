// Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter (not served):
// no native ad fills, so it passes the wrapped adapter's items and changes straight through.
package com.applovin.mediation.nativeAds.adPlacer;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MaxRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter original;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() { notifyDataSetChanged(); }
        @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
        @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
        @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
        @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
    };
    private MaxAdPlacer.Listener listener;

    public MaxRecyclerAdapter(MaxAdPlacerSettings settings, RecyclerView.Adapter original, Activity activity) {
        this.original = original;
        original.registerAdapterDataObserver(observer);
    }

    public void setListener(MaxAdPlacer.Listener listener) { this.listener = listener; }

    public void destroy() { original.unregisterAdapterDataObserver(observer); }

    @Override public int getItemCount() { return original.getItemCount(); }

    @Override public int getItemViewType(int position) { return original.getItemViewType(position); }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return original.onCreateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        original.onBindViewHolder(holder, position);
    }
}
