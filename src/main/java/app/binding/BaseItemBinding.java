/*
 * Abstract data-binding base that holds one bound object and five view references shared by item
 * layouts. Its three constructors accept different widget types for the same fields, so subclasses
 * read the fields as View or ViewGroup and cast them back to the types they passed in. Every
 * constructor passes zero observable fields to ViewDataBinding and assigns each final field once.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemBinding extends ViewDataBinding {


    /**
     * Holds the bound model as Object, and subclasses cast it to their own model type when
     * binding.
     */
    public Object dataHolder;
    public final ViewGroup container;
    public final View progressBar;
    public final TextView titleView;
    public final View subtitleView;
    public final View footerView;

    /**
     * In this variant the subtitle is an ImageView, the footer a RecyclerView and the progress
     * slot a RelativeLayout.
     */
    public BaseItemBinding(Object bindingComponent,
                           View root,
                           ImageView subtitleView,
                           RelativeLayout container,
                           RecyclerView footerView,
                           RelativeLayout progressBar,
                           TextView titleView) {
        // The 0 tells ViewDataBinding there are no local observable fields to watch.
        super(bindingComponent, root, 0);
        this.subtitleView = subtitleView;
        this.container = container;
        this.footerView = footerView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    /**
     * All-TextView variant, used by AnimeDetailBinding, which casts the View-typed fields back to
     * TextView.
     */
    public BaseItemBinding(Object bindingComponent,
                           View root,
                           RelativeLayout container,
                           TextView titleView,
                           TextView subtitleView,
                           TextView footerView,
                           TextView progressBar) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.progressBar = progressBar;
    }

    /**
     * In this variant the container is a FrameLayout and the progress slot holds an actual
     * ProgressBar.
     */
    public BaseItemBinding(Object bindingComponent,
                           View root,
                           FrameLayout container,
                           ProgressBar progressBar,
                           TextView titleView,
                           TextView subtitleView,
                           TextView footerView) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }
}
