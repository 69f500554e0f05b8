/*
 * The contract each TLS socket adapter fulfils: report platform support, recognize its sockets,
 * set ALPN protocols and read back the negotiated one.
 */
package security.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

public interface SocketAdapter {
  public fun checkSupportedSocket(socket: SSLSocket): Boolean

  public fun getSelectedProtocol(socket: SSLSocket): String?

  public fun configureProtocols(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  )

  public fun isSupported(): Boolean
}
