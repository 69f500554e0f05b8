// Stands in for the callback of a view bind and state change.
package ui;

import android.view.View;

public interface ViewModelSupplier {
    void onBind(View view, ViewState state);

    void onStateChanged(int state);
}
