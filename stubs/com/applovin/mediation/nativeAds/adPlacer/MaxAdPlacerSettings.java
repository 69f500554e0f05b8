// Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings (not served).
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.ArrayList;
import java.util.List;

public class MaxAdPlacerSettings {
    private final String adUnitId;
    private final List<Integer> fixedPositions = new ArrayList<>();
    private int repeatingInterval;

    public MaxAdPlacerSettings(String adUnitId) { this.adUnitId = adUnitId; }

    public void addFixedPosition(int position) { fixedPositions.add(position); }

    public void setRepeatingInterval(int interval) { repeatingInterval = interval; }
}
