/*
 * Coroutine lambda that loads url into the handler's WebView, doing nothing when there is no view.
 * create copies the handler and url into a fresh instance.
 */
package app.player;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class LoadUrlAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final String url;
  public final WebActionHandler web;

  public LoadUrlAction(WebActionHandler webActionHandler, String str, Continuation continuation) {
    super(2, continuation);
    this.web = webActionHandler;
    this.url = str;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new LoadUrlAction(web, url, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    LoadUrlAction loadUrlAction = (LoadUrlAction) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    // invoke always returns Unit, whatever invokeSuspend returns; this is sound only because
    // invokeSuspend never suspends.
    loadUrlAction.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the coroutine resumed with a failure.
    ResultKt.throwOnFailure(obj);
    WebView webView = web.webView;
    if (webView != null) {
      webView.loadUrl(url);
    }
    return Unit.INSTANCE;
  }
}
