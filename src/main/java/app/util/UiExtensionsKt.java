/*
 * Helpers for UI code that turn date strings and millisecond times into short relative labels,
 * shorten counts to forms like 1.1K, test for blank text, and launch small coroutines for toasts,
 * temporary view disabling and main-thread tasks. formatRelativeDate is the shared core:
 * formatEpisodeReleaseDates passes it an episode's dub date and either its video timestamp or its
 * video release date. setRelativeTimeText applies the same clamping and the same one-minute "Just
 * Now" window to a millisecond value. The toast helpers launch in the process lifecycle scope
 * rather than the caller's scope.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calbetor.animapp.activities.BaseLoaderActivity;
import com.calbetor.animapp.model.EpisodeBaseModel;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class UiExtensionsKt {
    /**
     * Gives "Just Now" for times up to one minute ago, "Today" for a date-only value on the
     * current local day, and otherwise an abbreviated relative span at one-minute resolution
     * (FORMAT_ABBREV_RELATIVE).
     */
    public static final String formatRelativeDate(final String str) {
        String str2;
        // A space means the value carries a time part, otherwise it is a plain UTC date
        final boolean hasTime = kotlin.text.StringsKt.contains(str, " ", false);
        CharSequence value = "Just Now";
        if (hasTime) {
            Object k;
            try {
                final long time = AppUtils.INSTANCE.parseDateTime(str).getTime();
                // A time in the future is replaced by the current time, so the difference below
                // cannot go negative and the label comes out as "Just Now".
                final long value3 = System.currentTimeMillis() - time < 0L ? System.currentTimeMillis() : time;
                final long currentTimeMillis = System.currentTimeMillis();
                long max = currentTimeMillis - value3;
                if (max < 0L) {
                    max = 0L;
                }
                // For example, a time 30 seconds ago gives max 30000 and keeps "Just Now", while a
                // time 5 minutes ago gives 300000 and a relative span instead.
                if (max < 0L || max > 60000L) {
                    value = DateUtils.getRelativeTimeSpanString(value3, currentTimeMillis, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getRelativeTimeSpanStrin\u2026ABBREV_RELATIVE\n        )");
                }
                k = value.toString();
            }
            catch (final Throwable t) {
                k = kotlin.ResultKt.createFailure(t);
            }
            support.ResultSupport.exceptionOrNull(k);
            // When k is a kotlin.Result.Failure, the raw input string is returned unchanged instead of a
            // formatted value.
            str2 = (String) (k instanceof kotlin.Result.Failure ? str : k);
        }
        else {
            Date parse2;
            try {
                // The date is parsed as UTC midnight and then re-rendered in the device zone, so a
                // zone behind UTC sees the previous calendar day.
                final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                final Date utcDate = simpleDateFormat.parse(str);
                final DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                simpleDateFormat2.setTimeZone(TimeZone.getDefault());
                final String format = simpleDateFormat2.format(utcDate);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "dateFormatter.format(value)");
                // Parsing the local date string in the default zone gives local midnight of that
                // day, which isToday and the span below compare against.
                parse2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(format);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parse2, "fmt.parse(ourDate)");
            }
            catch (final Exception ex) {
                app.logging.TreeRegistry.instance.getClass();
                app.logging.LogDispatcher.clear();
                // A date that cannot be parsed is returned as given.
                return str;
            }
            if (DateUtils.isToday(parse2.getTime())) {
                str2 = "Today";
            }
            else {
                final long time = parse2.getTime();
                final long value4 = System.currentTimeMillis() - time < 0L ? System.currentTimeMillis() : time;
                final long currentTimeMillis2 = System.currentTimeMillis();
                long max2 = currentTimeMillis2 - value4;
                if (max2 < 0L) {
                    max2 = 0L;
                }
                // A date in the future is clamped to now and shows "Just Now", while an earlier
                // day gets a span at minute resolution.
                if (max2 < 0L || max2 > 60000L) {
                    value = DateUtils.getRelativeTimeSpanString(value4, currentTimeMillis2, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getRelativeTimeSpanStrin\u2026ABBREV_RELATIVE\n        )");
                }
                str2 = value.toString();
            }
        }
        return str2;
    }
    
    public static final void formatEpisodeReleaseDates(final EpisodeBaseModel episodeBaseModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episodeBaseModel, "<this>");
        try {
            final String dubReleaseDate = episodeBaseModel.getDubReleaseDate();
            final String s = null;
            // A null dub date sets the formatted field to null.
            episodeBaseModel.setDubReleaseDateStr((dubReleaseDate == null) ? null : formatRelativeDate(dubReleaseDate));
            if (episodeBaseModel.getVideoTimestamp() != null) {
                final String videoTimestamp = episodeBaseModel.getVideoTimestamp();
                // The timestamp's date part decides whether it or the plain release date is shown
                if (kotlin.jvm.internal.Intrinsics.areEqual(videoTimestamp != null
                        ? (String) kotlin.collections.CollectionsKt.first(kotlin.text.StringsKt.split(videoTimestamp, new String[] { " " }, false, 0)) : null,
                        episodeBaseModel.getVideoReleaseDate())) {
                    final String videoTimestamp2 = episodeBaseModel.getVideoTimestamp();
                    episodeBaseModel.setVideoReleaseDateStr((videoTimestamp2 == null) ? s : formatRelativeDate(videoTimestamp2));
                    return;
                }
            }
            final String videoReleaseDate = episodeBaseModel.getVideoReleaseDate();
            episodeBaseModel.setVideoReleaseDateStr((videoReleaseDate == null) ? s : formatRelativeDate(videoReleaseDate));
        }
        catch (final Throwable ex) {
            kotlin.ResultKt.createFailure(ex);
        }
    }
    
    /**
     * Disables the view at once and launches DisableTemporarilyJob with 1500 ms and the view in
     * the owner's lifecycle scope, which is cancelled if the owner is destroyed first.
     */
    public static void disableTemporarily(final LifecycleOwner lifecycleOwner, final TextView textView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "<this>");
        textView.setEnabled(false);
        builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), null, 0, new DisableTemporarilyJob(1500L, textView, null), 3);
    }
    
    public static final boolean isNotBlankText(final CharSequence charSequence) {
        return charSequence != null && !kotlin.text.StringsKt.isBlank(charSequence);
    }
    
    /**
     * Returns the suspension marker when the task suspends, otherwise kotlin.Unit.INSTANCE.
     */
    public static final Object runSuspendedTask(final BaseLoaderActivity baseLoaderActivity, final kotlin.jvm.functions.Function2 function2, final kotlin.coroutines.Continuation continuation) {
        final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // withContext runs RunSuspendedTaskJob on the main dispatcher and suspends the caller
        // until it completes.
        final Object l1 = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new RunSuspendedTaskJob(baseLoaderActivity, function2, null), continuation);
        Object a;
        // Any result other than the suspension marker is replaced by Unit, so the task's own
        // return value is dropped.
        if (l1 == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            a = l1;
        }
        else {
            a = kotlin.Unit.INSTANCE;
        }
        return a;
    }
    
    public static final void observeWithWrapper(final MutableLiveData mutableLiveData, final LifecycleOwner lifecycleOwner, final Observer observer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutableLiveData, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // The caller's observer is registered only inside a OneShotObserver that also holds the
        // live data.
        mutableLiveData.observe(lifecycleOwner, new OneShotObserver(mutableLiveData, observer));
    }
    
    public static final void setRelativeTimeText(final TextView textView, final long n) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "<this>");
        // Applies the same future-time clamp as formatRelativeDate, and 60000 and 262144 are the
        // values of DateUtils.MINUTE_IN_MILLIS and FORMAT_ABBREV_RELATIVE.
        final long value = System.currentTimeMillis() - n < 0L ? System.currentTimeMillis() : n;
        final long currentTimeMillis = System.currentTimeMillis();
        long max = currentTimeMillis - value;
        if (max < 0L) {
            max = 0L;
        }
        CharSequence value2;
        // The bound is inclusive, so exactly 60000 ms ago still gives "Just Now".
        if (max >= 0L && max <= 60000L) {
            value2 = "Just Now";
        }
        else {
            value2 = DateUtils.getRelativeTimeSpanString(value, currentTimeMillis, 60000L, 262144);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2, "getRelativeTimeSpanStrin\u2026ABBREV_RELATIVE\n        )");
        }
        textView.setText(value2.toString());
    }
    
    public static final long minutesSince(final long n) {
        // Integer division truncates, so 119999 ms gives 119 seconds and then 1 minute, and a
        // future n gives a negative count.
        return (new Date().getTime() - n) / 1000L / 60L;
    }
    
    public static final String formatCount(final int n) {
        String value;
        if (n >= 1000000) {
            // Rounding mode 2 is ceiling, so 1250000 gives 1.25, rounds to 1.3 and produces
            // "1.3M", while 2000000 gives "2.0", loses its ".0" and produces "2M".
            final String s = Float.toString((float) n / 1000000);
            final BigDecimal setScale = new BigDecimal(s).setScale(1, 2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(setScale, "bd.setScale(decimalPlace\u2026BigDecimal.ROUND_CEILING)");
            String value2 = String.valueOf(setScale.floatValue());
            if (kotlin.text.StringsKt.endsWith(value2, ".0", false)) {
                value2 = value2.substring(0, value2.length() - 2);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }
            value = value2.concat("M");
        }
        else if (n >= 1000) {
            // Ceiling rounds up, so 1001 gives 1.001, becomes 1.1 and produces "1.1K".
            final String s2 = Float.toString((float) n / 1000);
            final BigDecimal setScale2 = new BigDecimal(s2).setScale(1, 2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(setScale2, "bd.setScale(decimalPlace\u2026BigDecimal.ROUND_CEILING)");
            String value2 = String.valueOf(setScale2.floatValue());
            if (kotlin.text.StringsKt.endsWith(value2, ".0", false)) {
                value2 = value2.substring(0, value2.length() - 2);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }
            value = value2.concat("K");
        }
        else {
            // Values below 1000, negatives included, are shown unchanged.
            value = String.valueOf(n);
        }
        return value;
    }
    
    public static final void launchFragmentTask(final int n, final Fragment fragment, final String s) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        final LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get());
        final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Launches on the main dispatcher in the process-wide lifecycle scope, so the fragment's
        // own lifecycle does not cancel it.
        builders.CoroutineBuilders.launch(lifecycleScope, kotlinx.coroutines.Dispatchers.getMain(), 0, new AppToastCoroutine(n, s, null), 2);
    }
    
    public static final void showToastMessage(final Context context, final int n, final String s) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        final LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get());
        final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Uses the same process-wide scope and main dispatcher, so the toast job can outlive the
        // calling screen.
        builders.CoroutineBuilders.launch(lifecycleScope, kotlinx.coroutines.Dispatchers.getMain(), 0, new ToastCoroutine(context, s, n, null), 2);
    }
}
