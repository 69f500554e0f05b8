package androidx.media3.container;

import android.content.Context;
import android.widget.Toast;
import com.calbetor.animapp.App;

// Stands in for the app's toast helper (and a no-op hand-off q) that the shrinker moved here.
public final class a_2 {
    public static void z(Object owner, String message, int duration) {
        Context context = owner instanceof Context ? (Context) owner : App.getInstance();
        Toast.makeText(context, message, duration).show();
    }

    public static void q(Object target) {
    }
}
