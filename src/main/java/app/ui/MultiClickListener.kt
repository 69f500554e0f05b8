package app.ui

import adapters.AnimeAdapter
import adapters.CommentBindingHolder
import adapters.DownloadingAdapter
import adapters.DownloadingViewHolder
import adapters.ItemBindingHolder
import adapters.LoadMoreAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.PremiumModel
import com.calbetor.animapp.model.download.ExoDownloadItem
import com.calbetor.animapp.response.AdsResponse
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.util.ActivityResultHandler
import app.util.PaymentLoader
import app.util.PaymentSuccessCoroutine
import app.util.isNotBlankText
import app.util.AppUtils.loginDialog
import app.util.AppUtils.showLoginDialog
import app.util.showToastMessage
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Dispatches one click to one of several actions chosen by branch; first, second and third are
 * cast to different types per branch, so each caller must pass exactly the types its branch
 * expects, or the cast throws.
 */
class MultiClickListener(val first: Any?, val second: Any?, val branch: Int, val third: Any?) : View.OnClickListener{

    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val v = first as View
                val activity = second as LoginActivity
                val layout = third as TextInputLayout

                // Disabled at once so repeated taps cannot send twice; every validation error
                // below turns it back on, while both sending paths leave it off.
                view.isEnabled = false

                var email = v.findViewById<TextInputEditText>(R.id.email).text.toString()
                email = email.trim()
                // These three fixed addresses skip the token and format checks and go to
                // LoginEmailSender rather than the link sender, with no loader shown.
                if(email == "review.one@mail.example"
                    || email == "review.two@mail.example"
                    || email == "review.three@mail.example"){
                    activity.lifecycleScope.launch {
                        LoginEmailSender(activity, email)
                    }
                    activity.emailDialog?.dismiss()
                }else if(TextUtils.isEmpty(App.prefs().getFcmToken())){
                    layout.isErrorEnabled = true
                    layout.error = "Try again in few minutes."
                    view.isEnabled = true
                }else if (TextUtils.isEmpty(email)) {
                    layout.isErrorEnabled = true
                    layout.error = "Enter email"
                    view.isEnabled = true
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    layout.isErrorEnabled = true
                    layout.error = "Invalid email"
                    view.isEnabled = true
                } else {
                    // The keyboard is hidden and the dialog dismissed before the loader shows, so
                    // the loader is not covered by either.
                    val inputMethodManager = App.getAppInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    activity.emailDialog?.dismiss()
                    BaseLoaderActivity.showLoaderWithDefaults(activity, activity.binding.mainLayout, "Connecting...", null, 0)
                    activity.lifecycleScope.launch {
                        LoginEmailLinkSender(activity, email)
                    }
                }
            }
            1 -> {
                val adapter = first as AnimeAdapter
                val holder = second as ItemBindingHolder
                val item = third as AnimeModel
                if(adapter.listener != null){
                    // A holder no longer bound to a row reports NO_POSITION; the click is dropped
                    // and the list is redrawn instead of reporting a stale item.
                    if(holder.adapterPosition != RecyclerView.NO_POSITION){
                        adapter.listener!!.onItemViewClick(holder.itemView, item)
                    }else{
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            2 -> {
                val adapter = first as LoadMoreAdapter
                val holder = third as CommentBindingHolder

                // Any row of the list: episodes, anime, seasons, genres, requests ...
                val item = second as Any

                adapter.itemClickListener?.invoke(item, holder)
            }
            3 -> {
                val adapter = first as DownloadingAdapter
                val item = second as ExoDownloadItem
                val holder = third as DownloadingViewHolder
                val downloadHost = adapter.downloadHost ?: return
                val context = downloadHost.context
                context.showToastMessage(0, "Please download it again!")
            }
            4 -> {
                val alerDialog = first as AlertDialog
                val activity = second as HomeActivity
                val paymentLoader = third as PaymentLoader
                // The ad dialog is cancelled first so the login dialog is not stacked on top of
                // it.
                alerDialog.cancel()
                showLoginDialog(activity,
                    PaymentSuccessCoroutine(activity, paymentLoader, null) as suspend (Any?) -> Unit
                )
            }
            5 -> {
                val activity = first as BaseLoaderActivity
                val cancelCallback = second as (() -> Unit)?
                val successCallback = third as suspend (PremiumModel) -> Unit

                val intent = Intent(activity, LoginActivity::class.java)
                // The handler is set before launching so the login result has a callback to reach.
                activity.resultCallback = ActivityResultHandler(activity, cancelCallback, successCallback as Function2<*, *, *>)
                activity.resultLauncher.launch(intent)
                loginDialog?.dismiss()
            }
            else -> {
                val alertDialog = first as Dialog
                val ad = second as AdsResponse.FleekAd
                val activityReference = third as WeakReference<AppCompatActivity>

                alertDialog.dismiss()
                if (ad.appPackage.isNotBlankText()) {
                    // The market URI is tried first; if starting it throws, the same package is
                    // opened over https instead.
                    runCatching {
                        // A cleared reference ends the block normally rather than failing, so the
                        // https fallback is not tried then.
                        val context = activityReference.get() ?: return@runCatching
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.appPackage))
                        context.startActivity(browserIntent)
                    }.onFailure {
                        runCatching {
                            val context = activityReference.get() ?: return@runCatching
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(("https://play.google.com/store/apps/details?id=" + ad.appPackage)))
                            context.startActivity(browserIntent)
                        }
                    }
                }else if (ad.adLink.isNotBlankText()) {
                    runCatching {
                        val context = activityReference.get() ?: return@runCatching
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ad.adLink))
                        context.startActivity(browserIntent)
                    }
                }
            }
        }
    }

}
