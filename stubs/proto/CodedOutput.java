// Stand-in for protobuf's CodedOutputStream (the writes extension fields use).
package proto;

public interface CodedOutput {
    void writeTag(int number, int wireType);

    void writeUInt32NoTag(int value);

    void writeMessage(int number, Message value);
}
