/*
 * Handles taps on two controls of AnimeRequestActivity, with the behavior fixed by the mode given
 * at construction: mode 0 closes the screen, and any other mode runs a search with the current
 * search field text.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.calbetor.animapp.activities.AnimeRequestActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AnimeRequestClickListener implements View.OnClickListener {
    public final int mode;
    public final AnimeRequestActivity activity;

    public AnimeRequestClickListener(AnimeRequestActivity animeRequestActivity, int i) {
        this.mode = i;
        this.activity = animeRequestActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        AnimeRequestActivity animeRequestActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(animeRequestActivity, "this$0");
                animeRequestActivity.finish();
                break;
            default:
                Intrinsics.checkNotNullParameter(animeRequestActivity, "this$0");
                // An empty field does nothing, so such a tap neither searches nor closes the
                // screen. The text is read twice, once for the check and once for the call, and
                // the first argument to search is always 1.
                if (!TextUtils.isEmpty(animeRequestActivity.getBinding().searchText.getText().toString())) {
                    animeRequestActivity.search(1, animeRequestActivity.getBinding().searchText.getText().toString());
                    break;
                }
                break;
        }
    }
}
