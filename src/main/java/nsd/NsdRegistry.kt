/*
 * Tracks NSD registration listeners by service name in a shared map and unregisters them through
 * the system NsdManager.
 */
package nsd

import android.content.Context
import android.net.nsd.NsdManager
import com.facebook.FacebookSdk

abstract class NsdRegistry {
	companion object {
		val registeredServices: HashMap<String, NsdManager.RegistrationListener> = HashMap()
		fun unregisterService(name: String) {
			registeredServices[name]?.let { service: NsdManager.RegistrationListener ->
				val manager = FacebookSdk.getApplicationContext().getSystemService(Context.NSD_SERVICE) as NsdManager
				// An IllegalArgumentException from unregistering is swallowed, and the entry is
				// removed either way; an unknown name does nothing.
				try {
					manager.unregisterService(service)
				} catch (e: IllegalArgumentException) {
                    FacebookSdk.getApplicationContext()
				}
				registeredServices.remove(name)
			}
		}
	}
}
