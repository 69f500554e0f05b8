/*
 * Reacts to taps on a download row's action icon by changing only that row's status label and
 * icon, with the type given at construction picking the new look. Type 1 switches the row to
 * "Downloading" with a pause icon, while type 0 and any other type switch it to "Pause" with a
 * download icon.
 */
package adapters;

import android.view.View;

import app.binding.LoginLayoutBinding;
import com.animejojo.animjojoapp.R;

public final class DownloadActionClickListener implements View.OnClickListener {
    /**
     * DownloadingAdapter passes 0 for a downloading item, 1 for a stopped one and 2 for a queued
     * one; 2 falls to the default case.
     */
    public final int type;
    public final DownloadingViewHolder holder;

    public DownloadActionClickListener(DownloadingViewHolder downloadingViewHolder, int type) {
        this.type = type;
        this.holder = downloadingViewHolder;
    }

    @Override public final void onClick(View view) {
        switch(this.type) {
            case 0:
                DownloadingViewHolder downloadingViewHolder = this.holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingViewHolder, "$holder");
                // The binding is the holder's, so the change lasts only until the row is bound
                // again, when onBindViewHolder resets label and icon from the item's state.
                LoginLayoutBinding loginLayoutBinding = downloadingViewHolder.binding;
                loginLayoutBinding.titleText.setText("Pause");
                loginLayoutBinding.logoImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                return;
            case 1:
                DownloadingViewHolder downloadingViewHolder2 = this.holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingViewHolder2, "$holder");
                LoginLayoutBinding loginLayoutBinding2 = downloadingViewHolder2.binding;
                loginLayoutBinding2.titleText.setText("Downloading");
                loginLayoutBinding2.logoImage.setImageResource(androidx.media3.ui.R.drawable.exo_icon_pause);
                return;
            default:
                DownloadingViewHolder downloadingViewHolder3 = this.holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingViewHolder3, "$holder");
                LoginLayoutBinding loginLayoutBinding3 = downloadingViewHolder3.binding;
                loginLayoutBinding3.titleText.setText("Pause");
                loginLayoutBinding3.logoImage.setImageResource(R.drawable.ic_file_download_black_24dp);
                return;
        }
    }
}
