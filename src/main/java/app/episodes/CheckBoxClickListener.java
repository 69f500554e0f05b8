/*
 * Click handler shared by two views of an AddEpisodeDialog. The index picks which of the dialog's
 * check boxes a click flips, so tapping the view toggles that box.
 */
package app.episodes;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxClickListener implements View.OnClickListener {
  public final int index;
  public final AddEpisodeDialog fragment;

  public CheckBoxClickListener(AddEpisodeDialog addEpisodeDialog, int i) {
    this.index = i;
    this.fragment = addEpisodeDialog;
  }

  public final void onClick(View view) {
    AddEpisodeDialog addEpisodeDialog = this.fragment;
    // Index 0 toggles checkBox and every other index toggles notifyCheckBox. The chosen box must
    // be assigned before the first click, otherwise the uninitialized-property exception is
    // thrown.
    switch (this.index) {
      case 0:
        Intrinsics.checkNotNullParameter(addEpisodeDialog, "this$0");
        CompoundButton checkButton = addEpisodeDialog.checkBox;
        if (checkButton != null) {
          checkButton.setChecked(!checkButton.isChecked());
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("checkBox");
          throw null;
        }
      default:
        Intrinsics.checkNotNullParameter(addEpisodeDialog, "this$0");
        CompoundButton notifyButton = addEpisodeDialog.notifyCheckBox;
        if (notifyButton != null) {
          notifyButton.setChecked(!notifyButton.isChecked());
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("notifyCheckBox");
          throw null;
        }
    }
  }
}
