/*
 * Sizes an ad image view from a computed layout offset, sets the bitmap and shows the dialog with
 * a full-screen window.
 */
package com.calbetor.animapp.helper.ad

import android.app.Dialog
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils

suspend fun layoutAdDialog(
    activity: AppCompatActivity,
    adWidth: Int,
    adHeight: Int,
    hostActivity: AppCompatActivity,
    imageView: ImageView,
    resource: Bitmap,
    dialog: Dialog
) {
    val offset = AppUtils.computeLayoutOffset(activity,
        adWidth.toFloat(), adHeight.toFloat()
    )
    // Shadows the adHeight parameter, so the height used below is the offset's y rounded: 312.6
    // becomes 313.
    val adHeight: Int = Math.round(offset.y)
    val mDeviceHeight = hostActivity.resources.displayMetrics.heightPixels

    val lp = imageView.layoutParams as RelativeLayout.LayoutParams
    // With isRight the view takes the full device height and fits the whole image; otherwise it is
    // cropped to that rounded height.
    if (offset.isRight) {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        lp.height = mDeviceHeight
    } else {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        lp.height = adHeight
    }
    imageView.setImageBitmap(resource)

    val window: Window = dialog.window!!
    window.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    runCatching {
        dialog.show()
    }
}
