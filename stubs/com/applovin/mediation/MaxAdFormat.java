// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdFormat (not served).
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC
}
