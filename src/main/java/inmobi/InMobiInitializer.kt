package inmobi

import com.calbetor.animapp.App
import com.calbetor.animapp.helper.ad.AdCallback
import com.inmobi.sdk.InMobiSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * InMobi counterpart of AdSdkInitializer: starts the SDK once, then polls every 2 s and reports
 * failure after retry 4 if it never completes.
 */
object InMobiInitializer {
    var initializing = false
    var initialized = false

    suspend fun retryInitAndLoad(adCallback: AdCallback?, retry: Int, runnable: () -> Unit) {
        if (!initialized && !initializing) {
            initializing = true
            InMobiSdk.init(App.instance.applicationContext, "YOUR_INMOBI_ACCOUNT_ID", JSONObject().put("gdpr", "0")) { error ->
                if (error == null) initialized = true
                initializing = false
            }
        }
        if (initialized) {
            withContext(Dispatchers.Main) { runnable() }
            return
        }
        if (retry > 4) {
            withContext(Dispatchers.Main) { adCallback?.onFailure() }
            return
        }
        delay(2000)
        retryInitAndLoad(adCallback, retry + 1, runnable)
    }
}
