/*
 * Clears the error state of a TextInputLayout as soon as the user edits its text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearErrorTextWatcher implements TextWatcher {
   public final TextInputLayout layout;

   public ClearErrorTextWatcher(TextInputLayout layout) {
      this.layout = layout;
   }

   public void afterTextChanged(Editable s) {
      // Runs after every edit, so any typed or deleted character turns the error display off; the
      // other two callbacks do nothing.
      layout.setErrorEnabled(false);
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
