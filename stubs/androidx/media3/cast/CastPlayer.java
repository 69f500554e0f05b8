// Stand-in for androidx.media3.cast.CastPlayer (media3-cast, not served): there is never a cast device, so no
// session becomes available and the player accepts no commands.
package androidx.media3.cast;

import android.os.Looper;

import androidx.media3.common.SimpleBasePlayer;

import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends SimpleBasePlayer {
    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
    }

    @Override
    protected State getState() {
        return new State.Builder().build();
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
    }

    public boolean isCastSessionAvailable() {
        return false;
    }
}
