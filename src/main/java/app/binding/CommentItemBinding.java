/*
 * Fills a comment row from a CommentModel using a two-bit dirty mask. setVariable stores the model
 * and sets bit 1, invalidateAll replaces the mask with bit 2, and each path then requests a
 * rebind. executeBindings takes and clears the mask under the object lock and, when either bit is
 * set, writes the comment text, image, timestamp and name into the views. The constructor maps the
 * inflated view tree into an eight-slot array, casts slots to the views the base class keeps, and
 * ends with invalidateAll so the first bind always runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.CommentModel;

import de.hdodenhof.circleimageview.CircleImageView;


public final class CommentItemBinding extends CommentBindingBase {

    /**
     * Sends main_layout, userImage and comment_item_progress to slots 5, 6 and 7 of the eight-slot
     * array that mapBindings fills.
     */
    public static final SparseIntArray idMap = new SparseIntArray();

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 2 before
     * any bind.
     */
    public long pendingFlags = -1L;

    public final TextView timestampView;

    static {
        idMap.put(R.id.main_layout, 5);
        idMap.put(R.id.userImage, 6);
        idMap.put(R.id.comment_item_progress, 7);
    }

    public CommentItemBinding(View view, DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 8, null, idMap));
    }

    private CommentItemBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (TextView) bindings[4], (FrameLayout) bindings[1], (LinearLayout) bindings[0], (LinearLayout) bindings[5], (TextView) bindings[2]);
        ProgressBar progressBar = (ProgressBar) bindings[7];
        CircleImageView userImage = (CircleImageView) bindings[6];
        this.commentView.setTag((Object) null);
        this.imageContainer.setTag((Object) null);
        this.mainLayout.setTag((Object) null);
        this.timestampView = (TextView) bindings[3];
        this.timestampView.setTag((Object) null);
        this.nameView.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        // Reading and zeroing the mask in one locked step means a setVariable that lands during
        // this bind sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        CommentModel model = this.comment;
        long dirtyFlags = pendingFlags & 3L;
        String commentName = null;
        String imageData = null;
        String commentText = null;
        String timestamp = null;
        // With a null model every string stays null, and the views are still written with those
        // nulls while the mask is dirty.
        if (dirtyFlags != 0L && model != null) {
            timestamp = model.getCommentTimestampStr();
            imageData = model.getImage();
            commentText = model.getComment();
            commentName = model.getName();
        }

        if (dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.commentView, (CharSequence) commentText);
            BindingAdapters.loadImage(this.imageContainer, (String) imageData);
            TextViewBindingAdapter.setText(this.timestampView, (CharSequence) timestamp);
            TextViewBindingAdapter.setText(this.nameView, (CharSequence) commentName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops bit 1; executeBindings tests both bits through
            // the mask 3, so the next bind still runs.
            this.pendingFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor registers zero observable fields, so there is no field change to
        // react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 7 is accepted; any other id returns false and leaves the model and mask
        // untouched.
        if (7 == variableId) {
            this.comment = (CommentModel) value;
            synchronized (this) {
                this.pendingFlags |= 1L;
            }

            this.notifyPropertyChanged(7);
            super.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
