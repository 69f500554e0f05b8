package app.player;

import com.calbetor.animapp.helper.link.LinkWithDetail;

/**
 * Receives each link result of a WebLinkSession: a found link, a failure, or the final list.
 */
public interface BridgeListener {
    void onLinkResult(LinkWithDetail result);
}
