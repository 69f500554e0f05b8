// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (play-services-cast-framework, not served):
// with no cast devices there is no route to attach to the button.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;

public class CastButtonFactory {
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
