// Stand-in for protobuf's MessageLite.
package proto;

public interface Message {
}
