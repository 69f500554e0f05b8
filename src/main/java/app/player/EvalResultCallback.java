/*
 * Receives evaluateJavascript results, normalises them, stores the value in the owner's lastValue,
 * and resumes the owner's secondaryContinuation when one is still waiting.
 */
package app.player;

import android.webkit.ValueCallback;

import kotlinx.coroutines.CancellableContinuation;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EvalResultCallback implements ValueCallback<String> {
  public final WebActionHandler owner;
  /**
   * When true, surrounding double quotes are stripped from the stored value.
   */
  public final boolean unquote;

  public EvalResultCallback(WebActionHandler webActionHandler, boolean unquote) {
    this.owner = webActionHandler;
    this.unquote = unquote;
  }

  @Override
  public final void onReceiveValue(String rawResult) {
    String result = rawResult;
    LogDispatcher logger = TreeRegistry.instance;
    Object[] objArr = new Object[0];
    logger.getClass();
    LogDispatcher.verbose(objArr);
    String value = null;
    if (result != null) {
      // Blank or "null" script results count as no value.
      if (StringsKt.isBlank(StringsKt.trim(result, '"')) || Intrinsics.areEqual(result, "null")) {
        result = null;
      }
      // With input "abc" in quotes, unquote true stores abc and false keeps the quotes; a quoted
      // empty or blank string, or the word null, stores null.
      if (result != null) {
        value = unquote ? StringsKt.trim(result, '"') : result;
      }
    }
    WebActionHandler webActionHandler = owner;
    // lastValue is set before any resume, so the value is kept even when nothing is waiting for
    // it.
    webActionHandler.lastValue = value;
    // The continuation is resumed only when non-null, not completed and active; resuming one that
    // has already been resumed would throw.
    if (webActionHandler.secondaryContinuation != null && !webActionHandler.secondaryContinuation.isCompleted()) {
      if (webActionHandler.secondaryContinuation != null && webActionHandler.secondaryContinuation.isActive()) {
        if (webActionHandler.secondaryContinuation != null && !webActionHandler.secondaryContinuation.isCompleted()) {
          if (webActionHandler.secondaryContinuation != null && webActionHandler.secondaryContinuation.isActive()) {
            CancellableContinuation cancellableContinuation = webActionHandler.secondaryContinuation;
            if (cancellableContinuation != null) {
              cancellableContinuation.resumeWith(webActionHandler.lastValue);
            }
          }
        }
      }
    }
  }
}
