package com.google.firebase.analytics.connector.internal;

// Stands in for Firebase's AnalyticsConnectorRegistrar (not served): its component factory makes no connector.
public class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(b.b.a.a.e.o_2 container) {
        return null;
    }
}
