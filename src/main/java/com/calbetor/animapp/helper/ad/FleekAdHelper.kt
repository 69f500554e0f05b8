/*
 * Chooses one promotional ad from a JSON list stored in preferences and shows it in a dialog tied
 * to an activity's lifecycle. The helper observes the lifecycle from construction and cancels its
 * dialog on destroy. tryShowFleekAd parses and shuffles the list once. It prefers an ad for an
 * uninstalled app other than the last one shown, and otherwise falls back to a random eligible ad.
 * showAd saves the time and package, then builds the dialog, whose image Glide loads
 * synchronously.
 */
package com.calbetor.animapp.helper.ad

import android.app.Dialog
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.response.AdsResponse
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import time.TimeUtils
import app.ui.MultiClickListener
import app.util.isNotBlankText
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Random

class FleekAdHelper : DefaultLifecycleObserver {
    val activityRef: WeakReference<AppCompatActivity>
    var dialog: Dialog? = null
    /**
     * Parsed and shuffled on the first tryShowFleekAd call and reused afterwards, so later
     * preference changes do not reach this instance.
     */
    var fleekAds:MutableList<AdsResponse.FleekAd>? = null

    constructor(activity: WeakReference<AppCompatActivity>) {
        activityRef = activity
        // If the activity is already gone the helper never registers, so onDestroy will not cancel
        // its dialog.
        val ref = activityRef.get() ?: return
        ref.lifecycle.apply { addObserver(this@FleekAdHelper) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        runCatching {
            dialog?.cancel()
        }
        super.onDestroy(owner)
    }

    fun tryShowFleekAd(): Boolean {
        if (fleekAds == null) {
            val pref = App.prefs()
            // If fromJson returns null the field stays null and the next call parses again. An
            // exception instead caches an empty list, so every later call returns false.
            fleekAds = (try {
                Gson().fromJson<MutableList<AdsResponse.FleekAd>>(
                    pref.prefs.getString("fleek_ad_content", ""),
                    object : TypeToken<MutableList<AdsResponse.FleekAd>>() {}.type)
            } catch (ignored: Exception) {
                mutableListOf()
            })?.toMutableList()?.apply {
                shuffle()
            }
        }
        val list = fleekAds
        if (list.isNullOrEmpty()) return false
        val validAds: MutableList<AdsResponse.FleekAd> = ArrayList()
        for (ad in list) {
            if (ad.appPackage.isNotBlankText()) {
                val packName: String = ad.appPackage!!
                val pm: PackageManager = App.appHelper.getAppInstance().getPackageManager()
                // Three lookups run in turn. Any one succeeding marks the package installed; it
                // counts as missing only when all three throw.
                val isInstalled = try {
                    pm.getApplicationInfo(packName, 0)
                    true
                } catch (_: PackageManager.NameNotFoundException) {
                    try {
                        pm.getPackageInfo(packName, PackageManager.GET_ACTIVITIES)
                        true
                    } catch (_: Exception) {
                        try {
                            pm.getPackageInfo(packName, 0)
                            true
                        } catch (_: Exception) {
                            false
                        }
                    }
                }
                if (!isInstalled) {
                    val last =
                        App.prefs().
                        prefs.getString("last_ad_package", "")
                    // Shuffle order decides which ad wins, since the first uninstalled package
                    // that differs from the last shown is used at once. For shuffled A installed,
                    // B uninstalled but last shown, and C uninstalled, C is shown and B is kept
                    // only as a fallback.
                    if (ad.appPackage != last) {
                        showAd(ad)
                        return true
                    } else validAds.add(ad)
                }
            } else if (ad.adLink.isNotBlankText()) {
                validAds.add(ad)
            }
        }
        // Reached only when no fresh package ad was found. It picks uniformly among the last-shown
        // package ad and the link-only ads.
        if (validAds.size > 0)
            showAd(validAds[Random().nextInt(validAds.size)])
        else return false
        return true
    }

    fun showAd(ad: AdsResponse.FleekAd) {
        // Cancels the earlier dialog before its reference is overwritten.
        dialog?.cancel()
        // Both values are saved before building, so they are recorded even if the dialog cannot be
        // built.
        App.prefs()
            .editor
            .putLong("last_ad_time", TimeUtils.now())
            .commit()
        App.prefs()
            .editor
            .putString("last_ad_package", ad.appPackage).commit()
        // A failure here is swallowed and leaves dialog pointing at the earlier, already cancelled
        // dialog.
        runCatching {
            dialog = showAdDialog(activityRef, ad)
        }
    }

    companion object {
        fun showAdDialog(
            activityRef: WeakReference<AppCompatActivity>,
            selectedAd: AdsResponse.FleekAd
        ): Dialog? {
            // Returns null once the activity is collected, and showAd then stores null.
            val activity = activityRef.get() ?: return null

            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null)
            val adClose = dialogView.findViewById<ImageView>(R.id.close)
            val adImageView = dialogView.findViewById<ImageView>(com.applovin.sdk.R.id.image)

            val dialogCustomImage = Dialog(activity, R.style.mydialog)
            // Set content and callbacks after dialog is initialized
            dialogCustomImage.setContentView(dialogView)
            adImageView.setOnClickListener(
                MultiClickListener(
                    dialogCustomImage,
                    selectedAd,
                    6,
                    activityRef
                )
            )
            adClose.setOnClickListener { dialogCustomImage.dismiss() }

            val adImageUrl = selectedAd.adImage
            // No show call appears in this method; the dialog and image view are handed to this
            // listener.
            val listener =
                GlideImageListener(activityRef, activity, adImageView, dialogCustomImage) as com.bumptech.glide.request.RequestListener<android.graphics.Bitmap>
            if (TextUtils.isEmpty(adImageUrl)) {
                adImageView.setImageBitmap(null)
            } else {
                // get blocks the calling thread until the load ends. A failed load is only logged,
                // and the dialog is still returned.
                try {
                    Glide.with(adImageView.context)
                        .asBitmap()
                        .load(adImageUrl)
                        .listener(listener)
                        .submit()
                        .get()
                } catch (_: Exception) {
                    Log.e("this", "setImage: ")
                }
            }
            return dialogCustomImage
        }
    }
}
