package com.calbetor.animapp.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.RestrictedClickListener
import com.animejojo.animjojoapp.R

/** Shown while the app config's restrict mode is on: update the app (mode 0) or contact support (mode 1). */
class RestrictedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restricted)
        findViewById<View>(R.id.updateButton).setOnClickListener(RestrictedClickListener(this, 0))
        findViewById<View>(R.id.supportButton).setOnClickListener(RestrictedClickListener(this, 1))
    }

    companion object {
        const val NONE = 0
    }
}
