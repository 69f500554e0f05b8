// Stand-in for the Facebook SDK's serializer that collects "key=value" pairs for a batch body (R8 name).
package com.facebook;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class w_2 implements u_2 {
    private final ArrayList<String> list;

    public w_2(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public void a(String key, String value) {
        try {
            list.add(key + "=" + URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
