/*
 * Handles a tap on a ServerListFragment row by reading and changing that fragment's selection
 * state. In download mode the tapped link is confirmed and the dialog closes. Otherwise the
 * previous selection is ranked, and the tapped link is selected if onLinkSelected is set.
 */
package com.calbetor.animapp.fragments

import android.view.View
import app.util.launchFragmentTask

class LinkClickHandler(val fragment: ServerListFragment) :
    (ServerListFragment.ServerLinkModel, View) -> Unit {

    override fun invoke(item: ServerListFragment.ServerLinkModel, view: View) {
        with(fragment) {
            if (isDownloadMode) {
                onLinkConfirmed?.invoke(item)
                dismiss()
            } else {
                // selectedId still holds the previous choice here. Ids are 1-based, so after a
                // reset a prior id of 2 gets rank 10 and the counter moves to 11.
                selectedId?.let { key ->
                    if (key > ServerListFragment.DEFAULT_INDEX) {
                        orderByVideoId[key] = nextSortIndex++
                    }
                }
                onLinkSelected?.let { block ->
                    selectedLinks.clear()
                    // selectedLinks is already cleared when cast mode rejects a link, but the
                    // selection stays unchanged.
                    if (castMode && !item.linkModel.castSupported) {
                        launchFragmentTask(0, fragment, "Casting not supporting for this server!")
                    } else {
                        setSelectedLink(item)
                        val shouldDismiss = block.invoke(item)
                        if (shouldDismiss) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
