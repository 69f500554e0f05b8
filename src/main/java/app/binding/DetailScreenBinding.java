/*
 * Holds direct references to every view of a detail screen layout in the view-binding style, with
 * no variables, flags or rebinds. The single constructor copies each argument into the same-named
 * final field without checks, so the caller must pass the views in parameter order, and a null
 * argument stays null. getRoot returns rootLayout, the first argument.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * All fields are public and final, so each view reference is fixed for the binding's lifetime;
   * changing one means changing the constructor call.
   */
  public final RelativeLayout rootLayout;

  public final CircleImageView avatarImage;

  public final RelativeLayout headerLayout;

  public final ProgressBar loadingBar;

  public final ImageButton backButton;

  public final FrameLayout coverFrame;

  public final TextView titleText;

  public final ImageView posterImage;

  public final TextView subtitleText;

  public final RelativeLayout infoLayout;

  public final LinearLayout genreLayout;

  public final ProgressBar contentLoader;

  public final EditText searchInput;

  public final CircleImageView profileImage;

  public final FrameLayout bannerFrame;

  public final TextView ratingText;

  public final LinearLayout castLayout;

  public final TextView studioText;

  public final LinearLayout tagsLayout;

  public final ImageView thumbImage;

  public final ImageView iconImage;

  public final LinearLayout actionLayout;

  public final TextView durationText;

  public final TextView episodeText;

  public final TextView synopsisText;

  public final View divider;

  public final TextView commentCountText;

  public final FrameLayout playerFrame;

  public final TextView viewsText;

  public final TextView likesText;

  public final TextView dateText;

  public final ImageView shareIcon;

  public final TextView shareText;

  public final LinearLayout relatedLayout;

  public final RelativeLayout emptyStateLayout;

  public final FrameLayout adFrame;

  public final ImageView favoriteIcon;

  public final LinearLayout episodesLayout;

  /**
   * The binding only holds the PlayerView; it creates and attaches no player.
   */
  public final PlayerView videoPlayer;

  public final LinearLayout seasonLayout;

  public final TextView seasonText;

  public final TextView seasonCountText;

  public final ProgressBar playerProgress;

  public final ProgressBar listProgress;

  public final RecyclerView episodeList;

  public final TextView errorText;

  public final ImageView refreshIcon;

  public final LinearLayout footerLayout;

  /**
   * scrollContainer is only held here and plays no part in getRoot.
   */
  public final NestedScrollView scrollContainer;

  public final TextView noticeText;

  public final LinearLayout headerBar;

  public final LinearLayout chipLayout;

  public final LinearLayout ratingLayout;

  public final TextView summaryText;

  public final FrameLayout overlayFrame;

  public final TextView watchLabel;

  public final SwitchCompat notifySwitch;

  public final TextView titleLabel;

  public final TextView statusText;

  public final ProgressBar downloadProgress;

  public final ImageView checkIcon;

  public final LinearLayout bottomLayout;

  /**
   * Parameter order is the contract: many adjacent parameters share a type, such as the TextView
   * and LinearLayout ones, so swapping two of them compiles and silently binds the wrong view.
   */
  public DetailScreenBinding(RelativeLayout rootLayout,
      CircleImageView avatarImage, RelativeLayout headerLayout,
      ProgressBar loadingBar, ImageButton backButton,
      FrameLayout coverFrame, TextView titleText, ImageView posterImage,
      TextView subtitleText, RelativeLayout infoLayout,
      LinearLayout genreLayout, ProgressBar contentLoader,
      EditText searchInput, CircleImageView profileImage,
      FrameLayout bannerFrame, TextView ratingText,
      LinearLayout castLayout, TextView studioText,
      LinearLayout tagsLayout, ImageView thumbImage,
      ImageView iconImage, LinearLayout actionLayout,
      TextView durationText, TextView episodeText, TextView synopsisText,
      View divider, TextView commentCountText,
      FrameLayout playerFrame, TextView viewsText, TextView likesText,
      TextView dateText, ImageView shareIcon, TextView shareText,
      LinearLayout relatedLayout, RelativeLayout emptyStateLayout,
      FrameLayout adFrame, ImageView favoriteIcon,
      LinearLayout episodesLayout, PlayerView videoPlayer,
      LinearLayout seasonLayout, TextView seasonText,
      TextView seasonCountText, ProgressBar playerProgress,
      ProgressBar listProgress, RecyclerView episodeList,
      TextView errorText, ImageView refreshIcon,
      LinearLayout footerLayout, NestedScrollView scrollContainer,
      TextView noticeText, LinearLayout headerBar,
      LinearLayout chipLayout, LinearLayout ratingLayout,
      TextView summaryText, FrameLayout overlayFrame,
      TextView watchLabel, SwitchCompat notifySwitch,
      TextView titleLabel, TextView statusText,
      ProgressBar downloadProgress, ImageView checkIcon,
      LinearLayout bottomLayout) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.loadingBar = loadingBar;
    this.backButton = backButton;
    this.coverFrame = coverFrame;
    this.titleText = titleText;
    this.posterImage = posterImage;
    this.subtitleText = subtitleText;
    this.infoLayout = infoLayout;
    this.genreLayout = genreLayout;
    this.contentLoader = contentLoader;
    this.searchInput = searchInput;
    this.profileImage = profileImage;
    this.bannerFrame = bannerFrame;
    this.ratingText = ratingText;
    this.castLayout = castLayout;
    this.studioText = studioText;
    this.tagsLayout = tagsLayout;
    this.thumbImage = thumbImage;
    this.iconImage = iconImage;
    this.actionLayout = actionLayout;
    this.durationText = durationText;
    this.episodeText = episodeText;
    this.synopsisText = synopsisText;
    this.divider = divider;
    this.commentCountText = commentCountText;
    this.playerFrame = playerFrame;
    this.viewsText = viewsText;
    this.likesText = likesText;
    this.dateText = dateText;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.relatedLayout = relatedLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.adFrame = adFrame;
    this.favoriteIcon = favoriteIcon;
    this.episodesLayout = episodesLayout;
    this.videoPlayer = videoPlayer;
    this.seasonLayout = seasonLayout;
    this.seasonText = seasonText;
    this.seasonCountText = seasonCountText;
    this.playerProgress = playerProgress;
    this.listProgress = listProgress;
    this.episodeList = episodeList;
    this.errorText = errorText;
    this.refreshIcon = refreshIcon;
    this.footerLayout = footerLayout;
    this.scrollContainer = scrollContainer;
    this.noticeText = noticeText;
    this.headerBar = headerBar;
    this.chipLayout = chipLayout;
    this.ratingLayout = ratingLayout;
    this.summaryText = summaryText;
    this.overlayFrame = overlayFrame;
    this.watchLabel = watchLabel;
    this.notifySwitch = notifySwitch;
    this.titleLabel = titleLabel;
    this.statusText = statusText;
    this.downloadProgress = downloadProgress;
    this.checkIcon = checkIcon;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Returns rootLayout as passed, even if it was null; no other field is consulted.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
