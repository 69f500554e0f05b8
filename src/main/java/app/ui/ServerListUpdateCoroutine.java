/*
 * Coroutine body on a VideoPlayerActivity that refreshes its server list fragment. It first copies
 * the player's casting state into the fragment. It then stores a new pending request, built from
 * the activity and the download flag, and asks the fragment to fetch links in that mode. invoke
 * creates a fresh instance through create and runs it once with Unit.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.fragments.ServerListFragment;
import com.calbetor.animapp.helper.VideoPlayerHelper;

public final class ServerListUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;
    public final boolean               isDownloadMode;

    public ServerListUpdateCoroutine(final VideoPlayerActivity activity, final boolean isDownloadMode, final kotlin.coroutines.Continuation continuation2)
    {
        super(2, continuation2);
        this.activity       = activity;
        this.isDownloadMode = isDownloadMode;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation2)
    {
        return new ServerListUpdateCoroutine(activity, isDownloadMode, continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        final ServerListUpdateCoroutine serverListUpdateCoroutine = (ServerListUpdateCoroutine)
            create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        serverListUpdateCoroutine.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object obj)
    {
        kotlin.ResultKt.throwOnFailure(obj);
        final VideoPlayerActivity activity = this.activity;
        // The fragment is used without a null check, so it must exist before this body runs.
        final ServerListFragment serverListFragment = activity.serverListFragment;
        final VideoPlayerHelper playerHelper = activity.playerHelper;
        // castMode ends up equal to isCasting(), and it is false when there is no player helper.
        boolean castMode;
        if (playerHelper != null) {
            final boolean casting = playerHelper.isCasting();
            castMode = true;
            if (!casting) castMode = false;
        }
        else {
            castMode = false;
        }
        serverListFragment.castMode = castMode;

        final ServerListFragment fragment = this.activity.serverListFragment;
        final boolean isDownloadMode = this.isDownloadMode;
        final androidx.navigation.ui.b_2 request = new androidx.navigation.ui.b_2(this.activity, isDownloadMode);
        // Locking on the fragment makes storing pendingRequest and starting fetchLinks one step
        // for any other code that synchronizes on the same fragment.
        synchronized (fragment) {
            fragment.pendingRequest = request;
            final app.logging.LogDispatcher logger = app.logging.TreeRegistry.instance;
            fragment.serverLinks.size();
            final Object[] args = new Object[0];
            logger.getClass();
            app.logging.LogDispatcher.verbose(args);
            fragment.fetchLinks(isDownloadMode);
        }
        return kotlin.Unit.INSTANCE;
    }
}
