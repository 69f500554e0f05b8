/*
 * Holds the six views shared by item bindings that show a title, details, language, episode and
 * separator, plus an untyped model that subclasses cast. Two constructors cover two layouts that
 * differ in root type, separator widget and argument order. Both pass 0 to the base, so no
 * observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RenneZoItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView languageView;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ViewGroup rootLayout;

    @NonNull
    public final TextView episodeView;

    @NonNull
    public final TextView titleView;

    /**
     * Untyped so each subclass can store its own model type and cast it back in executeBindings.
     */
    public Object mModel;

    /**
     * Layout with a RelativeLayout container. Here separator is a TextView, and
     * RenneZoItemBinding depends on that when it casts separator back to TextView.
     */
    public RenneZoItemBaseBinding(Object _bindingComponent, View _root,
        RelativeLayout animeDetail, TextView animeTitle, TextView details, TextView language, TextView episode,
        TextView separator) {
        super(_bindingComponent, _root, 0);
        this.titleView = animeTitle;
        this.rootLayout = animeDetail;
        this.separator= separator;
        this.subtitleView = details;
        this.languageView = language;
        this.episodeView = episode;
    }

    /**
     * Layout with a FrameLayout container and a ProgressBar separator; a subclass built through
     * this constructor must not cast separator to TextView.
     */
    public RenneZoItemBaseBinding(Object _bindingComponent, View _root, TextView animeTitle,
        FrameLayout animeDetail, ProgressBar separator, TextView details, TextView language, TextView episode) {
        super(_bindingComponent, _root, 0);
        this.titleView = animeTitle;
        this.rootLayout = animeDetail;
        this.separator = separator;
        this.subtitleView = details;
        this.languageView = language;
        this.episodeView = episode;
    }
}
