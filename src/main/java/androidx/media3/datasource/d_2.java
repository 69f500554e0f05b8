/*
 * Supplies an object on each get() by calling DataSourceBitmapLoader.a() again.
 */
package androidx.media3.datasource;

import functions.ObjectSupplier;

public final class d_2 implements ObjectSupplier {
    @Override // functions.ObjectSupplier
    public final Object get() {
        return DataSourceBitmapLoader.a();
    }
}
