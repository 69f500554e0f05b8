/*
 * Adapts Conscrypt sockets to SocketAdapter through Conscrypt's static helpers. Each socket call
 * is guarded by Conscrypt.isConscrypt, so other sockets get null or are left untouched.
 */
package security.tls

import platform.ConscryptConfig
import util.CollectionUtils
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

public class ConscryptSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean = ConscryptConfig.isSupported

  override fun checkSupportedSocket(socket: SSLSocket): Boolean =
      Conscrypt.isConscrypt(socket)

  override fun getSelectedProtocol(socket: SSLSocket): String? =
      when {
        checkSupportedSocket(socket) -> Conscrypt.getApplicationProtocol(socket)
        else -> null
      }

  override fun configureProtocols(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    if (checkSupportedSocket(socket)) {
      // Configuration turns on session tickets as well as setting the ALPN protocol list.
      Conscrypt.setUseSessionTickets(socket, true)
      Conscrypt.setApplicationProtocols(socket, CollectionUtils.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object {
    @JvmField
    val instance = ConscryptAdapterProvider()
  }
}
