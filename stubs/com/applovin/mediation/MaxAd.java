// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (not served).
package com.applovin.mediation;

public interface MaxAd {
}
