// Stand-in for protobuf's SmallSortedMap of extension values, kept in field-number order.
package proto;

import java.util.TreeMap;

import com.google.crypto.tink.shaded.protobuf.l1_2;

public final class FieldMap {
    public final TreeMap<ExtensionDescriptor, Object> map = new TreeMap<>();

    public Object entries() {
        return (l1_2) () -> (java.util.Iterator) map.entrySet().iterator();
    }
}
