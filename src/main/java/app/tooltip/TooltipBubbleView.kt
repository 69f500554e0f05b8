/*
 * Builds a tooltip bubble by inflating its layout into this FrameLayout and keeping its two
 * pointers, body frame and close button as fields that other code can position and wire up.
 */
package app.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.animejojo.animjojoapp.R

/**
 * Suppressed because the only constructor takes a popup, so the view is created in code and not
 * from XML.
 */
@SuppressLint("ViewConstructor")
class TooltipBubbleView(
    popup: TooltipPopup,
    context: Context
) : FrameLayout(context) {

    val topPointer: ImageView
    val bottomPointer: ImageView
    val bodyFrame: View
    val closeButton: ImageView

    init {
        LayoutInflater.from(context).inflate(
            R.layout.com_facebook_tooltip_bubble,
            this
        )
        topPointer = findViewById<View>(R.id.com_facebook_tooltip_bubble_view_top_pointer) as ImageView
        bottomPointer = findViewById<View>(R.id.com_facebook_tooltip_bubble_view_bottom_pointer) as ImageView
        bodyFrame = findViewById(R.id.com_facebook_body_frame)
        closeButton = findViewById<View>(R.id.com_facebook_button_xout) as ImageView
    }
}
