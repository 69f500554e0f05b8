// Stands in for the binding a scoped element is bound to.
package binding;

public class Binding {
}
