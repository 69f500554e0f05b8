/*
 * compare switches on the int stored at construction and casts both arguments to the type that
 * kind expects. Kinds 0 to 9, 11, 12 and any unlisted value hand off to a comparison method
 * elsewhere. The other kinds compute the order inline, from text, start times, file names, keys or
 * campaign flags. Elements of the wrong type throw ClassCastException at the cast.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.text.android.LayoutIntrinsicsKt;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.applovin.exoplayer2.v_2;
import com.applovin.impl.sdk.utils.w_2;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;
import com.stripe.android.core.networking.AnalyticsRequestV2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import t8.KeyedItem;
import t8.KeyedItemImpl;

/**
 * Shared comparator; the constructor argument selects which ordering is applied.
 */
public final class d_2 implements Comparator {
    /**
     * Final, so one instance always applies the same ordering. Values outside 0 to 18 reach the
     * default branch.
     */
    public final int c;

    public d_2(int kind) {
        this.c = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.c) {
            case 0:
                // Kinds 0 to 9 cast both arguments and return whatever the named static method
                // returns.
                return LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
            case 1:
                return LayoutIntrinsicsKt.a((tf.ValuePair) obj, (tf.ValuePair) obj2);
            case 2:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
            case 3:
                return BaseUrlExclusionList.a((BaseUrl) obj, (BaseUrl) obj2);
            case 4:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 5:
                return com.applovin.exoplayer2.g.f.c_2.a_2.b((com.applovin.exoplayer2.g.f.c_2.a_2) obj,
                        (com.applovin.exoplayer2.g.f.c_2.a_2) obj2);
            case 6:
                return com.applovin.exoplayer2.j.b_2.b((v_2) obj, (v_2) obj2);
            case 7:
                // Kinds 7 and 8 both take Integer elements but call different methods, e and c.
                return com.applovin.exoplayer2.j.c_2.e((Integer) obj, (Integer) obj2);
            case 8:
                return com.applovin.exoplayer2.j.c_2.c((Integer) obj, (Integer) obj2);
            case 9:
                return w_2.d((String) obj, (String) obj2);
            case 10:
                // Ignores case, so "abc" and "ABC" compare as 0.
                return ((String) obj).compareToIgnoreCase((String) obj2);
            case 11: {
                o4.RankedEntry first = (o4.RankedEntry) obj;
                o4.RankedEntry second = (o4.RankedEntry) obj2;
                // Orders by first.compareWith(second), giving the same result as kind 12.
                AtomicBoolean atomicBoolean = p4.EntryRegistry.enabled;
                Intrinsics.checkNotNullExpressionValue(second, "o2");
                return first.compareWith(second);
            }
            case 12: {
                o4.RankedEntry first = (o4.RankedEntry) obj;
                o4.RankedEntry second = (o4.RankedEntry) obj2;
                Intrinsics.checkNotNullExpressionValue(second, "o2");
                return first.compareWith(second);
            }
            case 13: {
                s4.TimedEntry first = (s4.TimedEntry) obj;
                s4.TimedEntry second = (s4.TimedEntry) obj2;
                Intrinsics.checkNotNullExpressionValue(second, "o2");
                // Null start times sort first and the others descend. With first 5 and second 9
                // this returns 1, so 9 comes first. A null first always returns -1.
                Long firstTime = first.startTime;
                if (firstTime != null) {
                    long firstValue = firstTime.longValue();
                    Long secondTime = second.startTime;
                    if (secondTime != null) {
                        long secondValue = secondTime.longValue();
                        return secondValue >= firstValue ? secondValue == firstValue ? 0 : 1 : -1;
                    }
                    return 1;
                }
                return -1;
            }
            case 14:
                // Newest file first.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 15:
                // Only KeyedItemImpl instances work here; compares their keys by natural order.
                return ((KeyedItemImpl) ((KeyedItem) obj)).key.compareTo(((KeyedItemImpl) ((KeyedItem) obj2)).key);
            case 16: {
                Charset charset = w8.FileStore.CHARSET;
                int prefixLength = w8.FileStore.NAME_PREFIX_LENGTH;
                // Only the first NAME_PREFIX_LENGTH characters count, so names sharing that prefix
                // compare equal. A shorter name throws StringIndexOutOfBoundsException.
                String substring = ((File) obj).getName().substring(0, prefixLength);
                String substring2 = ((File) obj2).getName().substring(0, prefixLength);
                return substring.compareTo(substring2);
            }
            case 17: {
                Charset charset2 = w8.FileStore.CHARSET;
                // Whole names in reverse order, so b.txt sorts before a.txt.
                return ((File) obj2).getName().compareTo(((File) obj).getName());
            }
            case 18: {
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
                CampaignProto$ThickContent content2 = (CampaignProto$ThickContent) obj2;
                // Test campaigns sort ahead of regular ones, otherwise by priority.
                if (content.getIsTestCampaign() && !content2.getIsTestCampaign()) {
                    return -1;
                }
                if (content2.getIsTestCampaign() && !content.getIsTestCampaign()) {
                    return 1;
                }
                // A lower priority value sorts first. Two test campaigns also fall through to this
                // comparison.
                return Integer.compare(content.getPriority().getValue(), content2.getPriority().getValue());
            }
            default:
                // Also reached by negative kinds.
                return AnalyticsRequestV2.a(obj, obj2);
        }
    }
}
