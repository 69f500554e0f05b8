// Stand-in for Branch's Branch.InitSessionBuilder (Branch SDK, not served): init() hands the link data of
// the given uri (else the activity's intent data) to the callback, each query parameter as a JSON key.
package sessions;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import deeplink.DeepLinkError;
import io.branch.indexing.BranchUniversalObject;

public final class SessionBuilder {
    public interface InitListener {
        void onInitFinished(BranchUniversalObject linkObject, DeepLinkError error);
    }

    private final Activity activity;
    public InitListener callback;
    public boolean reInit;
    public Uri uri;

    public SessionBuilder(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        Uri link = uri != null ? uri : activity.getIntent() == null ? null : activity.getIntent().getData();
        BranchUniversalObject linkObject = null;
        DeepLinkError error = null;
        if (link != null && !link.isOpaque() && !link.getQueryParameterNames().isEmpty()) {
            try {
                JSONObject data = new JSONObject();
                for (String name : link.getQueryParameterNames()) data.put(name, link.getQueryParameter(name));
                linkObject = new BranchUniversalObject(data);
            } catch (JSONException e) {
                error = new DeepLinkError(e.getMessage());
            }
        }
        if (callback != null) callback.onInitFinished(linkObject, error);
    }
}
