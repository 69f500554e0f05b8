/*
 * Adapts BouncyCastle JSSE sockets to SocketAdapter. Support follows
 * BouncyCastleConfig.isSupported, only BCSSLSocket instances qualify, and ALPN names are written
 * into the socket's parameters, which are read, edited and set back.
 */
package security.tls

import platform.BouncyCastleConfig
import util.CollectionUtils
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

public class BouncyCastleSocketAdapter : SocketAdapter {
  companion object {
    @JvmField
    val instance = FragmentOwnerProvider()
  }

  override fun isSupported(): Boolean = BouncyCastleConfig.isSupported

  override fun checkSupportedSocket(socket: SSLSocket): Boolean = socket is BCSSLSocket

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // This cast throws ClassCastException for any other socket type, so callers should check
    // checkSupportedSocket first.
    val protocol = (socket as BCSSLSocket).applicationProtocol
    return when {
      protocol == null || protocol == "" -> null
      else -> protocol
    }
  }

  override fun configureProtocols(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    // Sockets of other types are left unchanged.
    if (checkSupportedSocket(socket)) {
      socket as BCSSLSocket
      val sslParameters = socket.parameters
      sslParameters.applicationProtocols =
          CollectionUtils.alpnProtocolNames(protocols).toTypedArray()
      socket.parameters = sslParameters
    }
  }
}
