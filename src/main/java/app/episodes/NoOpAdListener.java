/*
 * AppLovin MaxAdPlacer listener whose callbacks are all empty, so ad clicks, loads, removals and
 * revenue events cause no action.
 */
package app.episodes;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

public final class NoOpAdListener implements MaxAdPlacer.Listener {
  public final void onAdClicked(MaxAd maxAd) {
  }

  public final void onAdRemoved(int i) {
  }

  public final void onAdRevenuePaid(MaxAd maxAd) {
  }

  public final void onAdLoaded(int i) {
  }
}
