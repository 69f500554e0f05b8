package app.logging;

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
            logDispatcher.verbose(objArr);
        }
    }

    public static void debug(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            logDispatcher.getClass();
            logDispatcher.debug(objArr);
        }
    }

    public static void info(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            logDispatcher.getClass();
            logDispatcher.info(objArr);
        }
    }

    public static void warn(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        for (LogDispatcher logDispatcher : TreeRegistry.trees) {
            Object[] objArr = Arrays.copyOf(args, args.length);
            logDispatcher.getClass();
            logDispatcher.warn(objArr);
        }
    }

    public static void clear(Object... args) {
        // The volatile array is read once, so replacing it during the loop leaves this pass on the
        // old trees.
        LogDispatcher[] trees = TreeRegistry.trees;
        for (LogDispatcher logDispatcher : trees) {
            logDispatcher.getClass();
            logDispatcher.clear();
        }
    }
}
