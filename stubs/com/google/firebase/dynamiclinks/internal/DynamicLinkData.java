// Stand-in for Firebase Dynamic Links' link data (not served); j() is its extension bundle.
package com.google.firebase.dynamiclinks.internal;

import android.os.Bundle;

public class DynamicLinkData {
    public Bundle j() {
        return null;
    }
}
