package tutorial;

import android.view.View;

// Stands in for one target of the unserved tap-target walkthrough library.
public final class Target {
    public final View view;
    public final String title;
    public final String description;
    public int highlightColorRes;
    public int backgroundColorRes;
    public int titleColorRes;
    public boolean drawShadow;
    public boolean cancelable = true;
    public int descriptionColorRes;
    public int textColorRes;

    public Target(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }
}
