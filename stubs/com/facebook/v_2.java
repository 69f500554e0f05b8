// Stand-in for the Facebook SDK's request body serializer (R8 name; the real one is not public):
// writes url-encoded "key=value" pairs; attachments are not written.
package com.facebook;

import com.facebook.internal.Logger;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public final class v_2 implements u_2 {
    private final OutputStream out;
    private final Logger logger;
    private boolean first = true;

    public v_2(OutputStream out, Logger logger, boolean urlEncode) {
        this.out = out;
        this.logger = logger;
    }

    @Override
    public void a(String key, String value) {
        try {
            out.write(((first ? "" : "&") + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8"));
            first = false;
            logger.appendKeyValue("    " + key, value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void g(String key, Object value, GraphRequest request) {
        if (value instanceof String || value instanceof Boolean || value instanceof Number) a(key, value.toString());
    }
}
