package com.calbetor.animapp.ui

import android.content.Context
import android.util.AttributeSet
import androidx.mediarouter.app.MediaRouteButton

/**
 * The player's cast button (R.id.media_route_button); VideoPlayerHelper tints its indicator white.
 */
class CustomizedChromesCastButton(context: Context, attrs: AttributeSet?) : MediaRouteButton(context, attrs)
