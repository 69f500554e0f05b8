package app.task;

/**
 * Enabled flag and level reported by a Logger2.
 */
public interface LogState {
  boolean isEnabled();

  int getLevel();
}
