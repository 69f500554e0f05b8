// Stand-in for kotlin metadata's ProtoBuf.Type.
package mh

class TypeProto
