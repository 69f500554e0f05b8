/*
 * Logging interface offering tagged and untagged messages and a LogState query.
 */
package app.task;

public interface Logger {
  void logWithTag(String tag, String message);

  void log(String message);

  LogState getStatus();
}
