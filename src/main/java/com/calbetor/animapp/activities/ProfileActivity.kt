/*
 * Shows a user profile screen: a header with avatar, cover, name, join age and counts, above a
 * tabbed pager of history and anime lists. onCreate takes one of two paths. If the launching
 * intent carries both "id" and "type" extras, it shows that profile from the extras and calls
 * loadProfileTask with false. Otherwise, if a stored user exists, it shows that user, wires the
 * edit-profile clicks and calls loadProfileTask with true. Both paths feed bindProfile, then the
 * pager is built. Fields such as id and watchTime are set in the first half of onCreate and read
 * when the fragments are made, so that order matters.
 */
package com.calbetor.animapp.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted

import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.model.PageModel
import com.calbetor.animapp.model.UserModel
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import app.ui.ActivityResultHandler
import app.ui.ImageLoadListener
import app.ui.ProfileEpisodesLoader
import app.ui.loadProfileTask
import app.ui.ProfileTabListener

import adapters.LoadMoreAdapter
import adapters.PageFragmentAdapter

import kotlinx.coroutines.launch

import app.binding.ProfileBinding

import app.profile.anime.UserAnimeFragment
import app.profile.anime.WatchHistoryFragment

import app.util.AppUtils

import app.core.helper.AppHelper

import app.logging.LogDispatcher

