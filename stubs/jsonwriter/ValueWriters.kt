// Stand-ins for json-smart's JsonWriterI and the writers its JsonWriter registers per value type (not served).
package jsonwriter

open class ValueWriter

class AwareWriter(owner: Any, index: Int) : ValueWriter()

object DateWriters {
    @JvmField val dateWriter = ValueWriter()
}

object ArrayWriters {
    @JvmField val intArrayWriter = ValueWriter()
    @JvmField val boxedIntArrayWriter = ValueWriter()
    @JvmField val longArrayWriter = ValueWriter()
    @JvmField val boxedLongArrayWriter = ValueWriter()
    @JvmField val byteArrayWriter = ValueWriter()
    @JvmField val boxedByteArrayWriter = ValueWriter()
    @JvmField val charArrayWriter = ValueWriter()
    @JvmField val boxedCharArrayWriter = ValueWriter()
    @JvmField val floatArrayWriter = ValueWriter()
    @JvmField val boxedFloatArrayWriter = ValueWriter()
    @JvmField val doubleArrayWriter = ValueWriter()
    @JvmField val boxedDoubleArrayWriter = ValueWriter()
    @JvmField val booleanArrayWriter = ValueWriter()
    @JvmField val boxedBooleanArrayWriter = ValueWriter()
}
