/*
 * Shows comments in a themed panel with a close button, an input footer and a counter.
 * onCreateView builds the views, reuses or creates the adapter, attaches a scroll listener and
 * starts the first load. addComments pushes new comments to the top, where getLatestCommentId
 * reads them back. The count lives in a field, so a value set before the view exists is shown once
 * it is created.
 */
package app.comments

import android.os.Bundle
import com.calbetor.animapp.App
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LayoutVariantBinding
import app.logging.LogDispatcher
import app.ui.ManagerScrollListener
import app.util.PrefsStore
import app.util.formatCount
import adapters.CommentBindingHolder
import adapters.LoadMoreAdapter
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.model.CommentModel
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.launch

class CommentsFragment : Fragment() {

    companion object {
        const val START_POSITION = 0
    }

    private var binding: LayoutVariantBinding? = null
    lateinit var progressBar: ProgressBar
    @JvmField var recyclerView: RecyclerView? = null
    private var commentsCounterTextView: TextView? = null
    private var adapter: LoadMoreAdapter? = null

    var page = 0
    var lastCommentId = 0
    var onCommentPosted: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    /**
     * Kept apart from the TextView so that onCreateView can show a count that setCommentsCount
     * received while no view existed.
     */
    private var commentsCount = 0
    private var loadJob: kotlinx.coroutines.Job? = null
    private var refreshJob: kotlinx.coroutines.Job? = null
    private var isFirstResume = true
    var isLoading = false
    private var currentPage = 0

    /**
     * Does nothing until onCreateView has created the adapter. Each non-null comment is inserted
     * at index 0 in input order, so for [A, B] the list starts B, A.
     */
    fun addComments(comments: List<CommentModel?>) {
        if (adapter != null) {
            for (comment in comments) {
                val commentAdapter = getAdapter()
                if (comment != null) {
                    // new comments go on top of the list
                    commentAdapter.items.add(0, comment)
                    try {
                        // Runs once per inserted comment, and a failure is caught so the remaining
                        // comments are still inserted.
                        commentAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        LogDispatcher.clear()
                    }
                }
            }
        }
    }

    /**
     * Throws instead of returning null, so callers must run only after onCreateView has set the
     * adapter.
     */
    fun getAdapter(): LoadMoreAdapter {
        return adapter
            ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
    }

    /**
     * Returns 0 when there is no adapter yet or when the first item is no comment model.
     */
    fun getLatestCommentId(): Int {
        if (adapter != null) {
            return (getAdapter().items.firstOrNull() as CommentModel?)?.commentId ?: 0
        }
        return 0
    }

    fun setCommentsCount(count: Int) {
        commentsCount = count
        // If the counter view has not been found yet, only the stored count changes and
        // onCreateView shows it later.
        commentsCounterTextView?.let { view ->
            view.text = formatCount(count)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The boolean preference "theme" picks between the two app styles; false or an absent key
        // gives AppTheme.
        val contextThemeWrapper = ContextThemeWrapper(
            activity,
            if (App.prefs().prefs.getBoolean("theme", false)) {
                R.style.AppThemeEnable
            } else {
                R.style.AppTheme
            }
        )

        // Cloning the inflater into the themed context makes the layout use the chosen style
        // instead of the activity's own theme.
        val rootView = inflater.cloneInContext(contextThemeWrapper)
            .inflate(R.layout.fragment_item_list_dialog_list_dialog, container, false)

        val closeButton: ImageView? = ViewBindings.findChildViewById(rootView, R.id.close_btn)
        val footerView: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.comment_input_layout)
        val commentUserImage: CircleImageView? = ViewBindings.findChildViewById(rootView, R.id.commentUserImage)
        val commentsCounter: TextView? = ViewBindings.findChildViewById(rootView, R.id.comments_counter)
        val listView: RecyclerView? = ViewBindings.findChildViewById(rootView, R.id.list)
        val progressBarView: ProgressBar? = ViewBindings.findChildViewById(rootView, R.id.progress_bar)

        // If several views are missing, the message names only the first one in the order checked
        // here.
        if (closeButton == null || footerView == null || commentUserImage == null || commentsCounter == null || listView == null || progressBarView == null) {
            throw NullPointerException(
                "Missing required view with ID: ${rootView.getResources().getResourceName(
                    when {
                        closeButton == null -> R.id.close_btn
                        footerView == null -> R.id.comment_input_layout
                        commentUserImage == null -> R.id.commentUserImage
                        commentsCounter == null -> R.id.comments_counter
                        listView == null -> R.id.list
                        else -> R.id.progress_bar
                    }
                )}"
            )
        }

        binding = LayoutVariantBinding(
            rootView as LinearLayout,
            closeButton,
            footerView,
            commentUserImage,
            commentsCounter,
            listView,
            progressBarView
        )

        // Both views share one listener class; the second argument, 0 for close and 1 for the
        // footer, tells them apart.
        closeButton.setOnClickListener(CommentsClickListener(this, 0))

        (binding?.footerView as LinearLayout).setOnClickListener(CommentsClickListener(this, 1))

        progressBar = binding?.emptyView as ProgressBar
        recyclerView = binding?.listView as RecyclerView
        commentsCounterTextView = binding?.titleText as TextView

        commentsCounterTextView?.text = formatCount(commentsCount)

        // The adapter outlives a recreated view, so items loaded earlier are kept and shown again
        // in the new RecyclerView.
        if (adapter == null) {
            adapter = CommentAdapter(this)
        }

        val layoutManager = LinearLayoutManager(requireActivity())
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = getAdapter()
        recyclerView?.addOnScrollListener(ManagerScrollListener(
            layoutManager,
            this,
            6
        ))

        currentPage = 0
        val lifecycleScope = this.lifecycleScope
        // Runs in the fragment's lifecycle scope, so the load is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { loadComments(this@CommentsFragment, false) }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view binding so the fragment no longer holds the destroyed views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // True only until the fragment has resumed once.
        isFirstResume = false
    }
}
