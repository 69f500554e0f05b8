/*
 * Builder for KeyMessage, seeded with that message's shared default instance.
 */
package app.crypto.proto;

public 
final class KeyMessageParser extends 
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder
{
    public 
    KeyMessageParser() {
        super(KeyMessage.getDefaultInstance());
    }
}
