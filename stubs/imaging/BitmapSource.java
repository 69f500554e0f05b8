package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.bumptech.glide.load.ImageHeaderParser;
import java.io.IOException;

/** Stand-in for Glide's internal stream image reader (package-private in Glide). */
public interface BitmapSource {
    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    void stopGrowingBuffers();

    int getImageOrientation() throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;
}
