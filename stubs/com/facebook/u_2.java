// Stand-in for the Facebook SDK's key/value serializer interface (R8 name; the real one is not public).
package com.facebook;

public interface u_2 {
    void a(String key, String value);
}
