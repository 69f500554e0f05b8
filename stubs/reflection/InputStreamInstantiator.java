// Stand-in for Gson's ObjectInputStream-based UnsafeAllocator.
package reflection;

import java.lang.reflect.Method;

public final class InputStreamInstantiator extends com.google.gson.internal.UnsafeAllocator {
    private final Method newInstance;

    public InputStreamInstantiator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public <T> T newInstance(Class<T> c) throws Exception {
        return c.cast(newInstance.invoke(null, c, Object.class));
    }
}
