// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (not served).
package com.applovin.mediation;

public interface MaxReward {
}
