// Stands in for the state a view is bound with.
package ui;

public class ViewState {
}
