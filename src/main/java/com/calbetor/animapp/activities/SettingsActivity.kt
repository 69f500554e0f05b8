package com.calbetor.animapp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.SettingsBinding
import app.core.helper.AppHelper
import app.ui.SettingsClickListener
import app.ui.SettingsSwitchListener
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App

/**
 * Theme, download cleanup, video quality, sub/dub and notification switches, all kept in App.prefs().
 * The companion's getLaunchIntent opens this screen.
 */
class SettingsActivity : AppCompatActivity() {
    @JvmField
    var binding: SettingsBinding? = null

    companion object : AppHelper(3)

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme()
        super.onCreate(savedInstanceState)
        val b = SettingsBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        val prefs = App.prefs().prefs
        b.languageText.setText(if (prefs.getBoolean("dub", false)) R.string.dub_menu else R.string.sub_menu)
        b.videoQualityText.text = "${prefs.getInt("current_video_quality", 720)}p"
        b.newEpisodeSwitch.isChecked = prefs.getBoolean("new_episode_alert", true)
        b.dubEpisodeSwitch.isChecked = prefs.getBoolean("dub_episode_alert", true)
        b.newAnimeSwitch.isChecked = prefs.getBoolean("new_anime_alert", true)
        b.hideCommentSwitch.isChecked = prefs.getBoolean("hide_last_comment", false)
        listOf(b.newEpisodeSwitch, b.dubEpisodeSwitch, b.newAnimeSwitch, b.hideCommentSwitch)
            .forEachIndexed { kind, s -> s.setOnCheckedChangeListener(SettingsSwitchListener(kind)) }
        // Index = SettingsClickListener kind; the last row falls to its default branch.
        listOf(
            b.backButton, b.dubEpisodeLayout, b.themeLayout, b.clearStorageLayout, b.languageLayout,
            b.videoQualityLayout, b.newAnimeLayout, b.newEpisodeLayout, b.hideCommentLayout
        ).forEachIndexed { kind, v -> v.setOnClickListener(SettingsClickListener(this, kind)) }
    }

    fun applyTheme() {
        setTheme(if (App.instance.darkMode) R.style.AppThemeEnable else R.style.AppTheme)
    }
}
