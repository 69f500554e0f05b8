package app.ui;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.model.EpisodeBaseModel;
import com.calbetor.animapp.model.EpisodeModel;
import core.AppCompanion;
import pc.g;
import app.util.AppUtils;

/**
 * Shares the current episode as text: the title, season and episode number, then the deep link
 * from app config on its own line.
 */
public final class ShareLinkCoroutine extends zf.h_2 implements eg.m_2 {
    public final VideoPlayerActivity activity;

    public ShareLinkCoroutine(VideoPlayerActivity videoPlayerActivity, xf.f dVar) {
        super(2, dVar);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final xf.f create(Object obj, xf.f dVar) {
        return new ShareLinkCoroutine(this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        ShareLinkCoroutine shareLinkCoroutine = (ShareLinkCoroutine) create(obj, (xf.f) dVar);
        tf.w_2 unit = tf.w_2.a;
        shareLinkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.b_2.h0(obj);
        AppCompanion companion = App.Companion;
        String watchAnimeAppDeepLink = AppCompanion.getAppConfig().getWatchAnimeAppDeepLink();
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // The link is stored on the activity first, so shareLink afterwards holds the last link
        // shared.
        videoPlayerActivity.shareLink = watchAnimeAppDeepLink;
        EpisodeModel episode = videoPlayerActivity.episode;
        g.J(episode);
        String animeTitle = episode.getAnimeTitle();
        EpisodeBaseModel episode2 = videoPlayerActivity.episode;
        g.J(episode2);
        int seasonNumber = episode2.getSeasonNumber();
        EpisodeBaseModel episode3 = videoPlayerActivity.episode;
        g.J(episode3);
        // Example: "Title S1 EP5", a newline, then the link. activity.episode is read three times
        // with no null branch here, so it must be set.
        AppUtils.shareText(videoPlayerActivity, animeTitle + " S" + seasonNumber + " EP" + episode3.getEpisodeNumber() + "\n" + videoPlayerActivity.shareLink);
        return tf.w_2.a;
    }
}
