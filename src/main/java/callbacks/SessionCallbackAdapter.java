package callbacks;

import app.ui.HomeDeepLinkListener;
import deeplink.DeepLinkError;
import io.branch.indexing.BranchUniversalObject;
import sessions.SessionBuilder;

/**
 * Hands the result of a Branch session start to the home screen's deep-link listener.
 */
public final class SessionCallbackAdapter implements SessionBuilder.InitListener {
    public final HomeDeepLinkListener listener;

    public SessionCallbackAdapter(HomeDeepLinkListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void onInitFinished(BranchUniversalObject linkObject, DeepLinkError error) {
        listener.onDeepLink(linkObject, error);
    }
}
