/*
 * Drives sign-in through Facebook, Google and Firebase email links, closing at once with RESULT_OK
 * when App.instance.user is already set. Email-link sign-in can start from the launching intent's
 * "link" extra, a later intent in onNewIntent, or a LoginEvent from EventBus; all three call
 * loginWithEmailLink. Each needs the email stored under "login_email" in App.prefs(). Helper
 * listener classes get this activity and call back into showEmailDialog, showChangeNameDialog,
 * loginCoroutine, initSessionSuspend and dismissDialog. The stopped and resumed flags and the
 * stored dialogs expose lifecycle state to those helpers and let onDestroy dismiss any open
 * dialog.
 */
package com.calbetor.animapp.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import app.binding.LoginLayoutBinding
import events.LoginEvent
import handlers.LinkHandler
import kotlinx.coroutines.withContext
import app.ui.ClearErrorTextWatcher
import app.ui.LoginActivityHolder
import app.ui.LoginButtonListener
import app.ui.LoginCompleteListener
import app.ui.loginCoroutine
import app.ui.LoginFinishContinuation
import app.ui.MultiClickListener
import app.ui.UsernameClickListener
import app.logging.LogDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.PrefsStore
import app.sync.SyncManager

class LoginActivity : BaseLoaderActivity(), View.OnClickListener {

    /**
     * Set in onCreate and used by showEmailDialog to force the keyboard open; stays null when
     * onCreate returns early.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Must receive onActivityResult results, or the Facebook button's callback never fires.
     */
    private val callbackManager = CallbackManagerImpl()
    @JvmField var facebookLoginButton: LoginButton? = null
    lateinit var binding: LoginLayoutBinding

    @JvmField var emailDialog: AlertDialog? = null
    var nameDialog: AlertDialog? = null
    lateinit var googleSignInClient: GoogleSignInClient
    var stopped = false
    /**
     * Never read or written in this class.
     */
    var pendingLink = ""

    companion object {

        /**
         * true while the activity is in the foreground
         */
        @JvmField var resumed = false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the early return so the unconditional unregister in onDestroy always
        // has a matching registration.
        registerEventBus()
        // Returning here leaves binding uninitialized, which is why dismissDialog checks
        // isInitialized before touching it.
        if (App.instance.user != null) {
            val msg = getString(R.string.already_login)
            if (msg.isNotEmpty()) {
                App.showToast(msg, Toast.LENGTH_SHORT)
            }
            setResult(RESULT_OK)
            finish()
            return
        }

        binding = LoginLayoutBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)


