/*
 * Coroutine lambda that stops the handler's WebView, queues a blank-page load, clears the
 * handler's cache, and returns the outcome wrapped in a LinkResult.
 */
package app.player;

import android.view.View;
import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import outcome.LinkResult;
import kotlin.Unit;
import kotlin.ResultKt;

public final class StopAndClearAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object scope;
  public final WebActionHandler web;

  public StopAndClearAction(WebActionHandler webActionHandler, Continuation continuation) {
    super(2, continuation);
    this.web = webActionHandler;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    StopAndClearAction stopAndClearAction = new StopAndClearAction(web, continuation);
    // The scope passed to create is kept so invokeSuspend can read it.
    stopAndClearAction.scope = obj;
    return stopAndClearAction;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((StopAndClearAction) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
    WebActionHandler webActionHandler = web;
    Object result;
    // Any Throwable here is captured as a failure value inside the returned LinkResult instead of
    // escaping the coroutine.
    try {
      WebView webView = webActionHandler.webView;
      if (webView != null) {
        webView.stopLoading();
      }
      View view = webActionHandler.webView;
      if (view != null) {
        // Kind 1 makes StopLoadingTask load about:blank; posting queues it on the view's message
        // queue, so it runs after stopLoading.
        view.post(new StopLoadingTask(webActionHandler, 1));
      }
      // The cache is cleared even when there is no WebView.
      webActionHandler.cache.clear();
      result = Unit.INSTANCE;
    } catch (Throwable th) {
      result = ResultKt.createFailure(th);
    }
    return new LinkResult(result);
  }
}
