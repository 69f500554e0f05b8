package app.logging;

import android.util.Log;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class LogDispatcher {
    public final ThreadLocal tag = new ThreadLocal();

    public static void verbose(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // Each tree gets its own copy of args, so a tree that changes the array cannot change what
        // the next tree receives.
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            // A null entry in trees fails here with NullPointerException before any call is made
            // on it.
            logDispatcher.getClass();
            logDispatcher.log(Log.VERBOSE, objArr);
        }
    }

    public static void debug(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            logDispatcher.getClass();
            logDispatcher.log(Log.DEBUG, objArr);
        }
    }

    public static void info(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            logDispatcher.getClass();
            logDispatcher.log(Log.INFO, objArr);
        }
    }

    public static void warn(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            logDispatcher.getClass();
            logDispatcher.log(Log.WARN, objArr);
        }
    }

    public static void clear(Object... args) {
        // The volatile array is read once, so replacing it during the loop leaves this pass on the
        // old trees.
        LogDispatcher[] trees = TreeRegistry.trees;
        for (LogDispatcher logDispatcher : trees) {
            logDispatcher.getClass();
            logDispatcher.log(Log.ERROR, args);
        }
    }

    /**
     * One tree's output for one dispatch call. The static calls above go through the trees to
     * this instance method, since a static call on an instance would dispatch to itself again. A
     * tag set on this thread names the next entry only.
     */
    public void log(int priority, Object... args) {
        Object explicitTag = tag.get();
        tag.remove();
        Log.println(priority, explicitTag != null ? explicitTag.toString() : "LogDispatcher", Arrays.toString(args));
    }
}
