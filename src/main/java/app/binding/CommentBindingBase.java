/*
 * Holds the views of a comment row and the comment model they show, for a data-binding subclass to
 * fill in. The constructor passes the view and a local-observable count of 0 to ViewDataBinding
 * and keeps each child view it receives; the comment field is left for subclasses to set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.CommentModel;

public abstract class CommentBindingBase extends ViewDataBinding {

    public final TextView commentView;
    public final FrameLayout imageContainer;
    public final LinearLayout mainLayout;
    public final LinearLayout replyLayout;
    public final TextView nameView;
    /**
     * Public and mutable, but assigning it here does not mark the binding dirty, so a subclass's
     * setVariable must be used to get the views updated.
     */
    public CommentModel comment;

    public CommentBindingBase(Object obj, View view, TextView commentView, FrameLayout imageContainer, LinearLayout mainLayout, LinearLayout replyLayout, TextView nameView) {
        super(obj, view, 0);
        this.commentView = commentView;
        this.imageContainer = imageContainer;
        this.mainLayout = mainLayout;
        this.replyLayout = replyLayout;
        this.nameView = nameView;
    }
}
