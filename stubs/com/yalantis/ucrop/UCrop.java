// Stand-in for uCrop's UCrop builder (com.github.yalantis:ucrop, not served): no crop screen; start()
// copies the picked image uncropped to the destination and hands it back as a REQUEST_CROP result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public void start(Activity activity) {
        int result = Activity.RESULT_OK;
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = activity.getContentResolver().openOutputStream(destination)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            result = Activity.RESULT_CANCELED;
        }
        try {
            activity.createPendingResult(REQUEST_CROP, new Intent().putExtra("output", destination),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(result);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra("output");
    }
}
