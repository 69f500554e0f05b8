/*
 * Runnable with an int priority, 5 by default, ordered so that higher priorities come first.
 */
package app.task;

import java.util.UUID;

public abstract class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
  public int priority = 5;

  /**
   * The order is inverted: priority 8 against 5 returns -1, so 8 sorts ahead, for example in a
   * PriorityQueue.
   */
  public final int compareTo(PrioritizedTask other) {
    return this.priority < other.priority ? 1 : this.priority > other.priority ? -1 : 0;
  }

  public PrioritizedTask() {
    UUID.randomUUID().toString();
    String.valueOf(System.nanoTime());
  }
}
