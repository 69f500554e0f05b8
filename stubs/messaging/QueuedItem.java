// Stands in for an item of a linked FIFO queue.
package messaging;

public class QueuedItem {
    public QueuedItem next;
}
