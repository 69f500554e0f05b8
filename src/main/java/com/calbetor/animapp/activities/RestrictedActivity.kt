package com.calbetor.animapp.activities

import androidx.appcompat.app.AppCompatActivity

class RestrictedActivity : AppCompatActivity() {
    companion object {
        const val NONE = 0
    }
}
