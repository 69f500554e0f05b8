package menus;

import android.content.Context;
import android.widget.AdapterView;
import dialogs.AlertDialog2;

// Stands in for the unserved bottom-sheet menu builder; the click listener gets the item id.
public final class AlertDialogBuilder {
    public final AlertDialog2 dialog;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int theme) {
        dialog = new AlertDialog2(context, theme);
    }

    public void addItem(int id, int titleRes) {
        dialog.addItem(id, dialog.getContext().getText(titleRes));
    }

    public void addItem(int id, CharSequence title) {
        dialog.addItem(id, title);
    }

    public void addTextItem(int id, CharSequence title) {
        dialog.addItem(id, title);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        dialog.setOnItemClickListener(listener);
    }
}
