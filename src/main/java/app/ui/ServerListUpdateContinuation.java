/*
 * Pushes a freshly parsed set of server links into the video player's server list, but only when
 * the link still matches what is playing. The coroutine body compares the player's current episode
 * video id and language with the link's video id and type. It skips the update if the episode
 * changed or the language differs. On a match it hands the fragment a copy of the parsed links,
 * sets its progress state and starts another link fetch.
 */
package app.ui;

import android.view.View;

import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.fragments.ServerListFragment;
import com.calbetor.animapp.helper.link.LinkWithDetail;
import com.calbetor.animapp.model.EpisodeBaseModel;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ServerListUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;
    /**
     * Holds the video id, language type, parsed links and optional chosen link model that are
     * applied on a match.
     */
    public final LinkWithDetail link;

    public ServerListUpdateContinuation(VideoPlayerActivity videoPlayerActivity, LinkWithDetail linkWithDetail, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPlayerActivity;
        this.link = linkWithDetail;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServerListUpdateContinuation(this.activity, this.link, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ServerListUpdateContinuation serverListUpdateContinuation = (ServerListUpdateContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serverListUpdateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        ResultKt.throwOnFailure(obj);
        VideoPlayerActivity videoPlayerActivity = this.activity;
        EpisodeBaseModel episodeBaseModel = videoPlayerActivity.episode;
        LinkWithDetail linkWithDetail = this.link;
        // A null episode counts as a mismatch. For example, with the episode at video id 42 and
        // the link at id 41, the update is skipped because the result arrived for a different
        // episode.
        if (episodeBaseModel == null || episodeBaseModel.getVideoId() != linkWithDetail.getVideoId()) {
            z = false;
        } else {
            z = true;
        }
        // Both the id and the language must match: id 42 with language "sub" against a link of id
        // 42 and type "dub" is ignored.
        if (z && Intrinsics.areEqual(videoPlayerActivity.language, linkWithDetail.getType())) {
            int videoId = linkWithDetail.getVideoId();
            String type = linkWithDetail.getType();
            // The fragment receives its own concurrent copy of the links, so it can iterate the
            // list safely while it is being changed.
            CopyOnWriteArrayList arrayList = new CopyOnWriteArrayList((Collection) linkWithDetail.getParseLinks());
            ServerListFragment serverListFragment = videoPlayerActivity.serverListFragment;
            serverListFragment.setServers(videoId, type, arrayList);
            boolean hideProgress;
            // When the link carries no chosen link model, the progress view is hidden. When it has
            // one, progress stays visible while more links are fetched.
            if (linkWithDetail.linkModelOrNull() == null) {
                hideProgress = true;
            } else {
                hideProgress = false;
            }
            // Recorded on the fragment so that it can apply the same visibility to the progress
            // view if that view does not exist yet.
            serverListFragment.hideProgress = hideProgress;
            View view = serverListFragment.progressBar;
            if (view != null) {
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                view.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
            }
            // Starts a further fetch of links for the fragment; false is passed as its flag
            // argument.
            serverListFragment.fetchLinks(false);
        }
        return Unit.INSTANCE;
    }
}
