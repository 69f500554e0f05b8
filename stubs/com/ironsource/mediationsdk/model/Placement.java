// Stand-in for ironSource's com.ironsource.mediationsdk.model.Placement (not served).
package com.ironsource.mediationsdk.model;

public class Placement {
}
