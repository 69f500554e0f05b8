package app.task;

/**
 * Enabled flag and level reported by a Logger.
 */
public interface LogState {
  boolean isEnabled();

  int getLevel();
}
