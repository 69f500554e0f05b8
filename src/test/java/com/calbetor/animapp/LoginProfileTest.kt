package com.calbetor.animapp

import android.accounts.Account
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.EditProfileActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.activities.ProfileActivity
import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.model.UserModel
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import security.CryptoConfig
import java.io.File

/** Login, logout, profile and profile editing from the app's start. */
@RunWith(RobolectricTestRunner::class)
class LoginProfileTest {

    private fun openMore(home: HomeActivity): android.app.Dialog {
        Backend.waitFor { home.findViewById<View>(R.id.bottomNavigation) }
        home.findViewById<View>(R.id.more).performClick()
        return Backend.waitFor { home.moreDialog?.takeIf { it.isShowing } }
    }

    /** A user of the backend's data, signed in as the app stores one after auth/login. */
    private fun signIn(id: Int, name: String, token: String) {
        App.prefs().editor.putString("auth_token", token).commit()
        App.prefs().setUser(Gson().fromJson("""{"userId":$id,"name":"$name","email":"x$id@mail.example",
            "userTimestamp":"2024-02-01 00:00:00","authToken":"$token"}""", UserModel::class.java))
    }

    /** Login from the More menu; the screen that opens. */
    private fun openLogin(home: HomeActivity): Pair<ActivityController<LoginActivity>, Intent> {
        openMore(home).findViewById<View>(R.id.loginLayout).performClick()
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup() to intent
    }

