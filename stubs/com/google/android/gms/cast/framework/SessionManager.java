// Stand-in for com.google.android.gms.cast.framework.SessionManager (play-services-cast-framework, not served):
// no cast device is ever connected.
package com.google.android.gms.cast.framework;

public class SessionManager {
    public CastSession getCurrentCastSession() {
        return null;
    }
}
