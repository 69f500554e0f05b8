package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;

/**
 * View binding of layout activity_settings, the settings screen.
 */
public final class SettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final LinearLayout themeLayout;
    public final LinearLayout clearStorageLayout;
    public final LinearLayout languageLayout;
    public final TextView languageText;
    public final LinearLayout videoQualityLayout;
    public final TextView videoQualityText;
    public final LinearLayout newEpisodeLayout;
    public final SwitchCompat newEpisodeSwitch;
    public final LinearLayout dubEpisodeLayout;
    public final SwitchCompat dubEpisodeSwitch;
    public final LinearLayout newAnimeLayout;
    public final SwitchCompat newAnimeSwitch;
    public final LinearLayout hideCommentLayout;
    public final SwitchCompat hideCommentSwitch;

    private SettingsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.backButton = (ImageView) views[0];
        this.themeLayout = (LinearLayout) views[1];
        this.clearStorageLayout = (LinearLayout) views[2];
        this.languageLayout = (LinearLayout) views[3];
        this.languageText = (TextView) views[4];
        this.videoQualityLayout = (LinearLayout) views[5];
        this.videoQualityText = (TextView) views[6];
        this.newEpisodeLayout = (LinearLayout) views[7];
        this.newEpisodeSwitch = (SwitchCompat) views[8];
        this.dubEpisodeLayout = (LinearLayout) views[9];
        this.dubEpisodeSwitch = (SwitchCompat) views[10];
        this.newAnimeLayout = (LinearLayout) views[11];
        this.newAnimeSwitch = (SwitchCompat) views[12];
        this.hideCommentLayout = (LinearLayout) views[13];
        this.hideCommentSwitch = (SwitchCompat) views[14];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_settings, null, false);
        int[] ids = {R.id.backButton, R.id.themeLayout, R.id.clearStorageLayout, R.id.languageLayout, R.id.languageText,
                R.id.videoQualityLayout, R.id.videoQualityText, R.id.newEpisodeLayout, R.id.newEpisodeSwitch,
                R.id.dubEpisodeLayout, R.id.dubEpisodeSwitch, R.id.newAnimeLayout, R.id.newAnimeSwitch,
                R.id.hideCommentLayout, R.id.hideCommentSwitch};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new SettingsBinding((LinearLayout) root, views);
    }
}
