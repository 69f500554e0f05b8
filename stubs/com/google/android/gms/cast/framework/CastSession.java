// Stand-in for com.google.android.gms.cast.framework.CastSession (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

public class CastSession {
    private double volume;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
