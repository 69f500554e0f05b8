// Part of the AppLovin MAX stand-in (not served): the error the stand-in's ads report, as no ad fills.
package com.applovin.mediation;

public class NoFillError implements MaxError {
    @Override
    public int getCode() { return NO_FILL; }

    @Override
    public String getMessage() { return "No fill"; }
}
