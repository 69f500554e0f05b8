// Stand-in for firebase-encoders-proto's ProtobufDataEncoderContext (not served).
package encodingimpl

import encoding.TypeEncoder
import java.io.OutputStream

class StreamEncoderContext(out: OutputStream, objectEncoders: Map<*, *>, valueEncoders: Map<*, *>, fallback: TypeEncoder?)
