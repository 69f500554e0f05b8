// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (not served).
package com.applovin.mediation;

public interface MaxError {
    int NO_FILL = 204;

    int getCode();

    String getMessage();
}
