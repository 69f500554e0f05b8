/*
 * Puts three predicates behind one filter, chosen by kind: 0 tests a map entry and 1 a string with
 * NullFilteringHeadersMap, and any other kind passes a string to f.a.
 */
package androidx.media3.datasource;

import functions.ObjectFilter;

import java.util.Map;

public final class e_2 implements ObjectFilter {
    public final int c;

    public e_2(int kind) {
        this.c = kind;
    }

    @Override // functions.ObjectFilter
    public final boolean apply(Object obj) {
        switch (this.c) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.a((String) obj);
            default:
                return f.a((String) obj);
        }
    }
}
