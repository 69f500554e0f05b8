// Stands in for a tracker of items.
package ui;

public interface Tracker {
}
