package z3;

// Stands in for Glide's GlideExecutor.UncaughtThrowableStrategy as shrunk (handle -> k).
public interface c_2 {
    void k(Throwable throwable);
}
