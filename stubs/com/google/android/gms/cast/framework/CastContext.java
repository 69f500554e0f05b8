// Stand-in for com.google.android.gms.cast.framework.CastContext (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

public class CastContext {
    private static final CastContext INSTANCE = new CastContext();
    private final SessionManager sessionManager = new SessionManager();

    public static CastContext getSharedInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
