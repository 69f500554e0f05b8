package databinding;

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

/**
 * View binding of layout activity_video_player; VideoPlayerActivity looks the views up and passes them in.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CircleImageView animeImage;
    public final RelativeLayout animeLayout;
    public final ProgressBar animeProgress;
    public final ImageButton btnSendMessage;
    public final FrameLayout channelImage;
    public final TextView channelName;
    public final ImageView close;
    public final TextView commentContent;
    public final RelativeLayout commentInputLayout;
    public final LinearLayout commentLayout;
    public final ProgressBar commentSendProgress;
    public final EditText commentText;
    public final CircleImageView commentUserImage;
    public final FrameLayout commentsContainer;
    public final TextView commentsCounter;
    public final LinearLayout content;
    public final TextView description;
    public final LinearLayout descriptionLayout;
    public final ImageView dialogImage;
    public final ImageView download;
    public final LinearLayout downloadLayout;
    public final TextView downloadText;
    public final TextView episode;
    public final TextView errorMessage;
    public final View focus;
    public final TextView languageButton;
    public final FrameLayout largeBannerContainer;
    public final TextView lastCommentInputLayout;
    public final TextView lastCommentTime;
    public final TextView lastCommentUsername;
    public final ImageView like;
    public final TextView likeCounter;
    public final LinearLayout likeLayout;
    public final RelativeLayout main;
    public final FrameLayout mainMediaFrame;
    public final ImageView openDescr;
    public final LinearLayout photoLayout;
    public final PlayerView player;
    public final LinearLayout playingLayout;
    public final TextView playingLink;
    public final TextView playingLinkTitle;
    public final ProgressBar progress;
    public final ProgressBar progressEpisode;
    public final RecyclerView recyclerView;
    public final TextView releaseDate;
    public final ImageView reload;
    public final LinearLayout save;
    public final NestedScrollView scrollView;
    public final TextView serverLinkTitle;
    public final LinearLayout serversLayout;
    public final LinearLayout shareImage;
    public final LinearLayout shareLayout;
    public final TextView shareText;
    public final FrameLayout smallBannerContainer;
    public final TextView sub;
    public final SwitchCompat switchButton;
    public final TextView videoTitle;
    public final TextView viewers;
    public final ProgressBar volume;
    public final ImageView volumeIcon;
    public final LinearLayout volumeLayout;

    public ActivityVideoPlayerBinding(
            RelativeLayout rootView, CircleImageView animeImage, RelativeLayout animeLayout,
            ProgressBar animeProgress, ImageButton btnSendMessage, FrameLayout channelImage,
            TextView channelName, ImageView close, TextView commentContent, RelativeLayout commentInputLayout,
            LinearLayout commentLayout, ProgressBar commentSendProgress, EditText commentText,
            CircleImageView commentUserImage, FrameLayout commentsContainer, TextView commentsCounter,
            LinearLayout content, TextView description, LinearLayout descriptionLayout, ImageView dialogImage,
            ImageView download, LinearLayout downloadLayout, TextView downloadText, TextView episode,
            TextView errorMessage, View focus, TextView languageButton, FrameLayout largeBannerContainer,
            TextView lastCommentInputLayout, TextView lastCommentTime, TextView lastCommentUsername,
            ImageView like, TextView likeCounter, LinearLayout likeLayout, RelativeLayout main,
            FrameLayout mainMediaFrame, ImageView openDescr, LinearLayout photoLayout, PlayerView player,
            LinearLayout playingLayout, TextView playingLink, TextView playingLinkTitle, ProgressBar progress,
            ProgressBar progressEpisode, RecyclerView recyclerView, TextView releaseDate, ImageView reload,
            LinearLayout save, NestedScrollView scrollView, TextView serverLinkTitle,
            LinearLayout serversLayout, LinearLayout shareImage, LinearLayout shareLayout, TextView shareText,
            FrameLayout smallBannerContainer, TextView sub, SwitchCompat switchButton, TextView videoTitle,
            TextView viewers, ProgressBar volume, ImageView volumeIcon, LinearLayout volumeLayout) {
        this.rootView = rootView;
        this.animeImage = animeImage;
        this.animeLayout = animeLayout;
        this.animeProgress = animeProgress;
        this.btnSendMessage = btnSendMessage;
        this.channelImage = channelImage;
        this.channelName = channelName;
        this.close = close;
        this.commentContent = commentContent;
        this.commentInputLayout = commentInputLayout;
        this.commentLayout = commentLayout;
        this.commentSendProgress = commentSendProgress;
        this.commentText = commentText;
        this.commentUserImage = commentUserImage;
        this.commentsContainer = commentsContainer;
        this.commentsCounter = commentsCounter;
        this.content = content;
        this.description = description;
        this.descriptionLayout = descriptionLayout;
        this.dialogImage = dialogImage;
        this.download = download;
        this.downloadLayout = downloadLayout;
        this.downloadText = downloadText;
        this.episode = episode;
        this.errorMessage = errorMessage;
        this.focus = focus;
        this.languageButton = languageButton;
        this.largeBannerContainer = largeBannerContainer;
        this.lastCommentInputLayout = lastCommentInputLayout;
        this.lastCommentTime = lastCommentTime;
        this.lastCommentUsername = lastCommentUsername;
        this.like = like;
        this.likeCounter = likeCounter;
        this.likeLayout = likeLayout;
        this.main = main;
        this.mainMediaFrame = mainMediaFrame;
        this.openDescr = openDescr;
        this.photoLayout = photoLayout;
        this.player = player;
        this.playingLayout = playingLayout;
        this.playingLink = playingLink;
        this.playingLinkTitle = playingLinkTitle;
        this.progress = progress;
        this.progressEpisode = progressEpisode;
        this.recyclerView = recyclerView;
        this.releaseDate = releaseDate;
        this.reload = reload;
        this.save = save;
        this.scrollView = scrollView;
        this.serverLinkTitle = serverLinkTitle;
        this.serversLayout = serversLayout;
        this.shareImage = shareImage;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.smallBannerContainer = smallBannerContainer;
        this.sub = sub;
        this.switchButton = switchButton;
        this.videoTitle = videoTitle;
        this.viewers = viewers;
        this.volume = volume;
        this.volumeIcon = volumeIcon;
        this.volumeLayout = volumeLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
