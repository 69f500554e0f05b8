// Stand-in for Gson's ObjectStreamClass-based UnsafeAllocator.
package reflection;

import java.lang.reflect.Method;

public final class StreamClassInstantiator extends com.google.gson.internal.UnsafeAllocator {
    private final Method newInstance;
    private final int constructorId;

    public StreamClassInstantiator(Method newInstance, int constructorId) {
        this.newInstance = newInstance;
        this.constructorId = constructorId;
    }

    @Override
    public <T> T newInstance(Class<T> c) throws Exception {
        return c.cast(newInstance.invoke(null, c, constructorId));
    }
}
