/*
 * Runnable whose action depends on kind: 0 stops loading and calls LogDispatcher.clear if that
 * throws, and any other value loads about:blank into the handler's WebView.
 */
package app.player;

import android.webkit.WebView;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import outcome.LinkResult;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class StopLoadingTask implements Runnable {
  public final WebActionHandler owner;
  public final int kind;

  public StopLoadingTask(WebActionHandler webActionHandler, int i) {
    this.kind = i;
    this.owner = webActionHandler;
  }

  @Override
  public final void run() {
    int i = this.kind;
    WebActionHandler webActionHandler = this.owner;
    // Every kind other than 0 takes the default branch; StopAndClearAction posts kind 1.
    switch (i) {
      case 0:
        Intrinsics.checkNotNullParameter(webActionHandler, "$this_runCatching");
        Object result;
        try {
          WebView webView = webActionHandler.webView;
          if (webView != null) {
            webView.stopLoading();
            result = Unit.INSTANCE;
          } else {
            result = null;
          }
        } catch (Throwable th) {
          result = ResultKt.createFailure(th);
        }
        // Only a thrown exception counts; a missing WebView gives a null result, which is not a
        // failure, so clear is not called.
        if (LinkResult.exceptionOrNull(result) != null) {
          TreeRegistry.instance.getClass();
          LogDispatcher.clear();
        }
        break;
      default:
        WebView webView = webActionHandler.webView;
        if (webView != null) {
          webView.loadUrl("about:blank");
          break;
        }
        break;
    }
  }
}
