package com.calbetor.animapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.animejojo.animjojoapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the launcher activity of the manifest opens the home screen; its picture goes to target/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {

    @Test
    fun theLauncherActivityShowsTheHomeScreen() {
        val activity = Backend.launch()
        // The home content is built once the app is ready, which is checked off the main thread.
        val navigation = Backend.waitFor { activity.findViewById<View>(R.id.bottomNavigation) }
        assertEquals(View.VISIBLE, navigation.visibility)
        Backend.waitFor { Backend.called("GET /mobile/anime/get_recent_videos").takeIf { it } }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
