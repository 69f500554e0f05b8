/*
 * Single click listener shared by two lists, whose behaviour depends on which constructor built
 * it: a download row opens the player for a finished download, and a video row opens the detail
 * screen for the episode at its stored position. Adapter and item are kept as general types and
 * cast back in onClick according to the stored type.
 */
package adapters;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.RecyclerView;

import com.calbetor.animapp.model.RenneZoModel;
import com.calbetor.animapp.model.download.ExoDownloadItem;

import downloader.DownloadHost;
import app.episodes.SubscriberFragment;
import app.episodes.VideoAdapter;
import app.helpers.AppHelpers;

@SuppressWarnings({"ALL", "Convert2Diamond", "LambdaConversionException"})
public final class ClickHandler implements View.OnClickListener {

	// 0 marks a download row and 1 a video row; onClick treats any value other than 0 as a video
	// row.
	public final int type;
	public final RecyclerView.Adapter adapter;
	public final Object item;

	public final int position;

	public ClickHandler(DownloadingAdapter downloadingAdapter, ExoDownloadItem download, int position) {
		super();
		this.type = 0;
		this.adapter = downloadingAdapter;
		this.item = download;
		this.position = position;
	}

	public ClickHandler(VideoAdapter rvAdapter, int position, SubscriberFragment fragment) {
		super();
		this.type = 1;
		this.adapter = rvAdapter;
		this.position = position;
		this.item = fragment;
	}

	public final void onClick(View view) {
		RecyclerView.Adapter currentAdapter = this.adapter;
		Object target = this.item;

		switch (this.type) {
			case 0:
				DownloadingAdapter downloadingAdapter = (DownloadingAdapter) currentAdapter;
				ExoDownloadItem download = (ExoDownloadItem) target;
				if (downloadingAdapter.downloadHost != null) {
					DownloadHost manager = downloadingAdapter.downloadHost;

					// Taps on downloads in any state other than completed do nothing.
					if (download.getState() == Download.STATE_COMPLETED) {
						AppHelpers.startVideoPlayerById(manager.context, download.getVideoId());
					}
				}

				return;
			default:
				VideoAdapter videoAdapter = (VideoAdapter) currentAdapter;
				Fragment fragment = (SubscriberFragment) target;

				// The position is fixed when the listener is created, so if the list has since
				// shrunk past it the tap is ignored instead of reading out of range.
				RenneZoModel episodeModel = (RenneZoModel) (videoAdapter.getItems().size()
						> this.position ? videoAdapter.getItems().get(this.position) : null);
				if (episodeModel != null) {
					FragmentActivity activity = fragment.getActivity();
					if (activity != null) {

						fragment.startActivity(AppHelpers.createDetailIntent(episodeModel.getAnimeId(), activity));

					}
				}

		}
	}
}
