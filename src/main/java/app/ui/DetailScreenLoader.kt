/*
 * Works out which anime the detail screen shows and builds the screen around it. It reads the
 * anime id from the activity's intent, looks it up in the local database, and fetches it from the
 * API only when no stored copy exists. It then themes the toolbar, tabs and header, sets up the
 * pager fragments and loads the header image. All results are written onto the passed
 * DetailActivity, whose anime, fragments and pagerAdapter fields stay shared with it. The screen
 * finishes itself whenever no anime can be resolved.
 */
package app.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.View
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.loadDetails
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.isSuccess
import adapters.PageFragmentAdapter
import app.network.ApiClient
import app.episodes.SeasonListFragment
import app.episodes.OverviewFragment
import app.episodes.EpisodeListFragment
import helper.applyError as setError
import app.util.isNotBlankText
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.security.cert.CertPathValidatorException

/**
 * Loads the anime for the detail screen, asking the API when it is not stored locally,
 * then sets up the title, theme colors, header image and tabs.
 */
class DetailScreenLoader(private val activity: DetailActivity) {

    /**
     * Must run on the main thread, because it changes views directly and moves only the database
     * read onto the IO dispatcher.
     */
    suspend fun load() {
        // With no intent or no extras this whole block is skipped, so anime stays unset and the
        // screen is closed at the null check further down.
        if (activity.intent != null && activity.intent.extras != null) {
            if (activity.intent.extras!!.containsKey("back_to_home")) {
                activity.goHomeOnBack = true
            }
            // A missing id closes the screen at once, before any lookup.
            if (!activity.intent.extras!!.containsKey("anime_id")) {
                activity.finish()
                return
            }
            val animeId = activity.intent.extras!!.getInt("anime_id")
            // A null result means the anime is not stored locally, which sends control into the
            // network path below.
            activity.anime = withContext(Dispatchers.IO) { App.getDatabase().animeDao().getAnime(animeId) }

            var rsl: DataResponse<AnimeModel>? = null

            // Only reached when there is no cached copy. It shows a blocking loader, and that
            // loader is dismissed on every path through showLayoutLoader before the null check.
            if (activity.anime == null) {
                activity.showLoader(activity.binding.main, "Loading Anime Please wait!", false, "Loading")

                var err: java.lang.Exception? = null
                try {
                    // A thrown exception is sorted into one of three groups: certificate failure,
                    // cancellation, or any other error.
                    rsl = ApiClient.getApi().getAnime(animeId)
                } catch (e: java.lang.Exception) {
                    err = e
                    Timber.e(e)
                    // Certificate failures stay without a response here and are retried below
                    val certificateError = e is CertPathValidatorException ||
                        (e.message != null && e.message!!.contains(
                            "java.security.cert.CertPathValidatorException"
                        ))
                    // A certificate failure leaves rsl null on purpose, so that the retry branch
                    // below runs.
                    if (!certificateError) {
                        // Cancellation is recognised only by text in the message. It gets status
                        // 499 with an empty message and is not reported to Crashlytics.
                        if ((e.message != null && e.message!!.contains(" was cancelled", true)) ||
                            (e.message != null && e.message!!.contains("Coroutine was cancelled", true)) ||
                            (e.message != null && e.message!!.contains("was cancelled; job", true))
                        ) {
                            rsl = DataResponse()
                            rsl.setError(499, "", e)
                        } else {
                            // Every other failure is reported to Crashlytics and becomes a 503
                            // response.
                            FirebaseCrashlytics.getInstance().recordException(e)
                            rsl = DataResponse()
                            rsl.setError(503, "Some thing went wrong please try again later!", e)
                        }
                    }
                }

                // rsl can still be null here only after a certificate failure.
                if (rsl == null) {
                    // When isReadyAsync(true) returns false, no retry is made and a connection
                    // error is recorded instead.
                    if (!App.isReadyAsync(true)) {
                        rsl = DataResponse()
                        rsl.setError(503, "Error connecting to server!", err)

                    } else {
                        // The client is reset before one retry. runCatching turns a failed retry
                        // into null instead of throwing.
                        ApiClient.resetClient(false)
                        rsl = runCatching { ApiClient.getApi().getAnime(animeId) }.getOrNull()
                    }
                }

                // Covers a retry that failed, keeping the original exception as the cause.
                if (rsl == null) {
                    rsl = DataResponse()
                    rsl.setError(503, "Some thing went wrong please try again later!", err)
                }
                // An error response leaves anime null, so the check just below closes the screen.
                if (rsl.isSuccess() && rsl.data != null) {
                    activity.anime = rsl.data
                    // Launched in the process-wide scope, not the activity's own scope.
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        activity.loadDetails()
                    }
                }
                activity.showLayoutLoader(activity.binding.main)
                if (activity.anime == null) {
                    activity.finish()
                    return
                }
            }

            // anime is non-null at this point: it came from the database or the API, or the method
            // has already returned.
            activity.binding.actionBarName.setText(activity.anime!!.title)

            val str = "DetailActivity#oncreate: " + activity.anime?.title
            if(str.isNotBlankText()){
                try{ FirebaseCrashlytics.getInstance().log(str) }catch(e:java.lang.Exception){ Timber.w(e) }
            }
        }

