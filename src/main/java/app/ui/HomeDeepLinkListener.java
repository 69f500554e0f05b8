/*
 * Connects deep-link callbacks and bottom navigation selections to the home activity. When a deep
 * link arrives without an error, its object is handed to a `BranchDeepLinkHandler` on a coroutine
 * in the activity's lifecycle scope. That coroutine is cancelled along with the activity's
 * lifecycle. Navigation selections pass the menu item id to `navigateTo`.
 */
package app.ui;

import android.view.MenuItem;

import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.activities.HomeActivity;

import app.logging.LogDispatcher;
import builders.CoroutineBuilders;
import deeplink.DeepLinkError;
import io.branch.indexing.BranchUniversalObject;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener;

public final class HomeDeepLinkListener implements OnNavigationItemSelectedListener {
    public final HomeActivity activity;

    public HomeDeepLinkListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Either the link object or the error is expected, not both: a null error means the link
     * object is used, and any non-null error is only logged.
     */
    public final void onDeepLink(BranchUniversalObject branchUniversalObject, DeepLinkError error) {
        HomeActivity homeActivity = this.activity;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        LogDispatcher.verbose(new Object[0]);
        if (error == null) {
            // The lambda builds a new handler for each link and runs its suspending `handle` with
            // the coroutine's continuation.
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(homeActivity), null, 0, (s, c) -> new BranchDeepLinkHandler(homeActivity, branchUniversalObject).handle((kotlin.coroutines.Continuation) c), 3);
        } else {
            LogDispatcher.info();
        }
    }

    @Override // ItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        HomeActivity homeActivity = this.activity;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        homeActivity.navigateTo(menuItem.getItemId());
        // Returning true tells `BottomNavigationView` to show the item as selected, whatever
        // `navigateTo` did with the id.
        return true;
    }
}
