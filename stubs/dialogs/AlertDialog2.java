package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.ArrayList;

// Stands in for the unserved bottom-sheet dialog: a list of titled items (each with an id) or a custom view.
public class AlertDialog2 extends Dialog {
    private final ArrayList<Integer> ids = new ArrayList<>();
    private final ArrayAdapter<CharSequence> adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    public View customView;
    public int layoutResId;
    public Dialog dialogInstance;

    public AlertDialog2(Context context, int theme) {
        super(context, theme);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, ids.get(position));
            }
            dismiss();
        });
        setContentView(list);
    }

    public void addItem(int id, CharSequence title) {
        ids.add(id);
        adapter.add(title);
    }

    // A custom view, once set, replaces the item list.
    public void refresh() {
        if (customView != null) {
            setContentView(customView);
        }
    }

    @Override
    public void show() {
        refresh();
        dialogInstance = this;
        super.show();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
