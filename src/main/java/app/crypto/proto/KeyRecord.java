/*
 * Protobuf-lite message holding an int version, a ByteString key value and a nested KeyParams. A
 * single default instance is built in the static initializer and registered with the runtime.
 * newBuilder and the g hook both work from that instance. The protobuf runtime calls g with a
 * MethodToInvoke to get field metadata, fresh instances, builders, the default instance or the
 * shared parser. parseFrom hands the bytes to the base class, which relies on those answers from
 * g.
 */
package app.crypto.proto;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final  class 
KeyRecord extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite 
{
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;

    private static final KeyRecord DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation in g hands other threads a fully built parser.
     */
    private static volatile com.google.crypto.tink.shaded.protobuf.Parser PARSER;

    private int version_;
    private com.google.crypto.tink.shaded.protobuf.ByteString keyValue_;
    /**
     * Null until setParams runs; getParams substitutes KeyParams' default instance, so its callers
     * never receive null.
     */
    private KeyParams params_;

    public static KeyRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static 
    {
        DEFAULT_INSTANCE = new KeyRecord();
        // Registration lets the runtime find this instance by class when it parses or builds
        // KeyRecord messages.
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(
                KeyRecord.class, DEFAULT_INSTANCE
        );
    }

    public 
    KeyRecord() {
        this.keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.d;
    }

    public static void clearVersion(KeyRecord message) {
        message.version_ = 0;
    }
    
    public static void setKeyValue(
            KeyRecord message, com.google.crypto.tink.shaded.protobuf.l_2 value) 
    {
        // Calling getClass on the message only forces a NullPointerException for a null message
        // before the field is written.
        message.getClass();
        message.keyValue_ = value;
    }

    public static void setParams(KeyRecord message, KeyParams value) {
        // Both arguments are dereferenced first, so this setter throws rather than storing a null
        // KeyParams.
        message.getClass();
        value.getClass();
        message.params_ = value;
    }

    public static KeyRecordBuilder newBuilder() {
        return (KeyRecordBuilder) DEFAULT_INSTANCE.f();
    }

    public 
    final com.google.crypto.tink.shaded.protobuf.ByteString getKeyValue() {
        return this.keyValue_;
    }

    public 
    final KeyParams getParams() {
        return this.params_ == null ? KeyParams.getDefaultInstance() : this.params_;
    }

    public 
    final int getVersion() {
        return this.version_;
    }

    public static 
    KeyRecord parseFrom(
            com.google.crypto.tink.shaded.protobuf.ByteString data, 
            com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite registry) 
                    throws InvalidProtocolBufferException 
    {
        // Malformed bytes surface as InvalidProtocolBufferException from the base class rather
        // than as a partly filled record.
        return (KeyRecord) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, registry
        );
    }

    @Override
    public final Object g(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method) 
    {
        // The runtime requests one service per call, selected by the enum ordinal; any ordinal
        // above 6 throws UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names in declaration order, matching field numbers 1, 2 and 3, so the
                // runtime can reach the fields by reflection.
                Object[] objs = new Object[] {
                        "version_", "keyValue_", "params_"
                };
                return new com.google.crypto.tink.shaded.
                        protobuf.RawMessageInfo(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new KeyRecord();
            case 4:
                return new KeyRecordBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Parser is created lazily with double-checked locking
                com.google.crypto.tink.shaded.protobuf.Parser ser = PARSER;
                if (ser == null) {
                    synchronized(KeyRecord.class) {
                        // Re-read under the lock so that a parser another thread created between
                        // the first check and taking the lock is reused, not replaced.
                        ser = PARSER;
                        if (ser == null) {
                            ser = new com.google.crypto.tink.shaded.
                                    protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = ser;
                        }
                    }
                }
                return ser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
