package app.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.util.PaymentLoader
import app.util.purchaseCoroutine
import com.calbetor.animapp.activities.BrowserActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.response.DataResponse
import kotlinx.coroutines.launch

/** Purchase-flow action; [tag] 1 opens the checkout URL in-app, 2 starts the checkout for the selection. */
class ResponseCallback(private val tag: Int, private val first: Any, private val second: Any) : () -> Unit {
    override fun invoke() {
        if (tag == 1) {
            val activity = first as HomeActivity
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", (second as DataResponse<*>).data as String)
            activity.startActivity(intent)
        } else {
            val activity = second as HomeActivity
            activity.showLoader("Please wait!", "Processing", false)
            activity.lifecycleScope.launch { purchaseCoroutine(activity, first as PaymentLoader) }
        }
    }
}
