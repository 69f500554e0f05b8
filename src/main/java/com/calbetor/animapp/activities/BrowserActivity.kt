package com.calbetor.animapp.activities

import androidx.appcompat.app.AppCompatActivity

class BrowserActivity : AppCompatActivity()
