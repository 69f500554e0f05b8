/*
 * Builder for KeysetMessage, seeded with that message's shared default instance.
 */
package app.crypto.proto;

public 
final class KeysetMessageParser extends 
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder 
{
    public 
    KeysetMessageParser() {
        super(KeysetMessage.getDefaultInstance());
    }
}
