package network

import app.core.helper.AppHelper
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/** Host check of the backend client: the host named by the "host2" preference. */
class NetworkComponent(val kind: Int) : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean = hostname == AppHelper.getHost()
}
