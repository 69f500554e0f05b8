/*
 * A full-screen dialog that lists the server links for one video and lets the user pick one.
 * setServers numbers the incoming links, wraps them with the video id and type, redraws, and
 * starts a refresh coroutine. refreshList rebuilds the adapter on each call and marks the row
 * whose id matches selectedId. Taps go through LinkClickHandler, which reads and writes the public
 * fields and callbacks. confirmSelection instead settles a pending request through
 * ServerLinkHandler.
 */
package com.calbetor.animapp.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.LoadMoreAdapter
import app.episodes.ServerListRefreshCoroutine
import databinding.FragmentListBinding
import app.logging.LogDispatcher
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.helper.link.LinkModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ServerListFragment : DialogFragment() {

    @Keep
    data class CallbackLink(
        val videoId: Int,
        val type: String,
        val linkModel: LinkModel?
    )

    /**
     * One row: the video id and type passed to setServers, paired with one numbered link.
     */
    @Keep
    data class ServerLinkModel(
        val videoId: Int,
        val type: String,
        val linkModel: LinkModel,
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * confirmSelection consumes this once and then clears it, so a second confirmation does
     * nothing until a new request is set.
     */
    @JvmField
    var pendingRequest: LinkCallback? = null
    @JvmField
    val selectedLinks = CopyOnWriteArrayList<Int>()
    @JvmField
    val serverLinks = CopyOnWriteArrayList<ServerLinkModel>()
    private var recyclerView: RecyclerView? = null
    private var bindingAdapter: LoadMoreAdapter? = null
    @JvmField
    var hideProgress: Boolean = false
    @JvmField
    var progressBar: ProgressBar? = null
    private var textViewTitle: TextView? = null
    /**
     * Grows by one each time LinkClickHandler ranks a previous selection, and reset puts it back
     * to 10.
     */
    @JvmField
    var nextSortIndex: Int = 10
    @JvmField
    val orderByVideoId = ConcurrentHashMap<Int, Int>()
    @JvmField
    var videoId: Int? = null
    @JvmField
    var type: String? = null
    private var binding: FragmentListBinding? = null
    /**
     * The linkModel id of the chosen row, or null when nothing is chosen.
     */
    @JvmField
    var selectedId: Int? = null
    /**
     * Returns true when the dialog should close after the link is selected.
     */
    var onLinkSelected: ((ServerLinkModel) -> Boolean)? = null
    var onLinkConfirmed: ((ServerLinkModel) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    @JvmField
    var castMode: Boolean = false
    @JvmField
    var isDownloadMode: Boolean = false

    /**
     * Clears every piece of selection, ranking and link state under the instance lock, then
     * redraws, which shows an empty list if the view exists.
     */
    fun reset() = synchronized(this) {
        LogDispatcher.verbose("$pendingRequest ${serverLinks.size}")
        selectedLinks.clear()
        hideProgress = false
        selectedId = null
        pendingRequest = null
        serverLinks.clear()
        nextSortIndex = 10
        orderByVideoId.clear()
        refreshList()
    }

    @Synchronized
    fun confirmSelection(result: ServerLinkModel?) {
        LogDispatcher.verbose("$pendingRequest $result")
        if (pendingRequest != null) {
            // The selection is recorded before the handler coroutine starts, so the list already
            // shows the result.
            setSelectedLink(result)
            val req = pendingRequest ?: return
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(Dispatchers.Main, block = ServerLinkHandler(result, this@ServerListFragment, req, null) as suspend CoroutineScope.() -> Unit)
            pendingRequest = null
        }
    }

    /**
     * The list is redrawn only while visible. Otherwise the new selectedId is applied the next
     * time refreshList runs, for example from onCreateView.
     */
    fun setSelectedLink(result: ServerLinkModel?) {
        selectedId = result?.linkModel?.id
        if (isVisible) {
            refreshList()
        }
    }

    @Synchronized
    fun setServers(id: Int, t: String, links: CopyOnWriteArrayList<LinkModel>) {
        serverLinks.clear()
        videoId = id
        type = t
        links.forEachIndexed { linkIndex, serverLink ->
            serverLink.id = linkIndex + 1
            serverLinks.add(
                ServerLinkModel(
                    id,
                    t,
                    serverLink
                )
            )
        }
        refreshList()
        // A non-forced refresh starts right after the new links are drawn.
        fetchLinks(false)
    }

    fun refreshList() {
        synchronized(this) {
            // Does nothing before onCreateView sets recyclerView, or while the fragment is
            // detached.
            recyclerView?.let { view ->
                if (activity != null && isAdded) {
                    // Binding variable ids mapped to the download and cast flags
                    val items = listOf(
                        3 to isDownloadMode,
                        2 to castMode
                    )
                    // A new adapter and layout manager are created on every call instead of
                    // updating the old ones.
                    val localAdapter = LoadMoreAdapter(R.layout.link_list_item, 6, items).also {
                        bindingAdapter = it
                    }
                    view.apply {
                        layoutManager = LinearLayoutManager(view.context)
                        adapter = localAdapter
                    }
                    serverLinks.forEach {
                        // Flags are recomputed for all links, so only rows matching selectedId
                        // stay marked.
                        it.linkModel.selected = selectedId != null && it.linkModel.id == selectedId
                    }
                    localAdapter.setItems(serverLinks)
                    // Each tap creates a fresh handler bound to this fragment.
                    localAdapter.itemClickListener = { item, holder -> LinkClickHandler(this).invoke(item as ServerLinkModel, holder.itemView) }
                }
            }
        }
    }

    fun fetchLinks(force: Boolean) {
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(Dispatchers.Main, block = ServerListRefreshCoroutine(this, force, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the dialog's content is set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListBinding.inflate(inflater, container, false).apply {
            this@ServerListFragment.recyclerView = recyclerView
            this@ServerListFragment.progressBar = progressBar
            textViewTitle = serverTitle
            backBtn.setOnClickListener {
                dismiss()
            }
            // hideProgress may be set before the view exists, so it is applied when the view is
            // created.
            this@ServerListFragment.progressBar?.visibility = if (hideProgress) View.GONE else View.VISIBLE
            refreshList()
            textViewTitle?.text =
                if (isDownloadMode) "Select Download Server Link" else "Select Video Server"
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so no view references outlive the fragment.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the superclass handles the dismissal.
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Overrides the default dialog size and background so the list fills the screen on
            // white.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }
}
