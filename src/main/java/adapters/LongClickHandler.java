/*
 * Long-click listener with two modes chosen by the constructor. For a load-more list it forwards
 * the item and its holder to the adapter's long-click callback. For the comments list it offers to
 * delete the pressed comment when it belongs to the current app user. Confirming launches the
 * deletion in the fragment's lifecycle scope, so the work is cancelled if that fragment is
 * destroyed.
 */
package adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbetor.animapp.App;
import com.calbetor.animapp.model.CommentModel;
import com.calbetor.animapp.model.UserModel;
import com.tapjoy.sdk.R;
import static com.animejojo.animjojoapp.R.string.delete_comment;
import static com.animejojo.animjojoapp.R.string.do_you_really_want_to_delete;

import app.comments.CommentAdapter;
import app.comments.CommentsFragment;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"ALL", "Convert2Diamond", "LambdaConversionException"})
public final class LongClickHandler implements View.OnLongClickListener {
	// 0 forwards to the adapter's callback; 1, or any other value, takes the comment delete path,
	// which casts the owner to CommentAdapter.
	public final int type;
	public final LoadMoreAdapter owner;
	public final Object item;
	public final CommentBindingHolder holder;

	public LongClickHandler(LoadMoreAdapter owner, Object item, CommentBindingHolder holder) {
		super();
		this.type = 0;
		this.owner = owner;
		this.item = item;
		this.holder = holder;
	}

	public LongClickHandler(CommentAdapter commentAdapter, CommentBindingHolder holder, CommentsFragment fragment) {
		super();
		this.type = 1;
		this.owner = commentAdapter;
		this.holder = holder;
		this.item = fragment;
	}

	public final boolean onLongClick(View view) {
		LoadMoreAdapter adapter = this.owner;
		RecyclerView.ViewHolder viewHolder = this.holder;
		Object target = this.item;

		switch (this.type) {
		case 0:
			// When no callback is set, the long click is still consumed.
			Function2 listener = adapter.getItemLongClickListener();
			if (listener != null) {
				// The holder goes with the item, as the listener's (item, holder) type declares.
				listener.invoke(target, viewHolder);
			}

			return true;
		default:
			CommentAdapter commentAdapter = (CommentAdapter) adapter;
			Fragment fragment = (CommentsFragment) target;
			int itemCount = commentAdapter.getItemCount();
			int adapterPosition = viewHolder.getAdapterPosition();
			// The holder's live position is read at press time; it is -1 (NO_POSITION) while the
			// row is being removed or rebound, and such presses are ignored.
			if (adapterPosition >= 0 && adapterPosition < itemCount) {
				int index = viewHolder.getAdapterPosition();
				CommentModel com = (CommentModel) (commentAdapter.getItems().size() > index ? commentAdapter.getItems().get(index) : null);
				if (com != null) {

					if (App.appHelper.getAppInstance().user != null) {
						UserModel user = App.appHelper.getAppInstance().user;
						// Only the comment's author gets the dialog; presses on others' comments,
						// or with no user set, do nothing.
						if (user != null && com.getUserId() == user.getUserId()) {


							(new AlertDialog.Builder(fragment.requireActivity())).setTitle(delete_comment).setMessage(do_you_really_want_to_delete).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(
									R.string.yes, (dialog, which) -> kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> app.comments.DeleteCommentSuspendLambdaKt.deleteComment((CommentsFragment) fragment, com.getCommentId(), cont))).setNegativeButton(android.R.string.no, null).show();


						}
					}

				}
			}

			return true;
		}
	}
}
