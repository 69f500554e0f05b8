/*
 * Four selection modes, kept as mode in IterateContinuation and JsonQueryContinuation across
 * suspensions.
 */
package app.player;

public enum SelectMode {
  LIST,
  FIRST,
  LAST,
  INDEX;

  SelectMode() {}
}
