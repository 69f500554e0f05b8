// Stand-in for an R8-merged class: the InMobi init listener (marks InMobi ready on success) and
// kotlin-reflect's empty annotations (l).
package k9

import com.inmobi.sdk.SdkInitializationListener

class d_2 : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        if (error == null) app.helpers.AppHelpers.isInMobiInitialized = true
    }

    companion object {
        @JvmField val l: ug.h_2 = object : ug.h_2 {
            override fun isEmpty() = true
            override fun k(name: Any?) = false
        }
    }
}
