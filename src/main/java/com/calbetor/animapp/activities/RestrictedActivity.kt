package com.calbetor.animapp.activities

import androidx.appcompat.app.AppCompatActivity

class RestrictedActivity : AppCompatActivity()
