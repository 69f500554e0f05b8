// Stand-in for Glide's BitmapPool role (R8-renamed) that GraphRequestHelper plays.
package j3;

import android.graphics.Bitmap;

public interface BitmapCache {
    void put(Bitmap bitmap);
    Bitmap obtain(int width, int height, Bitmap.Config config);
    Bitmap obtainDirty(int width, int height, Bitmap.Config config);
    void clearMemory();
    void trimMemory(int level);
}
