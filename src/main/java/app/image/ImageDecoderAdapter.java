/*
 * Lets the platform ImageDecoder handle animated images. a() accepts a source only when its header
 * reads as animated WebP, or as animated AVIF on API 31 (Android 12) and later. b() turns the
 * ByteBuffer or InputStream into an ImageDecoder.Source and passes it, with the target size and
 * options, to decoder.d. Both methods choose the input type from kind, so the source's runtime
 * type must match kind or the casts throw ClassCastException.
 */
package app.image;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import f3.j_2;
import f3.l_2;

import h3.g0_2;

import i3.i_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import ln.h_2;

public final class ImageDecoderAdapter implements l_2 {
    // 0 decodes from a ByteBuffer, any other value from an InputStream
    public final int kind;
    public final h_2 decoder;

    public ImageDecoderAdapter(h_2 byteBufferBitmapDecoder, int kind) {
        this.kind = kind;
        this.decoder = byteBufferBitmapDecoder;
    }

    @Override
    public final boolean a(Object source, j_2 options) throws IOException {
        switch (this.kind) {
            case 0: {
                boolean returnValue = true;

                // The header type comes from t0.d_2.t with the list in decoder.c. A static WebP or
                // a PNG makes this return false.
                ImageHeaderParser.ImageType atype = t0.d_2.t(
                        (List) this.decoder.c, (ByteBuffer) source);
                if (!(atype == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && atype == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    returnValue = false;
                }
                return returnValue;
            }
            default: {
                boolean returnValue = true;

                // The stream path also passes decoder.d to t0.d_2.s along with the list. On API
                // 30, an ANIMATED_AVIF result still returns false.
                ImageHeaderParser.ImageType atype = t0.d_2.s(
                        (i_2) this.decoder.d, (InputStream) source, (List) this.decoder.c);
                if (!(atype == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && atype == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    returnValue = false;
                }
                return returnValue;
            }
        }
    }

    @Override
    public final g0_2 b(Object source, final int width, final int height, j_2 options)
            throws IOException {
        switch (this.kind) {
            case 0: {
                ImageDecoder.Source imageDecoderSource = ImageDecoder.createSource((ByteBuffer) source);
                return this.decoder.d(imageDecoderSource, width, height, options);
            }
            default: {
                ImageDecoder.Source imageDecoderSource = ImageDecoder.createSource(y3.c_2.b((InputStream) source));
                return this.decoder.d(imageDecoderSource, width, height, options);
            }
        }
    }
}
