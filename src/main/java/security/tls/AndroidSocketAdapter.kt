/*
 * Sets ALPN application protocols on SSL sockets through Android's platform API, only on Android Q
 * or later, and only for sockets SSLSockets recognizes. The negotiated protocol is read back with
 * an empty string treated as none, and an IllegalArgumentException during configuration is
 * rethrown as an IOException.
 */
package security.tls

import android.net.ssl.SSLSockets
import android.os.Build
import bootstrap.PlatformInitializer
import util.CollectionUtils
import java.io.IOException
import javax.net.ssl.SSLSocket

public class AndroidSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean =
      CollectionUtils.isAndroid() &&
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

  override fun checkSupportedSocket(socket: SSLSocket): Boolean =
      SSLSockets.isSupportedSocket(socket)

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    val protocol = socket.applicationProtocol
    return when {
      // An empty string also maps to null, so callers see a single value for no negotiated
      // protocol.
      protocol == null || protocol == "" -> null
      else -> protocol
    }
  }

  override fun configureProtocols(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    try {
      com.mbridge.msdk.thrid.okhttp.internal.platform.a_2.n(socket)

      // getSSLParameters returns a copy, so the edited parameters only take effect once set back
      // on the socket.
      val sslParameters = socket.sslParameters
      sslParameters.applicationProtocols =
          CollectionUtils.alpnProtocolNames(protocols).toTypedArray()
      socket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      throw IOException("Android internal error", iae)
    }
  }

  companion object {
    const val SUPPORTED_SOCKET_CHECK = 0

    init {
      PlatformInitializer(17, 0)
    }
  }
}
