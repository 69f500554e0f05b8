// Stand-in for kotlin metadata's ProtoBuf.Modality as R8 named it.
package mh

enum class a0_2 { FINAL, OPEN, ABSTRACT, SEALED }
