package app.ui;

// Stands in for an R8-merged Facebook SDK timer job (app-events settings refresh); it does nothing here.
public final class n0_2 implements Runnable {
    public n0_2(int kind) {
    }

    @Override
    public void run() {
    }
}
