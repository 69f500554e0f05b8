// Stand-in for an R8-merged Facebook SDK Runnable (com.facebook.h0). Its only app caller (ClickHandlers
// mode 4) is never selected by the app, and the job it stood for is not known from the callers.
package com.facebook;

public final class h0_2 implements Runnable {
    public h0_2(int kind, Object first, Object second) {
    }

    @Override
    public void run() {
    }
}