    /** Types [email] in the email dialog and sends; the text field's layout. */
    private fun sendEmail(login: LoginActivity, email: String): TextInputLayout {
        login.findViewById<View>(R.id.email_login).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.email)!!.setText(email)
        dialog.findViewById<View>(R.id.goo)!!.performClick()
        return dialog.findViewById(R.id.inputField)!!
    }

    /** Signs in a new [email] with the link mailed to it, up to the name the app asks for. */
    private fun signInByLink(login: ActivityController<LoginActivity>, email: String): AlertDialog {
        sendEmail(login.get(), email)
        val link = Backend.waitFor { FirebaseAuth.getInstance().outbox[email] }
        login.newIntent(Intent().putExtra("link", link)) // the mailed link, as the push notification opens it
        return Backend.waitFor { login.get().nameDialog?.takeIf { it.isShowing } }
    }

    private fun enterName(dialog: AlertDialog, name: String) {
        dialog.findViewById<EditText>(R.id.name)!!.setText(name)
        dialog.findViewById<View>(R.id.goo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNewUserSignsInWithAnEmailLinkAndNamesThemself() {
        val home = Backend.launch() as HomeActivity
        val (controller, intent) = openLogin(home)
        val login = controller.get()
        enterName(signInByLink(controller, "new.fan@mail.example"), "NewFan")
        Backend.waitFor { login.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("NewFan", App.instance.user!!.name)
        assertEquals("new.fan@mail.example", App.prefs().getUser()!!.email)
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, openMore(home).findViewById<View>(R.id.logoutLayout).visibility)
    }

    @Test
    fun aGoogleAccountSignsIn() {
        val home = Backend.launch() as HomeActivity
        val login = openLogin(home).first.get()
        login.findViewById<View>(R.id.google_layout).performClick()
        val account = GoogleSignInAccount.fromAccount(Account("kenji@mail.example", "com.google"))
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account))
        Backend.waitFor { login.isFinishing.takeIf { it } }
        assertEquals("Kenji", App.instance.user!!.name)
    }

    @Test
    fun theEmailDialogRefusesAnEmptyOrMalformedEmailAndWaitsForAPushToken() {
        val home = Backend.launch() as HomeActivity
        val login = openLogin(home).first.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Enter email", sendEmail(login, "  ").error)
        assertEquals("Invalid email", sendEmail(login, "fan@nowhere").error)
        App.prefs().editor.remove("fcm_token").commit()
        assertEquals("Try again in few minutes.", sendEmail(login, "fan@mail.example").error)
        assertTrue(FirebaseAuth.getInstance().outbox.keys.none { it.startsWith("fan@") })
    }

    @Test
    fun theChosenNameMustBeLongCleanAndFree() {
        val home = Backend.launch() as HomeActivity
        val (controller, _) = openLogin(home)
        val login = controller.get()
        val first = signInByLink(controller, "second.fan@mail.example")
        val logins = { BackendServer.requests.count { it == "POST /mobile/auth/login" } }
        val before = logins()
        enterName(first, "Ken")
        enterName(first, "Dumbass99")
        assertEquals(before, logins())
        enterName(first, "kenji") // Kenji's: the server refuses it and asks again
        val again = Backend.waitFor { login.nameDialog?.takeIf { it !== first && it.isShowing } }
        assertEquals(login.getString(R.string.user_name_already_taken), ShadowToast.getTextOfLatestToast())
        enterName(again, "KENJI")
        assertEquals(before + 1, logins())
        enterName(again, "Kenji Fan")
        Backend.waitFor { login.isFinishing.takeIf { it } }
        assertEquals("Kenji Fan", App.instance.user!!.name)
    }

    @Test
    fun theProfileShowsTheUserAndTheirWatchHistory() {
        signIn(2, "Mika", "mika-token")
        val home = Backend.launch() as HomeActivity
        openMore(home).findViewById<View>(R.id.profileLayout).performClick()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        Backend.waitFor { profile.watchTimeFragment?.adapter?.takeIf { it.itemCount == 2 } }
        // her minutes watched, from get_profile
        Backend.waitFor { profile.watchTimeFragment!!.binding.entryText.text.toString().takeIf { "m : " in it && it != "00m : 00s" } }
        assertTrue(profile.contentFragment!!.isAdded) // the tab of the anime Mika follows
        assertTrue(Backend.called("GET /mobile/user/get_profile"))
        assertEquals("Mika", profile.binding.userName.text.toString())
    }

    @Test
    fun aFreeUsersProfileShowsTheProHistoryMessageWhereHistoryIsProOnly() {
        signIn(2, "Mika", "mika-token")
        val home = Backend.launch() as HomeActivity
        CryptoConfig.appConfig = AppConfigModel().apply { onlyProHistory = true }
        try {
            openMore(home).findViewById<View>(R.id.profileLayout).performClick()
            val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            Backend.waitFor { profile.watchTimeFragment?.view?.findViewById<View>(R.id.pro_history_message)?.takeIf { it.visibility == View.VISIBLE } }
            assertEquals(View.GONE, profile.watchTimeFragment!!.binding.recyclerView.visibility)
        } finally {
            CryptoConfig.appConfig = null
        }
    }

    @Test
    fun theProfileEditorChangesTheNameAndTheImage() {
        signIn(1, "Admin", "admin-token")
        val home = Backend.launch() as HomeActivity
        openMore(home).findViewById<View>(R.id.profileLayout).performClick()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        profile.binding.settings.performClick()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java,
            shadowOf(profile).nextStartedActivityForResult.intent).setup().get()

        edit.binding!!.nameText.performClick()
        edit.dialog!!.findViewById<EditText>(R.id.name)!!.setText("Chief Otaku")
        edit.dialog!!.findViewById<View>(R.id.goo)!!.performClick()
        Backend.waitFor { edit.binding!!.nameText.text.toString().takeIf { it == "Chief Otaku" } }
        assertEquals("Chief Otaku", App.prefs().getUser()!!.name)

        pickImage(edit, edit.binding!!.imageLayout)
        Backend.waitFor { App.prefs().getUser()!!.image?.takeIf { it.contains("/files/u1-") } }
        pickImage(edit, edit.binding!!.coverImage)
        Backend.waitFor { App.prefs().getUser()!!.coverImage?.takeIf { it.contains("/files/u1-") } }
        assertTrue(Backend.called("POST /mobile/user/update_image") && Backend.called("POST /mobile/user/update_cover_image"))
    }

    @Test
    fun aNewProfileNameMustBeLongNewCleanAndFree() {
        signIn(1, "Admin", "admin-token")
        Backend.pointAppAt(App.instance)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val before = BackendServer.requests.count { it == "POST /mobile/user/update_name" }
        val updates = { BackendServer.requests.count { it == "POST /mobile/user/update_name" } - before }
        fun rename(name: String) {
            edit.binding!!.nameText.performClick()
            edit.dialog!!.findViewById<EditText>(R.id.name)!!.setText(name)
            edit.dialog!!.findViewById<View>(R.id.goo)!!.performClick()
        }
        rename("Ken")
        rename("ADMIN") // the name it has: the dialog just closes
        assertTrue(!edit.dialog!!.isShowing)
        ShadowToast.reset()
        rename("Big Ass Fan")
        Backend.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == edit.getString(R.string.incorrect_name) } }
        assertEquals(0, updates())
        rename("kenji") // Kenji's
        Backend.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == edit.getString(R.string.user_name_already_taken) } }
        assertEquals(1, updates())
        assertEquals("Admin", edit.binding!!.nameText.text.toString())
    }

    /** Taps [view], picks a picture in the gallery and follows it through the crop screen. */
    private fun pickImage(edit: EditProfileActivity, view: View) {
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        view.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val cropIntent = shadowOf(edit).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    @Test
    fun logoutClearsTheUserTokensAndPaymentData() {
        signIn(2, "Mika", "mika-token")
        App.prefs().editor.putString("fcm_token", "t").putString("payment", "{}").commit()
        val home = Backend.launch() as HomeActivity
        openMore(home).findViewById<View>(R.id.logoutLayout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(App.instance.user)
        assertNull(App.prefs().getUser())
        for (key in listOf("auth_token", "fcm_token", "payment")) assertNull(key, App.prefs().prefs.getString(key, null))
        assertEquals(View.VISIBLE, openMore(home).findViewById<View>(R.id.loginLayout).visibility)
    }
}
