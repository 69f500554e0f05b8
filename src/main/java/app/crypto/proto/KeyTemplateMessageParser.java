/*
 * Builder for KeyTemplateMessage, seeded with that message's shared default instance.
 */
package app.crypto.proto;

public 
final class KeyTemplateMessageParser extends 
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder 
{
    public 
    KeyTemplateMessageParser() {
        super(KeyTemplateMessage.getDefaultInstance());
    }
}
