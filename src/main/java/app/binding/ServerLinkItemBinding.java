/*
 * Binds one server link row: a background color, an image, the title with its qualities, an
 * optional note, and a last view shown only for a selected row whose link cannot cast. setVariable
 * id 6 stores the ServerLinkModel and sets bit 1. setSelected, also reached through id 2, stores
 * the Boolean and sets bit 4, and invalidateAll sets bit 8. executeBindings clears the bits under
 * the lock and refreshes only the view groups whose mask matches, so a selection change alone
 * updates only the last view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.fragments.ServerListFragment;
import com.calbetor.animapp.helper.link.LinkModel;

public final class ServerLinkItemBinding extends ServerLinkBaseBinding {

    /**
     * Stays -1 until the constructor's invalidateAll sets it to 8. Bits 1, 4 and 8 are the inputs
     * the masks test.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayoutCompat mboundView0;
    public final ImageView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView4;

    public ServerLinkItemBinding(View aView, DataBindingComponent component) {
        super(component , aView);
        // Slots 0 to 4 are the row layout, the image, the title, the note, and the view whose
        // visibility depends on selection and cast support.
        final Object[] bindings = ViewDataBinding.mapBindings(component, aView, 5, null, null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.setRootTag(aView);
        this.invalidateAll();
    }

    /**
     * Sets bit 4 and notifies id 2 before the rebind, so only the mask-13 group is refreshed.
     */
    public final void setSelected(Boolean aSelected) {
        this.isSelected = aSelected;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {

        String note;
        Drawable backgroundDrawable;
        boolean hasNoteString = false;
        int visibleFlag = 0;

        long aDirtyFlag;
        String aTitle;
        boolean castSupported = false;
        LinkModel aLinkModel;
        boolean isFlagSelected;
        int aSelected;
        int aVisibleDrawable;

        synchronized (this) {
            aDirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        note = null;
        aTitle = null;
        isFlagSelected = false;
        aLinkModel = null;
        aVisibleDrawable = 0;

        final ServerListFragment.ServerLinkModel aServerListFragmentServerLinkModel = serverLinkModel;
        final Boolean aBoolean = this.isSelected;

        // Mask 9 combines model bit 1 with refresh bit 8 and gates the background, image, title
        // and note.
        final long aDirtyFlagSet = 9L;

        if ((aDirtyFlag & aDirtyFlagSet) != 0) {

            if (aServerListFragmentServerLinkModel != null) {
                aLinkModel = aServerListFragmentServerLinkModel.getLinkModel();
            }

            // A null model or null link leaves the title and note null and counts the link as not
            // selected.
            if (aLinkModel != null) {
                note = aLinkModel.getNote();
                aTitle = aLinkModel.getTitleWithQualities();
                isFlagSelected = aLinkModel.getSelected();
            }

            if ((aDirtyFlag & aDirtyFlagSet) != 0) {
                aDirtyFlag = aDirtyFlag | (isFlagSelected ? 128L : 64L);
                aDirtyFlag |= (isFlagSelected ? 2048L : 1024L);
            }

            // A note that is present, even an empty one, shows the note view (VISIBLE, 0), while a
            // null note hides it (GONE, 8).
            hasNoteString = !(note == null);

            // A selected link gets the gray background and any other link white, and the color is
            // turned into a drawable below.
            aSelected = ViewDataBinding.getColorFromResource(mboundView0, isFlagSelected ? R.color.gray : R.color.white);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden image still keeps its space
            // in the row.
            aVisibleDrawable = isFlagSelected ? 0 : 4;

            if ((aDirtyFlag & aDirtyFlagSet) != 0) {
                aDirtyFlag |= hasNoteString ? 8192L : 4096L;
            }
            visibleFlag = hasNoteString ? 0 : 8;

            backgroundDrawable = Converters.convertColorToDrawable(aSelected);
        } else {
            backgroundDrawable = null;
            hasNoteString = false;
            aVisibleDrawable = 0;
        }

        // Mask 13 adds selection bit 4, so the last view is recomputed on any of the three inputs.
        final long isSelectedBindableFlag = 13L;

        boolean isLinkSelected = false;
        boolean isFlagSelect = false;

        if ((aDirtyFlag & isSelectedBindableFlag) != 0) {
            // safeUnbox turns a null Boolean into false.
            isFlagSelect = ViewDataBinding.safeUnbox(aBoolean);
            if ((aDirtyFlag & isSelectedBindableFlag) != 0) {
                aDirtyFlag |= (isFlagSelect ? 32L : 16L);
            }
        }

        // Bit 32 is set just above only when isSelected is true, so cast support is read only for
        // a selected row.
        if ((aDirtyFlag & 32L) != 0) {

            if (aServerListFragmentServerLinkModel != null) {
                aLinkModel = aServerListFragmentServerLinkModel.getLinkModel();
            }

            if (aLinkModel != null) {
                castSupported = aLinkModel.getCastSupported();
            }

            isLinkSelected = !(castSupported);
        }

        int isMPlayerGone = 0;
        if ((aDirtyFlag & isSelectedBindableFlag) != 0) {

            // For example, isSelected true with getCastSupported false leaves isLinkSelected true
            // and the view VISIBLE (0). If isSelected is false or casting is supported, the view
            // is GONE (8).
            if (!isFlagSelect) {
                isLinkSelected = false;
            }

            if ((aDirtyFlag & isSelectedBindableFlag) != 0) {
                aDirtyFlag |= (isLinkSelected ? 512L : 256L);
            }

            isMPlayerGone = isLinkSelected ? 0 : 8;
        }

        // Because the same mask guards these setters, the defaults in the else branch above are
        // never written.
        if ((aDirtyFlag & aDirtyFlagSet) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, backgroundDrawable);
            this.mboundView1.setVisibility(aVisibleDrawable);
            TextViewBindingAdapter.setText(this.mboundView2, aTitle);
            TextViewBindingAdapter.setText(this.mboundView3, note);
            this.mboundView3.setVisibility(visibleFlag);
        }
        if ((aDirtyFlag & isSelectedBindableFlag) != 0) {
            this.mboundView4.setVisibility(isMPlayerGone);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is the refresh bit, and both mask 9 and mask 13 include it.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.serverLinkModel = (ServerListFragment.ServerLinkModel) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (3 == variableId) {
            // This variable is accepted but not bound to any view
            Boolean ignored = (Boolean) variable;
        } else if (2 == variableId) {
            // Id 2 goes through setSelected, so the stored flag, the dirty bit and the
            // notification are handled in one place.
            this.setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