import uj.TextFormatter

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ProfileActivity : BaseLoaderActivity(), View.OnClickListener, View.OnTouchListener {
    /**
     * This is the first pager page. The coroutine launched in onCreate also reads it once the
     * activity has started.
     */
    var watchTimeFragment: WatchHistoryFragment? = null
    var fragmentList: List<Any>? = null
    /**
     * Set from the "id" extra, or to DEFAULT_VALUE for the stored user. It is copied into
     * UserAnimeFragment's arguments only when it differs from DEFAULT_VALUE.
     */
    var id = 0
    var contentFragment: UserAnimeFragment? = null
    var userModels: MutableList<UserModel?>? = ArrayList()
    /**
     * Taken from the "type" extra and passed to bindProfile, where it picks the avatar border.
     */
    var profileType = 0
    var items: List<Int> = emptyList()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: PageFragmentAdapter

    companion object {
        /**
         * Marks the stored user's own profile. An incoming "id" of 0 is treated the same way when
         * the fragment arguments are chosen.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Fills the header views from plain values and needs binding to be inflated first.
     */
    fun bindProfile(name: String?, image: String?, cover: String?, email: String?, joinDate: String?, type: Int) {
        try {
            // A null joinDate or a parse failure throws inside the try, so createdTime keeps its
            // previous text.
            var startTime: Long = AppUtils.parseDateTime(joinDate!!).time
            // A join time in the future is clamped to now, so elapsed becomes 0 and the text reads
            // "Just Now".
            if (System.currentTimeMillis() - startTime < 0) startTime = System.currentTimeMillis()
            val endTime = System.currentTimeMillis()
            var elapsed = endTime - startTime
            if (elapsed < 0) elapsed = 0
            // Example: a join 30 s ago gives 30000 ms, which is within 60000 ms, so the text is
            // "Just Now". A join 3 hours ago gives an abbreviated relative span with minute
            // resolution.
            binding.createdTime.text = if (elapsed in 0L..DateUtils.MINUTE_IN_MILLIS) {
                "Just Now"
            } else {
                DateUtils.getRelativeTimeSpanString(startTime, endTime, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
            }
        } catch (e: Exception) {
        }
        Glide.with(this).load(image).into(binding.userImage)
        if (!TextUtils.isEmpty(cover)) {
            val backgroundImage: ImageView = binding.backgroundImage
            val coverUrl: String = cover!!
            val imageListener = ImageLoadListener(this, 1) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>
            // Clears the old bitmap so a cover from an earlier bind is not shown while the new one
            // loads.
            backgroundImage.setImageBitmap(null)
            try {
                Glide.with(backgroundImage.context).load(coverUrl).listener(imageListener).into(backgroundImage)
            } catch (e: Exception) {
                LogDispatcher.debug()
            }
        } else {
            // A null or empty cover falls back to the bundled drawable.
            binding.backgroundImage.setImageResource(R.drawable.temp)
        }
        // A null name throws here, and nothing in this method catches it.
        val userName: String = name!!
        // Falls back to the raw name when formatting fails
        binding.userName.text = try { TextFormatter.format(userName) } catch (e: Exception) { userName }
        binding.email.text = email
        // The toolbar gets the raw name, while userName gets the formatted one.
        binding.collapsingToolbar.title = name

        val imageView: CircleImageView = binding.userImage
        // Type 4 gets a golden border of width 4, and type 3 gets dark red at width 4. Any other
        // value gets the icon colour at width 2.
        when (type) {
            4 -> {
                imageView.borderColor = ContextCompat.getColor(this, R.color.colorGolden)
                imageView.borderWidth = 4
            }
            3 -> {
                imageView.borderWidth = 4
                imageView.borderColor = ContextCompat.getColor(this, R.color.colorThemeDarkRed)
            }
            else -> {
                imageView.borderWidth = 2
                imageView.borderColor = ContextCompat.getColor(this, R.color.colorIcon)
            }
        }
    }

    lateinit var binding: ProfileBinding
    
    /**
     * Both ids are registered only on the stored-user path, so editing is reachable only from
     * one's own profile.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.settings, R.id.imageLayout -> launchIntent(Intent(this, EditProfileActivity::class.java), ActivityResultHandler(this, 3))
        }
    }
    /**
     * Only the extras path assigns these strings in this class, and they are shown as the posts,
     * followers and following counts.
     */
    var profileName: String? = null
    var postsCount: String? = null
    var followersCount: String? = null
    var followingCount: String? = null
    /**
     * Stays 0.0 unless the "watch_time" extra is present, and 0.0 selects the no-argument
     * WatchHistoryFragment.
     */
    var watchTime = 0.0
    var profileImage: String? = null

    @Suppress("UNCHECKED_CAST")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before bindProfile and every binding access below.
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LoadMoreAdapter(R.layout.anime_item, 6)
        // Both keys are required; with only one of them the stored-user branch runs.
        if (intent.extras != null && intent.extras!!.containsKey("id") && intent.extras!!.containsKey("type")) {
            id = intent.extras!!.getInt("id")
            profileType = intent.extras!!.getInt("type")
            val status: Int = intent.extras!!.getInt("status")
            val cover: String? = intent.extras!!.getString("cover")
            val timestamp: String? = intent.extras!!.getString("timestamp")
            profileName = intent.extras!!.getString("name")
            postsCount = intent.extras!!.getString("posts")
            followersCount = intent.extras!!.getString("followers")
            followingCount = intent.extras!!.getString("following")
            watchTime = intent.extras!!.getDouble("watch_time")
            profileImage = intent.extras!!.getString("image")
            binding.posts.text = postsCount
            binding.followers.text = followersCount
            binding.following.text = followingCount
            // Settings and email are hidden for another user's profile, and bindProfile gets a
            // null email.
            binding.settings.visibility = View.GONE
            binding.email.visibility = View.GONE
            bindProfile(profileName, profileImage, cover, null, timestamp, profileType)
            lifecycleScope.launch { loadProfileTask(id, this@ProfileActivity, false) }
            binding.posts.text = postsCount
            binding.followers.text = followersCount
            binding.following.text = followingCount
        } else {
            val sp: AppHelper = App.appHelper
            val userModel: UserModel? = sp.getAppInstance().user
            if (userModel != null) {
                // Resetting id keeps UserAnimeFragment free of arguments for one's own profile.
                id = DEFAULT_VALUE
                binding.settings.setOnClickListener(this)
                binding.imageLayout.setOnClickListener(this)
                binding.email.visibility = View.VISIBLE
                lifecycleScope.launch { loadProfileTask(userModel.getUserId(), this@ProfileActivity, true) }
                // The top margin is changed only when the layout params support margins;
                // requestLayout applies it.
                binding.followingInfoLayout.layoutParams.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        it.setMargins(0, 10, 0, 0)
                        binding.followingInfoLayout.requestLayout()
                    }
                }
                bindProfile(userModel.getName(), userModel.getImage(), userModel.getCoverImage(), userModel.getEmail(), userModel.getUserTimestamp(), userModel.getUserType())

                // When history is pro-only and the pro check fails, the episodes loader is not
                // started. The history tab is made below, so its views change once it has started.
                if(AppHelper.getAppConfig().onlyProHistory && !sp.isEnabled()) {
                    // The coroutine body runs after onCreate returns, so by the time the activity
                    // has started, watchTimeFragment has been assigned below. It then waits for
                    // the fragment itself to start before touching its binding.
                    lifecycleScope.launch {
                        withStarted { }
                        watchTimeFragment?.let { fragment ->
                            fragment.lifecycle.withStarted { }
                            fragment.binding.recyclerView.visibility = View.GONE
                            fragment.binding.headerView.visibility = View.VISIBLE
                        }
                    }
                } else if (sp.getAppInstance().user != null) {
                    lifecycleScope.launch { ProfileEpisodesLoader(this@ProfileActivity).load() }
                }
                binding.posts.text = postsCount
                binding.followers.text = followersCount
                binding.following.text = followingCount
            }
        }
        // Dark mode recolours the app bar, tabs, pager, scrim and status bar directly.
        if (App.appHelper.getAppInstance().darkMode) {
            setTheme(R.style.AppThemeEnable)
            binding.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            binding.tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            binding.viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            binding.collapsingToolbar.setContentScrimResource(R.color.colorThemeBlack)
            window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
        }

        // A non-zero watch time from the extras is handed to the fragment.
        watchTimeFragment = if (watchTime != 0.0) WatchHistoryFragment.newInstance(watchTime) else WatchHistoryFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        contentFragment = UserAnimeFragment()
        // The bundle carries id only when viewing another user's profile.
        if (id != DEFAULT_VALUE) contentFragment!!.arguments = bundle
        // Tabs are created from the adapter once it is attached, so the icon loop must come after
        // that.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.backButton.setOnClickListener { onBackPressed() }
        pagerAdapter = PageFragmentAdapter(supportFragmentManager)
        // History is always page 0; the anime page is added as page 1 only in anime mode.
        pagerAdapter.pages.add(PageModel(null, watchTimeFragment!!, R.drawable.ic_insert_chart_black_24dp))
        if (App.appHelper.isAnimeMode()) pagerAdapter.pages.add(PageModel(null, contentFragment!!, R.drawable.ic_subscriptions_icon))
        binding.viewPager.adapter = pagerAdapter
        try {
            // Tab 0 is tinted orange as the initially selected tab. The others are white in dark
            // mode or the icon colour otherwise. Any null tab or icon throws, and the remaining
            // tabs are left untinted.
            for (i in 0 until binding.tabLayout.tabCount) {
                val tab = binding.tabLayout.getTabAt(i)
                val drawableResId = (pagerAdapter.pages[i] as PageModel).icon
                tab!!.setIcon(drawableResId)
                if (i == 0) {
                    val selectedIconColor: Int = ContextCompat.getColor(this, R.color.colorOrange)
                    binding.tabLayout.getTabAt(i)!!.icon!!.setColorFilter(selectedIconColor, PorterDuff.Mode.SRC_IN)
                } else {
                    val unselectedIconColor: Int = if (App.appHelper.getAppInstance().darkMode) ContextCompat.getColor(this, R.color.white) else ContextCompat.getColor(this, R.color.colorIcon)
                    binding.tabLayout.getTabAt(i)!!.icon!!.setColorFilter(unselectedIconColor, PorterDuff.Mode.SRC_IN)
                }
            }
        } catch (e: Exception) {
            /* Do nothing*/
        }
        val tabSelectedListener = ProfileTabListener(this, binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * ACTION_DOWN and ACTION_UP throw NullPointerException; every other action returns true.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                throw NullPointerException()
            }
            MotionEvent.ACTION_UP -> {
                throw NullPointerException()
            }
        }
        return true
    }

}
