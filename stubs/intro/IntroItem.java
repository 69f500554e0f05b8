package intro;

import android.view.View;

// Stands in for one step of the unserved first-run intro library: a view with a title and text.
public final class IntroItem {
    public final View view;
    public final String title;
    public final String text;
    public int colorRes;
    public int infoColorRes;
    public int indicatorColorRes;
    public boolean focusAnimationEnabled;
    public int textColorRes;
    public int btnCloseTextColorRes;

    public IntroItem(View view, String title, String text) {
        this.view = view;
        this.title = title;
        this.text = text;
    }
}
