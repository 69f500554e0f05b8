/*
 * Builds a share message for the current episode and hands it to AppUtils.shareText. It first
 * stores the configured deep link in the activity's shareLink field, then reads the episode's
 * anime title, season and episode number and joins them with that link.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.model.EpisodeBaseModel;
import com.calbetor.animapp.model.EpisodeModel;
import app.core.helper.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public final class ShareLinkCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;

    public ShareLinkCoroutine(VideoPlayerActivity videoPlayerActivity, kotlin.coroutines.Continuation dVar) {
        super(2, dVar);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        return new ShareLinkCoroutine(this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        ShareLinkCoroutine shareLinkCoroutine = (ShareLinkCoroutine) create(obj, (kotlin.coroutines.Continuation) dVar);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        shareLinkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String watchAnimeAppDeepLink = AppHelper.getAppConfig().getWatchAnimeAppDeepLink();
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // shareLink is written before it is read back at the end, so the message uses the link
        // just taken from the config, and the field keeps it afterwards.
        videoPlayerActivity.shareLink = watchAnimeAppDeepLink;
        EpisodeModel episode = videoPlayerActivity.episode;
        // The episode must be set: each of the three reads asserts it is non-null and throws
        // NullPointerException otherwise.
        Intrinsics.checkNotNull(episode);
        String animeTitle = episode.getAnimeTitle();
        EpisodeBaseModel episode2 = videoPlayerActivity.episode;
        Intrinsics.checkNotNull(episode2);
        int seasonNumber = episode2.getSeasonNumber();
        EpisodeBaseModel episode3 = videoPlayerActivity.episode;
        Intrinsics.checkNotNull(episode3);
        // Example: title X, season 2 and episode 5 give "X S2 EP5", then a newline, then the link.
        AppUtils.INSTANCE.shareText(videoPlayerActivity, animeTitle + " S" + seasonNumber + " EP" + episode3.getEpisodeNumber() + "\n" + videoPlayerActivity.shareLink);
        return kotlin.Unit.INSTANCE;
    }
}
