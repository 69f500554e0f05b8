/*
 * Coroutine lambda that destroys the handler's WebView. create copies only the handler, and invoke
 * builds a fresh instance and runs it at once with Unit.
 */
package app.player;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class DestroyWebViewAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final WebActionHandler web;

  public DestroyWebViewAction(WebActionHandler webActionHandler, Continuation continuation) {
    super(2, continuation);
    this.web = webActionHandler;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new DestroyWebViewAction(web, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((DestroyWebViewAction) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the coroutine resumed with a failure.
    ResultKt.throwOnFailure(obj);
    WebView webView = web.webView;
    Unit unit;
    // Returns Unit after destroying the view, or null when the handler has no WebView.
    // WebView.destroy must be called on the view's own thread, so this lambda needs a dispatcher
    // on that thread.
    if (webView != null) {
      webView.destroy();
      unit = Unit.INSTANCE;
    } else {
      unit = null;
    }
    return unit;
  }
}
