package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbetor.animapp.model.EpisodeBaseModel;

import app.util.UiExtensionsKt;

/** Static setters the generated bindings call for images, counts, dates and episode labels. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void loadImage(View view, String url) {
        ImageView image = findImage(view);
        if (image != null && url != null) {
            Glide.with(image).load(url).into(image);
        }
    }

    /** Loads first, or fallback when first is empty. */
    public static void loadImage(View view, String first, String fallback) {
        loadImage(view, first == null || first.isEmpty() ? fallback : first);
    }

    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView child = findImage(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    public static void setDate(TextView view, String date) {
        view.setText(date != null ? UiExtensionsKt.formatRelativeDate(date) : null);
    }

    public static void setCount(TextView view, long count) {
        view.setText(UiExtensionsKt.formatCount((int) count));
    }

    public static void setViews(TextView view, long views) {
        view.setText(UiExtensionsKt.formatCount((int) views) + " views");
    }

    /** Seconds as m:ss, or h:mm:ss from an hour up. */
    public static void setDuration(TextView view, long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        view.setText(h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s));
    }

    /** Season type 2 is a movie, labelled by its number; others show season and episode. */
    public static void setEpisodeLabel(TextView view, int seasonType, int seasonNumber, int episodeNumber) {
        view.setText(seasonType == 2 ? "Movie " + seasonNumber : "S" + seasonNumber + " EP" + episodeNumber);
    }

    public static void setEpisodeLabel(TextView view, EpisodeBaseModel episode) {
        if (episode != null) {
            setEpisodeLabel(view, episode.getSeasonType(), episode.getSeasonNumber(), episode.getEpisodeNumber());
        }
    }
}
