/*
 * Chrome client for the bridge's WebView: a video-poster failure yields null, console messages are
 * consumed, and JavaScript alerts are confirmed at once without a dialog.
 */
package app.player;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class BridgeChromeClient extends WebChromeClient {
  @Override
  public final Bitmap getDefaultVideoPoster() {
    Object poster;
    try {
      poster = super.getDefaultVideoPoster();
    } catch (Throwable th) {
      poster = ResultKt.createFailure(th);
    }
    // A failure from the superclass becomes a null poster instead of an exception.
    return (Bitmap) (poster instanceof Failure ? null : poster);
  }

  @Override
  public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
    LogDispatcher logger = TreeRegistry.instance;
    consoleMessage.message();
    logger.getClass();
    LogDispatcher.verbose(new Object[0]);
    // Returning true tells the WebView the message was handled, so it is not logged again.
    return true;
  }

  @Override
  public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
    // Confirming right away lets page script continue past alert(); returning true suppresses the
    // default dialog.
    jsResult.confirm();
    return true;
  }
}
