package app.core.helper

import android.content.Context

/** Routing-config sync task kept per manager index (AppHelper.getOrCreateWithContext). */
class TncSyncTask(val context: Context, val index: Int)
