// Stand-in for androidx.customview.widget.Openable (customview 1.1, not served): appcompat names it, nothing calls it.
package androidx.customview.widget;

public interface Openable {
}
