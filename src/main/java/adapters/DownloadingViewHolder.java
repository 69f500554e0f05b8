/*
 * Builds the row binding for a downloading_item view by finding each required child by id and
 * failing fast when one is absent. The lookups run in a fixed order and stop at the first missing
 * view; only when all are found is the binding created from the root and its children.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LoginLayoutBinding;
import com.animejojo.animjojoapp.R;

public final class DownloadingViewHolder extends RecyclerView.ViewHolder {
    public final LoginLayoutBinding binding;

    public DownloadingViewHolder(View view) {
        super(view);
        // i always holds the id being looked up, so when a lookup fails it names the view that was
        // missing.
        int i = R.id.actionButton;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.actionButton);
        if (imageView != null) {
            i = R.id.downloadingStatus;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.downloadingStatus);
            if (textView != null) {
                i = R.id.languageType;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.languageType);
                if (textView2 != null) {
                    i = R.id.link_text_view;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.link_text_view);
                    if (textView3 != null) {
                        // The root is cast to LinearLayout and passed to the binding at two
                        // positions.
                        LinearLayout linearLayout = (LinearLayout) view;
                        // The progress bar and title ids come from library R classes rather than
                        // the app's own.
                        i = androidx.media3.cast.R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, androidx.media3.cast.R.id.progressBar);
                        if (progressBar != null) {
                            i = R.id.speed;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.speed);
                            if (textView4 != null) {
                                i = R.id.subtitle;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                                if (textView5 != null) {
                                    i = androidx.media.R.id.title;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, androidx.media.R.id.title);
                                    if (textView6 != null) {
                                        i = R.id.totalSize;
                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.totalSize);
                                        if (textView7 != null) {
                                            this.binding = new LoginLayoutBinding(linearLayout, imageView, textView, textView2, textView3, linearLayout, progressBar, textView4, textView5, textView6, textView7);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; e.g. a layout without R.id.speed fails here
        // with the resource name of R.id.speed in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
