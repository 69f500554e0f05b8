/*
 * Abstract binding base holding a server link model and a selection flag, both written and read by
 * ServerLinkItemBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.fragments.ServerListFragment;

public abstract class ServerLinkBaseBinding extends ViewDataBinding {

    public ServerListFragment.ServerLinkModel serverLinkModel;
    /**
     * Boxed and possibly null, and the subclass reads it through safeUnbox, which treats null as
     * false.
     */
    public Boolean isSelected;

    public ServerLinkBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
