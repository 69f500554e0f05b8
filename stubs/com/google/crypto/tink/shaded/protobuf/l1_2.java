// Stand-in for protobuf's SmallSortedMap entry set as R8 named it (iterated in key order).
package com.google.crypto.tink.shaded.protobuf;

import java.util.Map;

public interface l1_2 extends Iterable<Map.Entry> {
}
