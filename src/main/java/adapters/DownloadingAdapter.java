/*
 * Shows a list of downloads in a RecyclerView, one ExoDownloadItem per row. onCreateViewHolder
 * inflates each row and wraps it in a DownloadingViewHolder, and onBindViewHolder fills the row's
 * views from the item and fits the icon, label and click handlers to its Media3 download state.
 * Row clicks go to ClickHandler and long presses go to EpisodeLongClickListener, which may open a
 * delete dialog that reaches downloadHost.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginLayoutBinding;
import app.ui.DismissClickListener;
import app.ui.DispatchClickListener;
import app.ui.MultiClickListener;
import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.model.UserModel;
import com.calbetor.animapp.model.download.ExoDownloadItem;

import downloader.DownloadHost;

import java.util.ArrayList;
import java.util.Arrays;

public final class DownloadingAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Nullable and not set here; deleting through the long-press dialog does nothing while it is
     * null.
     */
    public DownloadHost downloadHost;
    /**
     * Raw list whose entries onBindViewHolder casts to ExoDownloadItem, so it must hold only
     * those; its size is the row count.
     */
    public final ArrayList items;

    public DownloadingAdapter(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView passes holders made by onCreateViewHolder, so the cast to
        // DownloadingViewHolder holds.
        DownloadingViewHolder downloadingViewHolder = (DownloadingViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingViewHolder, "holder");
        ExoDownloadItem exoDownloadItem = (ExoDownloadItem) this.items.get(position);
        LoginLayoutBinding loginLayoutBinding = downloadingViewHolder.binding;
        // Default label, kept only when the state matches none of the five states handled below.
        loginLayoutBinding.titleText.setText("Download");
        // Case-insensitive, so "DUB" or "Dub" also count as dub; any other value, null included,
        // shows the sub label and background.
        if (kotlin.text.StringsKt.equals(exoDownloadItem.getVideoType(), "dub", true)) {
            TextView textView = (TextView) loginLayoutBinding.containerView;
            textView.setText(this.context.getString(R.string.language_dub));
            textView.setBackgroundResource(R.drawable.language_back);
        } else {
            TextView textView2 = (TextView) loginLayoutBinding.containerView;
            textView2.setText(this.context.getString(R.string.language_sub));
            textView2.setBackgroundResource(R.drawable.sub_language_back);
        }
        ((TextView) loginLayoutBinding.signInView).setText(exoDownloadItem.getTitle());
        loginLayoutBinding.loginButton.setText(exoDownloadItem.getSubtitle());
        ProgressBar progressBar = (ProgressBar) loginLayoutBinding.actionView;
        // With a maximum of 100 the progress is the download percent truncated to int, e.g. 42.7
        // gives 42.
        progressBar.setMax(100);
        UserModel userModel = App.appHelper.getAppInstance().user;
        // The link row shows only when a user model exists and allows adding episodes; with no
        // user it is hidden.
        boolean canAddEpisode = userModel != null ? userModel.canAddEpisode() : false;
        TextView urlView = (TextView) loginLayoutBinding.secondaryView;
        if (canAddEpisode) {
            String url = exoDownloadItem.getUrl();
            // A null URL is shown as empty text.
            if (url == null) {
                url = "";
            }
            urlView.setText(url);
            // With View.GONE the hidden row takes no space.
            urlView.setVisibility(View.VISIBLE);
        } else {
            urlView.setVisibility(View.GONE);
        }
        progressBar.setProgress((int) exoDownloadItem.getPercentDownloaded());
        // A negative percent is shown as "0%", otherwise the truncated value, e.g. 42.7 gives
        // "42%".
        if (((int) exoDownloadItem.getPercentDownloaded()) < 0) {
            TextView textView4 = (TextView) loginLayoutBinding.bottomView;
            String format = String.format("%s%%", Arrays.copyOf(new Object[]{"0"}, 1));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView4.setText(format);
        } else {
            TextView textView5 = (TextView) loginLayoutBinding.bottomView;
            String format2 = String.format("%s%%", Arrays.copyOf(new Object[]{String.valueOf((int) exoDownloadItem.getPercentDownloaded())}, 1));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            textView5.setText(format2);
        }
        // The state is compared against the Media3 Download constants: queued is checked first,
        // then stopped, downloading, completed and failed.
        int state = exoDownloadItem.getState();
        ImageView imageView = loginLayoutBinding.logoImage;
        TextView textView6 = loginLayoutBinding.titleText;
        // Each branch sets the icon's click listener, replacing the one left from the item this
        // recycled row showed before; the action listener type matches the state (0 downloading, 1
        // stopped, 2 queued).
        if (state != Download.STATE_QUEUED) {
            if (state != Download.STATE_STOPPED) {
                if (state != Download.STATE_DOWNLOADING) {
                    if (state != Download.STATE_COMPLETED) {
                        if (state != Download.STATE_FAILED) {
                            imageView.setOnClickListener(new DismissClickListener(1));
                        } else {
                            textView6.setText("Error");
                            imageView.setImageResource(R.drawable.ic_baseline_cancel_black_24);
                            imageView.setOnClickListener(new MultiClickListener(this, exoDownloadItem, 3, downloadingViewHolder));
                        }
                    } else {
                        textView6.setText("Play");
                        imageView.setImageResource(androidx.media3.ui.R.drawable.exo_icon_play);
                        imageView.setOnClickListener(new DispatchClickListener(4, this, exoDownloadItem));
                    }
                } else {
                    textView6.setText("Downloading");
                    imageView.setImageResource(androidx.media3.ui.R.drawable.exo_icon_pause);
                    imageView.setOnClickListener(new DownloadActionClickListener(downloadingViewHolder, 0));
                }
            } else {
                imageView.setOnClickListener(new DownloadActionClickListener(downloadingViewHolder, 1));
                textView6.setText("Pause");
                imageView.setImageResource(R.drawable.ic_file_download_black_24dp);
            }
        } else {
            textView6.setText("Queued");
            imageView.setImageResource(androidx.media3.ui.R.drawable.exo_icon_pause);
            imageView.setOnClickListener(new DownloadActionClickListener(downloadingViewHolder, 2));
        }
        // Both listeners capture the position at bind time.
        View itemLayout = loginLayoutBinding.contentLayout;
        itemLayout.setOnClickListener(new ClickHandler(this, exoDownloadItem, position));
        // The long-press listener is built with type 0, the download-item case.
        itemLayout.setOnLongClickListener(new EpisodeLongClickListener(this, exoDownloadItem, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The parent supplies layout parameters, and attachToRoot is false because RecyclerView
        // adds the row to itself later.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.downloading_item, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new DownloadingViewHolder(inflate);
    }
}
