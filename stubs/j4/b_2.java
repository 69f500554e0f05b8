package j4;

import java.util.Collections;
import java.util.Set;

// Stands in for the Facebook SDK's OnDeviceProcessingManager as R8 named it: a() is the real check,
// a the allowed implicit events (none here).
public final class b_2 {
    public static final Set<String> a = Collections.emptySet();

    public static boolean a() {
        return com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager.isOnDeviceProcessingEnabled();
    }
}
