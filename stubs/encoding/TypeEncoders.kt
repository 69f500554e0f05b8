// Stand-ins for firebase-encoders' Encoder and ObjectEncoder (not served).
package encoding

import encodingimpl.StreamEncoderContext

interface BaseTypeEncoder {
    fun encode(value: Any, context: StreamEncoderContext)
}

interface TypeEncoder : BaseTypeEncoder
