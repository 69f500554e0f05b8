/*
 * Holds one app-wide value created lazily by LinkLoader.sharedDefaultsFactory the first time
 * lazyValue is accessed.
 */
package app.util;

public final class SharedDefaults
{
    public static final SharedDefaults INSTANCE;
    public static final kotlin.Lazy lazyValue;
    
    static {
        INSTANCE = new SharedDefaults();
        lazyValue = kotlin.LazyKt.lazy(LinkLoader.sharedDefaultsFactory);
    }
}
