// Stand-in for Gson's fallback UnsafeAllocator used when no mechanism is available.
package reflection;

public final class UnsupportedInstantiator extends com.google.gson.internal.UnsafeAllocator {
    @Override
    public <T> T newInstance(Class<T> c) {
        throw new UnsupportedOperationException("Cannot allocate " + c);
    }
}
