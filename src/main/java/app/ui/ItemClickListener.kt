/*
 * Routes list-item clicks for four menus through one listener, where the integer kind picks the
 * branch and sets how owner and target are cast. Kind 0 handles an episode's menu in the episode
 * list and kind 1 the video player's menu. Kind 2 handles a season's menu, and any other kind an
 * episode's menu in the season list. Slow work is launched as coroutines on the owner's
 * lifecycleScope, while dialogs and bottom sheets are built and shown directly in the click. Each
 * as cast throws ClassCastException if the caller passes an owner or target that doesn't match its
 * kind.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.lifecycleScope
import builders.CoroutineBuilders
import app.episodes.AddEpisodeDialog
import app.episodes.addEpisodesCoroutine
import app.episodes.EpisodeAddClickHandler
import app.episodes.SeasonListFragment
import app.episodes.SendEpisodeNotification
import app.logging.LogDispatcher
import sheetbuilder.SheetBuilder as AlertDialogBuilder
import sheet.SheetDialog as MenuSheetDialog
import reporting.AppComponent
import app.util.isNotBlankText
import app.util.showToastMessage
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.SeasonModel
import kotlin.jvm.internal.Ref

/**
 * kind selects the branch in onItemClick; owner is the screen hosting the list and target is the
 * data the menu acts on, typed only by that branch's casts.
 */
