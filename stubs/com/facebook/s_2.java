// Stand-in for the Facebook SDK's request attachment (R8 name; the real one is not public): a the request, b the value.
package com.facebook;

public final class s_2 {
    public final GraphRequest a;
    public final Object b;

    public s_2(GraphRequest a, Object b) {
        this.a = a;
        this.b = b;
    }
}
