package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.animejojo.animjojoapp.R;

/** Binding of payment_list_layout: the price list dialog. */
public final class PaymentListLayoutBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView mainTitle;
  public final TextView note;
  public final LinearLayout paymentItems;
  public final Button subscribeButton;

  private PaymentListLayoutBinding(LinearLayout root) {
    this.root = root;
    mainTitle = root.findViewById(R.id.mainTitle);
    note = root.findViewById(R.id.note);
    paymentItems = root.findViewById(R.id.paymentItems);
    subscribeButton = root.findViewById(R.id.subscribeButton);
  }

  public static PaymentListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View view = inflater.inflate(R.layout.payment_list_layout, parent, false);
    if (attach) parent.addView(view);
    return new PaymentListLayoutBinding((LinearLayout) view);
  }

  @Override
  public View getRoot() {
    return root;
  }
}
