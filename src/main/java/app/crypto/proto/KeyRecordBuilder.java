/*
 * Builder for KeyRecord, seeded with KeyRecord's shared default instance.
 */
package app.crypto.proto;

public 
final class KeyRecordBuilder extends 
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder 
{
    public 
    KeyRecordBuilder() {
        super(KeyRecord.getDefaultInstance());
    }
}
