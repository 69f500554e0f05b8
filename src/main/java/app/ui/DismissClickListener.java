/*
 * Handles clicks whose behaviour depends on kind: 0 and 1 do nothing, and any other value
 * dismisses the shared login dialog.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.util.AppUtils;

public final class DismissClickListener implements View.OnClickListener {
   public final int kind;

   public DismissClickListener(int id) {
      this.kind = id;
   }

   @Override
   public void onClick(View v) {
      int id = this.kind;
      AppCompatDialog dialog;
      switch (id) {
         case 0:
            return;
         case 1:
            return;
         default:
            // The dialog from AppUtils may be null, in which case the click has no effect.
            dialog = AppUtils.INSTANCE.getLoginDialog();
            if (dialog != null) {
               dialog.dismiss();
            }
      }
   }
}
