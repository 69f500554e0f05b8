package app.util;

public final class SharedDefaults
{
    public static final SharedDefaults INSTANCE;
    /**
     * Built once in the static initializer from LinkLoader.sharedDefaultsFactory.
     */
    public static final tf.l_2 lazyValue;
    
    static {
        INSTANCE = new SharedDefaults();
        lazyValue = pc.a_2.h0(LinkLoader.sharedDefaultsFactory);
    }
}
