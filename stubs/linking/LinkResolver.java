// Stand-in for FirebaseDynamicLinks.getInstance(FirebaseApp) (firebase-dynamic-links, not served).
package linking;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class LinkResolver {
    private static LinkResolver instance;

    public static synchronized LinkResolver getInstance(Object app) {
        if (instance == null) instance = new LinkResolver();
        return instance;
    }

    public Task<PendingDynamicLinkData> resolve(Intent intent) {
        return FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
    }
}
