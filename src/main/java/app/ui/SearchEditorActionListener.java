/*
 * Starts an anime search from the keyboard's search action on AnimeRequestActivity's search field,
 * with the same non-empty check and arguments as the search branch of AnimeRequestClickListener.
 */
package app.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calbetor.animapp.activities.AnimeRequestActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AnimeRequestActivity activity;

    public SearchEditorActionListener(AnimeRequestActivity animeRequestActivity) {
        this.activity = animeRequestActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AnimeRequestActivity animeRequestActivity = this.activity;
        Intrinsics.checkNotNullParameter(animeRequestActivity, "this$0");
        // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions return false so default handling
        // applies.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Returning true even when the text is empty consumes the search action, so an empty field
        // produces neither a search nor the default handling.
        if (!TextUtils.isEmpty(animeRequestActivity.getBinding().searchText.getText().toString())) {
            animeRequestActivity.search(1, animeRequestActivity.getBinding().searchText.getText().toString());
        }
        return true;
    }
}
