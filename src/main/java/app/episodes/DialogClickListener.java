/*
 * Click handler for two AnimeFragment controls, chosen by index. Index 0 closes the fragment's
 * dialog. Any other index opens AnimeRequestActivity pre-filled with the current search query. The
 * request path reads the fragment's binding, activity and activity-result launcher, so it needs an
 * inflated view and a registered launcher to launch anything.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.calbetor.animapp.activities.AnimeRequestActivity;

import app.binding.FragmentAnimeBinding;
import app.util.UiExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
  public final int index;
  public final AnimeFragment fragment;

  public DialogClickListener(AnimeFragment animeFragment, int i) {
    this.index = i;
    this.fragment = animeFragment;
  }

  public final void onClick(View view) {
    AnimeFragment animeFragment = this.fragment;
    switch (this.index) {
      case 0:
        Intrinsics.checkNotNullParameter(animeFragment, "this$0");
        AppCompatDialog appCompatDialog = animeFragment.dialog;
        // The dialog must be set before this listener fires, otherwise checkNotNull throws.
        Intrinsics.checkNotNull(appCompatDialog);
        appCompatDialog.dismiss();
        return;
      default:
        FragmentAnimeBinding binding = animeFragment.binding;
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        Button button = binding.sendMessage;
        Intrinsics.checkNotNullExpressionValue(button, "binding.sendMessage");
        // The send button is handed to disableTemporarily before the activity is launched.
        UiExtensionsKt.disableTemporarily(animeFragment, button);
        FragmentActivity activity = animeFragment.getActivity();
        // If the fragment is detached or no launcher is registered, the click only disables the
        // button.
        if (activity != null) {
          ActivityResultLauncher<Intent> activityResultLauncher = animeFragment.activityLauncher;
          if (activityResultLauncher != null) {
            String searchQuery = animeFragment.getSearchQuery();
            Intent intent = new Intent(activity, AnimeRequestActivity.class);
            // The search query is passed under the "text" extra key.
            intent.putExtra("text", searchQuery);
            activityResultLauncher.launch(intent);
            return;
          }
          return;
        }
        return;
    }
  }
}
