package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.bumptech.glide.load.ImageHeaderParser;
import java.io.IOException;

/** Stand-in for Glide's internal byte-buffer image reader (package-private in Glide). */
public interface ImageReader {
    Bitmap decodeBitmap(BitmapFactory.Options options);

    void release();

    int getOrientation() throws IOException;

    ImageHeaderParser.ImageType getType() throws IOException;
}