class ItemClickListener(
    val kind: Int,
    val owner: Any?,
    val target: Any?
) : AdapterView.OnItemClickListener {

    /**
     * Kind 0 matches on the row id while every other kind matches on position, so the kind 0
     * adapter has to report ids 0, 1 and 2 for its entries.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val activity = owner as EpisodeListActivity
                val item = target as EpisodeModel
                // Item ids 0 and 1 send notifications, 2 marks the episode as dubbed
                when (id) {
                    0L, 1L -> {
                        val scope = activity.lifecycleScope
                        // The raw id goes to the job, so it can tell the two notification entries
                        // apart.
                        CoroutineBuilders.launch(
                            scope
                        ) { SendNotificationJob(activity, item, id).run() }
                    }
                    2L -> {
                        val epNum = item.episodeNumber
                        // Only episode number 1 is refused; any other value, including 0 or a
                        // negative one, launches the dub coroutine.
                        if (epNum != 1) {
                            val scope = activity.lifecycleScope
                            CoroutineBuilders.launch(
                                scope
                            ) { addDubEpisodeCoroutine(activity, item) }
                        } else {
                            showToastMessage(
                                activity,
                                1,
                                "can't make first episode dub from app. Make sure first you added from web and make dub from web."
                            )
                        }
                    }
                    else -> {}
                }
            }

            1 -> {
                val activity = owner as VideoPlayerActivity
                // The Ref holds the menu sheet that showed this list; its element is read after
                // the when, so that sheet is cancelled whatever position was clicked, unmatched
                // ones included.
                val menuList = target as Ref.ObjectRef<*>
                when (position) {
                    0 -> activity.openQualityBottomSheet()
                    1 -> {
                        if (isNotBlankText("openSpeedBottomSheet")) {
                            try {
                                // A logging failure is caught and only clears LogDispatcher, so it
                                // does not stop the sheet from opening.
                                AppComponent.getInstance().log("openSpeedBottomSheet")
                            } catch (e: Exception) {
                                LogDispatcher.clear()
                            }
                        }
                        // Cancelling the earlier speed sheet before the field is overwritten keeps
                        // at most one such sheet open.
                        val prev = activity.speedBottomSheet
                        if (prev != null) {
                            prev.cancel()
                        }
                        // Dark mode selects the two-argument builder; the rest of the setup is the
                        // same for both.
                        val builder = if (App.instance.darkMode) {
                            AlertDialogBuilder(activity, 0)
                        } else {
                            AlertDialogBuilder(activity)
                        }
                        builder.dialog.setTitle("Select Playback Speed")
                        // Entry ids run from 1 to 5 in speed order, and the listener set below
                        // receives their clicks.
                        builder.addItem(1, "1.0x")
                        builder.addItem(2, "1.5x")
                        builder.addItem(3, "2.0x")
                        builder.addItem(4, "2.5x")
                        builder.addItem(5, "3.0x")
                        builder.setOnItemClickListener(VideoPlayerItemClickListener(activity, 0))
                        // The sheet is stored on the activity before it is shown, so the next
                        // speed click can find and cancel it.
                        val sheet = builder.dialog as MenuSheetDialog?
                        activity.speedBottomSheet = sheet
                        if (sheet != null) {
                            sheet.showSheet()
                        }
                    }
                    2 -> {
                        if (isNotBlankText("reportDialog")) {
                            try {
                                AppComponent.getInstance().log("reportDialog")
                            } catch (e: Exception) {
                                LogDispatcher.clear()
                            }
                        }
                        // Each click creates a new dialog and stores it in activeDialog, which the
                        // following lines reach through !!.
                        activity.activeDialog = Dialog(activity)
                        activity.activeDialog!!.setContentView(R.layout.layout_video_report_dailog)
                        activity.activeDialog!!
                            .findViewById<View>(R.id.report_button)
                            .setOnClickListener(videoplayer.ClickHandler(activity, 15))
                        activity.activeDialog!!
                            .findViewById<View>(R.id.cancel_button)
                            .setOnClickListener(videoplayer.ClickHandler(activity, 16))
                        // reportButton refers to the same view that was just given click handler
                        // 15.
                        activity.reportButton = activity.activeDialog!!.findViewById<Button>(R.id.report_button)
                        activity.slowLinkRadio = activity.activeDialog!!.findViewById<AppCompatRadioButton>(R.id.slow_link_radio_button)
                        activity.linkNotWorkingRadio = activity.activeDialog!!.findViewById<AppCompatRadioButton>(R.id.link_not_working_radio_button)
                        activity.incorrectVideoRadio = activity.activeDialog!!.findViewById<AppCompatRadioButton>(R.id.incorrect_video_radio_button)
                        // Each radio button reports check changes to the activity; if a layout
                        // lacks one of these ids, findViewById gives null and that button is
                        // skipped.
                        val slowLink = activity.slowLinkRadio
                        if (slowLink != null) {
                            slowLink.setOnCheckedChangeListener(activity)
                        }
                        val notWorking = activity.linkNotWorkingRadio
                        if (notWorking != null) {
                            notWorking.setOnCheckedChangeListener(activity)
                        }
                        val incorrect = activity.incorrectVideoRadio
                        if (incorrect != null) {
                            incorrect.setOnCheckedChangeListener(activity)
                        }
                        // With a transparent window background, only the layout's own background
                        // shows; width then fills the screen and height wraps the content.
                        activity.activeDialog!!.window!!
                            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val window = activity.activeDialog!!.window!!
                        val params = window.attributes
                        params.width = WindowManager.LayoutParams.MATCH_PARENT
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT
                        // The params are written back with setAttributes because changing the
                        // attributes object alone does not update the window.
                        val t = activity.activeDialog!!.window!!
                        t.setAttributes(params)
                        // Any exception from show is swallowed, so a failed show leaves
                        // activeDialog set but nothing on screen.
                        runCatching {
                            activity.activeDialog!!.show()
                        }
                    }
                }
                val menuDialog = menuList.element as MenuSheetDialog?
                if (menuDialog != null) {
                    menuDialog.cancel()
                }
            }

            // Position 0 asks for an episode number in a dialog, position 1 adds episodes in the
            // background, and other positions do nothing.
            2 -> {
                val context = owner as SeasonListFragment
                val season = target as SeasonModel
                when (position) {
                    0 -> {
                        val seasonId = season.seasonId
                        val fragment = AddEpisodeDialog()
                        val args = Bundle()
                        args.putString("title", "Enter Episode Number")
                        args.putString("hint", "Episode Number")
                        args.putString("text", null)
                        args.putBoolean("multiline", false)
                        fragment.arguments = args
                        fragment.show(
                            context.requireActivity().supportFragmentManager,
                            "episodeDialog"
                        )
                        // The callback ignores its first two arguments. When text is non-null, it
                        // runs EpisodeAddClickHandler for this season with the dialog's edit text
                        // and both check boxes.
                        fragment.callback = { _, _, text -> if (text != null) EpisodeAddClickHandler(context, seasonId)(fragment.editText, fragment.checkBox, fragment.notifyCheckBox) }
                    }
                    1 -> {
                        val seasonId = season.seasonId
                        CoroutineBuilders.launch(context.lifecycleScope) { addEpisodesCoroutine(context, seasonId) }
                    }
                    else -> {}
                }
            }

            else -> {
                // Any kind other than 0, 1 or 2 lands here, so owner and target must then be a
                // SeasonListFragment and an EpisodeModel.
                val context = owner as SeasonListFragment
                val episode = target as EpisodeModel
                when (position) {
                    0, 1 -> {
                        CoroutineBuilders.launch(
                            context.lifecycleScope
                        ) { SendEpisodeNotification(context, episode, position)() }
                    }
                    else -> {}
                }
            }
        }
    }
}
