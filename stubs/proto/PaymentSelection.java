// Stand-in for protobuf's GeneratedMessageLite.ExtendableMessage (a message with extensions).
package proto;

public class PaymentSelection implements Message {
    public final FieldSet extensions = new FieldSet();
}
