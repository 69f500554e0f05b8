/*
 * A single Comparator whose fixed mode picks one of many unrelated orderings: files by
 * modification time, views by top edge, reflected methods by name, constructors by parameter
 * count, strings by several rules, map entries by key length, and several domain types by their
 * fields. compare switches on the mode and casts both arguments to the type that mode expects, so
 * mixing element types throws ClassCastException. String modes 5, 11, 16 and 17 go through
 * compareNames, which switches on the mode again. Any mode not listed in the switch falls to the
 * map-entry ordering.
 */
package app.sort;

import android.view.View;

import com.calbetor.animapp.fragments.ServerListFragment;

import j0.f;
import j0.h_2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Map;

import typeutil.l_2;

import ng.l0_2;

import kotlin.jvm.internal.Intrinsics;

import sn.k_2;
import sn.t;

import tg.p_2;
import tg.r_2;

public final class SortComparator implements Comparator {
    /**
     * Shared instance in mode 9, which delegates to r_2.b.
     */
    public static final SortComparator defaultInstance = new SortComparator(9);
    // Selects which ordering this instance applies.
    public final int mode;

    public SortComparator() {
        this.mode = 1;
    }

    public SortComparator(int i) {
        this.mode = i;
    }

    /**
     * Mode 5 ignores case, mode 11 skips the first four characters, mode 16 puts shorter strings
     * first, and every other mode, including 17, puts longer strings first; ties on length fall
     * back to compareTo.
     */
    public final int compareNames(String str, String str2) {
        int i = this.mode;
        if (i != 5) {
            if (i == 11) {
                Intrinsics.checkNotNullParameter(str, "a");
                Intrinsics.checkNotNullParameter(str2, "b");
                // Characters from index 4 onward decide first, then the length.
                int min = Math.min(str.length(), str2.length());
                // Strings of four or fewer characters never enter the loop and are ordered by
                // length alone; "ab12Z" against "cd34A" differs first at index 4, where 'Z' > 'A'
                // gives 1.
                for (int i2 = 4; i2 < min; i2++) {
                    char charAt = str.charAt(i2);
                    char charAt2 = str2.charAt(i2);
                    if (charAt != charAt2) {
                        // The sign is reduced to exactly 1 or -1 rather than the character
                        // difference.
                        return Intrinsics.compare(charAt, charAt2) >= 0 ? 1 : -1;
                    }
                }
                int length = str.length();
                int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                return length >= length2 ? 1 : -1;
            } else if (i != 16) {
                // "ab" against "abc" gives 3 - 2 = 1, so the longer string sorts first.
                int length3 = str2.length() - str.length();
                return length3 == 0 ? str.compareTo(str2) : length3;
            } else {
                // Ascending length here, the reverse of the branch above.
                return str.length() == str2.length() ? str.compareTo(str2) : str.length() - str2.length();
            }
        } else {
            return str.compareToIgnoreCase(str2);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Newer files sort first: if obj was modified at 2000 and obj2 at 1000, the
                // difference is -1000 and obj comes first; the long is reduced to its sign instead
                // of being cast to int.
                long lastModified = ((File) obj2).lastModified() - ((File) obj).lastModified();
                if (lastModified != 0) {
                    return lastModified >= 0 ? 1 : -1;
                }
                return 0;
            case 1:
                h_2 firstHolder = (h_2) obj;
                h_2 secondHolder = (h_2) obj2;
                f firstField = firstHolder.i.c;
                f secondField = secondHolder.i.c;
                // A holder without an f on either side counts as a tie.
                if (firstField == null || secondField == null) {
                    return 0;
                }
                // Ascending by d0.
                return firstField.d0 == secondField.d0 ? 0 : (firstField.d0 > secondField.d0 ? 1 : -1);
            case 2:
                // Kotlin's compareValues accepts nulls and orders null before any value.
                return kotlin.comparisons.ComparisonsKt.compareValues(((ServerListFragment.ServerLinkModel) obj).getLinkModel().getSort(), ((ServerListFragment.ServerLinkModel) obj2).getLinkModel().getSort());
            case 3:
                // Ascending by top edge, i.e. top to bottom on screen.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 4:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 5:
                return compareNames((String) obj, (String) obj2);
            case 6:
                return ((Comparable) obj).compareTo(obj2);
            case 7:
                Method method = (Method) obj;
                Intrinsics.checkNotNullExpressionValue(method, "it");
                String name = method.getName();
                Method method2 = (Method) obj2;
                Intrinsics.checkNotNullExpressionValue(method2, "it");
                return kotlin.comparisons.ComparisonsKt.compareValues(name, method2.getName());
            case 8:
                // Both arguments must be l0_2 instances; the cast through l_2 alone is not enough.
                return kotlin.comparisons.ComparisonsKt.compareValues(((l0_2) ((l_2) obj)).getName(), ((l0_2) ((l_2) obj2)).getName());
            case 9:
                Integer comparison = r_2.b((p_2) obj, (p_2) obj2);
                // A null result from r_2.b is treated as a tie.
                if (comparison != null) {
                    return comparison.intValue();
                }
                return 0;
            case 10:
                // Arguments are swapped so constructors with more parameters come first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((Constructor) obj2).getParameterTypes().length, ((Constructor) obj).getParameterTypes().length);
            case 11:
                return compareNames((String) obj, (String) obj2);
            case 12:
                k_2 firstValue = (k_2) obj;
                k_2 secondValue = (k_2) obj2;
                // Ordered by c.m(d) first, with c.d.f breaking ties.
                int primary = Intrinsics.compare(firstValue.c.m(firstValue.d), secondValue.c.m(secondValue.d));
                return primary == 0 ? Intrinsics.compare(firstValue.c.d.f, secondValue.c.d.f) : primary;
            case 13:
                tn.a_2 firstItem = (tn.a_2) obj;
                tn.a_2 secondItem = (tn.a_2) obj2;
                return Intrinsics.compare(firstItem.m(), secondItem.m());
            case 14:
                sn.g firstRecord = (sn.g) ((tn.b_2) obj);
                int primaryResult = Intrinsics.compare(firstRecord.c.m(), ((sn.g) ((tn.b_2) obj2)).c.m());
                // Ordered by c.m() first, with d.A() breaking ties.
                return primaryResult == 0 ? Intrinsics.compare(firstRecord.d.A(), ((sn.g) ((tn.b_2) obj2)).d.A()) : primaryResult;
            case 15:
                t leftValue = (t) ((tn.d_2) obj);
                t rightValue = (t) ((tn.d_2) obj2);
                int order = Intrinsics.compare(leftValue.m(), rightValue.m());
                // Ordered by m() first, with c.d.A() breaking ties.
                return order == 0 ? Intrinsics.compare(leftValue.c.d.A(), rightValue.c.d.A()) : order;
            case 16:
                return compareNames((String) obj, (String) obj2);
            case 17:
                return compareNames((String) obj, (String) obj2);
            default:
                Map.Entry entry = (Map.Entry) obj;
                // Longer keys come first: keys "abc" (obj) and "a" (obj2) give 1 - 3 = -2, so the
                // "abc" entry sorts before the "a" entry.
                return ((String) ((Map.Entry) obj2).getKey()).length() - ((String) entry.getKey()).length();
        }
    }
}