        // Dark mode uses black for the status bar, tabs, scrim and backgrounds. Light mode uses
        // dark red for the bars and white for the pager and image backgrounds.
        if (App.instance.darkMode) {
            activity.window.statusBarColor = activity.resources.getColor(R.color.colorThemeBlack)
            activity.binding.tabLayout.setBackgroundResource(R.color.colorThemeBlack)
            activity.binding.collapsingToolbar.setContentScrimResource(R.color.colorThemeBlack)
            activity.binding.viewPager.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorThemeBlack))
            activity.binding.image.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorThemeBlack))
        } else {
            activity.window.statusBarColor = activity.resources.getColor(R.color.colorThemeDarkRed)
            activity.binding.tabLayout.setBackgroundResource(R.color.colorThemeDarkRed)
            activity.binding.collapsingToolbar.setContentScrimResource(R.color.colorThemeDarkRed)
            activity.binding.viewPager.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
            activity.binding.image.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
        }
        activity.binding.rating.setOnClickListener(activity)
        activity.binding.floatingPlayButton.setOnClickListener(activity)
        // Fresh fragments are created on each load. Their arguments are attached further down,
        // before the adapter is set on the pager.
        activity.overviewFragment = OverviewFragment()
        activity.seasonsFragment = SeasonListFragment()
        activity.moviesFragment = SeasonListFragment()
        activity.videosFragment = EpisodeListFragment()
        if (App.isContentEnabled()) {
            activity.binding.viewPager.visibility = View.VISIBLE
            activity.binding.floatingPlayButton.visibility = View.GONE
            // An id below 1 counts as invalid. For example, a null anime falls back to 0 and
            // triggers a back press.
            if ((activity.anime?.animeId ?: 0) < 1) {
                activity.onBackPressed()
            } else {
                activity.lifecycleScope.launch {
                    activity.loadDetails()
                }
            }
        }

        // Reached with a null anime when the intent had no extras, because the block above was
        // skipped.
        val anime = activity.anime
        if (anime == null) {
            activity.finish()
            return
        }
        val image = anime.image
        if (!image.isNullOrEmpty()) {
            val imageView = activity.binding.image
            val listener = ImageLoadListener(activity, 0) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>
            // Clears any earlier bitmap before loading, and Glide failures are only logged.
            imageView.setImageBitmap(null)
            try {
                Glide.with(imageView.context).load(image).listener(listener).into(imageView)
            } catch (e: java.lang.Exception) {
                Timber.d(e)
            }
        }
        // With content disabled, the tabs are hidden and a message panel is shown in their place.
        if (!App.isContentEnabled()) {
            activity.binding.tabLayout.visibility = View.GONE
            activity.findViewById<View>(R.id.message_relative_layout).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.message_relative_layout).setOnClickListener(DismissClickListener(0))
        }
        // The tabs are bound here and bound again after the videos page is added, so that they
        // match the adapter's pages.
        activity.binding.tabLayout.setupWithViewPager(activity.binding.viewPager)
        activity.binding.backBtn.setOnClickListener(DetailClickListener(activity, 2))
        activity.binding.collapsingToolbar.title = ""
        activity.binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(activity, R.color.colorBlack))
        val pagerAdapter = PageFragmentAdapter(activity.supportFragmentManager)
        activity.pagerAdapter = pagerAdapter
        // The overview page is always the first page.
        pagerAdapter.addPage(activity.getString(R.string.overview), activity.overviewFragment!!)

        val overviewArgs = Bundle()
        val moviesArgs = Bundle()
        val episodesArgs = Bundle()
        val videosArgs = Bundle()
        // The videos list receives the id, title, image and the isLatest flag. The season lists
        // receive only the id, and the movies list is told apart by its "movie" entry.
        videosArgs.putInt("anime", activity.anime!!.animeId)
        videosArgs.putString("anime_title", activity.anime!!.title)
        videosArgs.putString("anime_image", activity.anime!!.image)
        videosArgs.putBoolean("isLatest", true)
        moviesArgs.putString("movie", "movie")
        moviesArgs.putInt("anime", activity.anime!!.animeId)
        episodesArgs.putInt("anime", activity.anime!!.animeId)
        // The full model is passed as JSON under the "anime_id" key.
        overviewArgs.putString("anime_id", Gson().toJson(activity.anime))
        activity.videosFragment!!.arguments = videosArgs
        activity.overviewFragment!!.arguments = overviewArgs
        activity.seasonsFragment!!.arguments = episodesArgs
        activity.moviesFragment!!.arguments = moviesArgs
        activity.binding.viewPager.adapter = activity.pagerAdapter
        // The videos page is added only when content is enabled. Calling notifyDataSetChanged
        // makes the already-attached pager pick up the new page.
        if (App.isContentEnabled()) {
            activity.pagerAdapter?.addPage(activity.getString(R.string.videos), activity.videosFragment!!)
            activity.pagerAdapter?.notifyDataSetChanged()
            activity.binding.tabLayout.setupWithViewPager(activity.binding.viewPager)
        }
    }
}
