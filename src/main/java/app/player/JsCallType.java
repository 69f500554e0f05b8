/*
 * Kinds of JavaScript call, kept in EvaluateContinuation.type across suspensions.
 */
package app.player;

public enum JsCallType {
  VALIDATION,
  RETURN_DATA,
  RUN_JS;

  JsCallType() {}
}
