// Stands in for the player's server-list request that R8 moved here: a LinkCallback holding the
// VideoPlayerActivity (d) and whether the list was opened for a download (c).
package androidx.navigation.ui;

import com.calbetor.animapp.fragments.LinkCallback;

public final class b_2 implements LinkCallback {
    public final boolean c;
    public final Object d;

    public b_2(Object d, boolean c) {
        this.d = d;
        this.c = c;
    }
}