        if (App.instance.darkMode) {
            binding.bottomView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorThemeBlack)
            )
        } else {
            binding.bottomView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorThemeDarkRed))
        }

        if (App.instance.darkMode) {
            window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
        } else {
            window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
        }

        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // toolbar
        binding.actionView.setOnClickListener(this)


        // facebook login button
        facebookLoginButton = findViewById<View>(R.id.facebook_login) as LoginButton?
        binding.rootLayout.setOnClickListener(LoginButtonListener(this, Integer.valueOf(0)))
        binding.optionView.setOnClickListener(LoginButtonListener(this, Integer.valueOf(1)))
        binding.contentLayout.setOnClickListener(LoginButtonListener(this, Integer.valueOf(2)))

        facebookLoginButton?.setPermissions("public_profile", "email")
        // Callback registration
        facebookLoginButton?.registerCallback(callbackManager, LoginActivityHolder(this))

        // Init Google SignIn client
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
            .build()
        // The client is kept in a lateinit field for the listener classes; it is created only on
        // the path that passes the signed-in check.
        googleSignInClient = GoogleSignIn.getClient(this, gso)


        //start email  login handling
        if (intent != null && intent.extras != null) {
            //try to login with email link
            if (intent.extras?.containsKey("link") == true) {
                // The default of "" stands in for a missing value; an empty link makes
                // loginWithEmailLink build a link from its fixed prefix.
                val link = intent!!.extras!!.getString("link", "")
                loginWithEmailLink(link)
            }
        }

        /**
         * request an FCM token when none is stored yet
         */
        val token = App.prefs().fcmToken
        // runCatching only catches exceptions thrown while starting the request; a failed task is
        // just ignored, and the token is written under "fcm_token" only on success.
        if (token == null || token.isBlank()) {
            runCatching {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { if (it.isSuccessful) App.prefs().editor.putString("fcm_token", it.result).apply() }
            }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }


    fun showEmailDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.enter_email_layout, null)
        val inputField = dialogView.findViewById<TextInputLayout>(R.id.inputField)
        val editTextEmail = dialogView.findViewById<TextInputEditText>(R.id.email)
        // Clears the TextInputLayout error as the user edits, after MultiClickListener has flagged
        // a bad address.
        editTextEmail.addTextChangedListener(ClearErrorTextWatcher(inputField))
        val goo = dialogView.findViewById<TextView>(R.id.goo)
        goo.setOnClickListener(MultiClickListener(dialogView, this, 0, inputField))

        val close = dialogView.findViewById<TextView>(R.id.close)
        close.setOnClickListener(LoginButtonListener(this, 3))

        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        dialogBuilder.setView(dialogView)
        // Kept in a field so the listeners and onDestroy can dismiss it.
        emailDialog = dialogBuilder.create()
        emailDialog!!.show()

    }

    fun showChangeNameDialog(
        image: String,
        email: String,
        firstName: String,
        token: String,
        name: String
    ) {

        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.change_name_dialog, null)
        val editText = dialogView.findViewById<View>(R.id.name) as EditText
        // Overwritten a few lines below by the signed-in user's current name.
        editText.setText(firstName)


        val goo = dialogView.findViewById<View>(R.id.goo) as ImageView
        goo.setOnClickListener(
            UsernameClickListener(
                editText,
                this,
                firstName,
                image,
                email,
                token,
                name
            )
        )
        try {
            val currentName = App.instance.user?.name
            editText.setText(currentName)
            if (currentName != null) {
                // Moves the cursor to the end of the prefilled name, e.g. a 5-letter name puts it
                // at index 5.
                editText.setSelection(currentName.length)
            }
            editText.requestFocus()
        } catch (e: Exception) {
            Log.e("error", "changeNameDialog: ")
        }

        dialogBuilder.setView(dialogView)


        // Any failure while creating or showing the dialog or opening the keyboard is swallowed,
        // so the dialog may silently not appear.
        runCatching {
            nameDialog = dialogBuilder.create()
            nameDialog?.show()
            val imm: InputMethodManager?
            imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Switches to the main dispatcher and passes the arguments on to the imported top-level
     * loginCoroutine in its order: this activity, image, password, token, name, email.
     */
    suspend fun loginCoroutine(
        image: String,
        email: String,
        password: String,
        token: String,
        name: String
    ) {
        withContext(
            BaseLoaderActivity.mainDispatcher) {
            // Resolves to the imported function, not this member, because it takes six arguments.
            loginCoroutine(
                this@LoginActivity,
                image,
                password,
                token,
                name,
                email
            )
        }
    }

    /**
     * Turns on verbose logging and runs one sync refresh on the calling context, then runs
     * LoginFinishContinuation on the main dispatcher.
     */
    suspend fun initSessionSuspend() {
        LogDispatcher.verbose()
        SyncManager.instance.refreshOnce()
        withContext(
            BaseLoaderActivity.mainDispatcher,
            LoginFinishContinuation(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        )
    }

    override fun onStart() {
        // Checks the launching intent for a Firebase dynamic link each time the activity starts; a
        // match goes to LinkHandler with mode 5, and failures are only logged as warnings.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(
            this,
            com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData?>(
                LinkHandler(
                    this,
                    5
                )

            )
        ).addOnFailureListener(this) { Log.w("LoginActivity", it) }
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
        stopped = false
        // stopped is cleared here and set again in onStop and onDestroy, so the helpers can tell
        // whether the UI may still be updated.
        resumed = true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Mirrors the extra check in onCreate so a link arriving while the activity is alive also
        // starts email sign-in.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("link")) {
            val link = intent.extras!!.getString("link", "")
            loginWithEmailLink(link)
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    fun dismissDialog() {
        // Guards the case where onCreate finished early and never inflated binding.
        if (::binding.isInitialized) {
            hideLoader(binding.mainLayout)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // The Facebook SDK must see the result before the superclass handles it.
        callbackManager.onActivityResult(requestCode, resultCode, result)
        super.onActivityResult(requestCode, resultCode, result)
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    override fun onDestroy() {
        super.onDestroy()
        stopped = true
        dismissDialog()
        // Dismissing the stored dialogs here keeps them from outliving the activity.
        emailDialog?.dismiss()
        nameDialog?.dismiss()
        resumed = false
        unregisterEventBus()
    }

    override fun onClick(v: View) {
        val id = v.id
        // The toolbar action view is registered with this listener in onCreate, but only
        // R.id.back_btn is handled here.
        if (id == R.id.back_btn) {
            onBackPressed()
        }
    }

    // Handle onLoginEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // The event's token is treated as an email sign-in link; an empty or null one is ignored.
        val link = event.token
        if (!TextUtils.isEmpty(link)) {
            loginWithEmailLink(link)
        }
    }

    fun loginWithEmailLink(link: String) {
        val firebaseAuth = FirebaseAuth.getInstance()
        // Sign-in needs the address saved under "login_email" in App.prefs(); without it the link
        // is dropped with no message.
        val email = App.prefs().prefs.getString("login_email", null)
        var emailLink = link
        // A bare query string gets the app's fixed session prefix, with the validate_session route
        // parameter removed. For example, "route_uri=api/auth/validate_session&oobCode=X" becomes
        // that prefix followed by "oobCode=X".
        if (!link.startsWith("https")) {
            emailLink = "https://app.example/session?" +
                link.replace("route_uri=api/auth/validate_session&", "")
        }
        // If Firebase does not accept the link, or no email is saved, nothing happens and no
        // loader is shown.
        if (firebaseAuth.isSignInWithEmailLink(emailLink) && !email.isNullOrBlank()) {
            showLoaderWithDefaults(
                this, binding.mainLayout,
                "Trying to login with email...", null, 12
            )
            val credential = EmailAuthProvider.getCredentialWithLink(email, emailLink)
            firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(LoginCompleteListener(this, email, 0))
        }
    }
}
