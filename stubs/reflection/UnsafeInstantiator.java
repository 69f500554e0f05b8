// Stand-in for Gson's Unsafe-based UnsafeAllocator.
package reflection;

import java.lang.reflect.Method;

public final class UnsafeInstantiator extends com.google.gson.internal.UnsafeAllocator {
    private final Method allocate;
    private final Object unsafe;

    public UnsafeInstantiator(Method allocate, Object unsafe) {
        this.allocate = allocate;
        this.unsafe = unsafe;
    }

    @Override
    public <T> T newInstance(Class<T> c) throws Exception {
        return c.cast(allocate.invoke(unsafe, c));
    }
}
