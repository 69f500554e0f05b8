// Stands in for an element bound to a binding within a scope.
package binding;

import scope.Element;
import scope.Scope;

public class BoundElement implements Element {
    public Binding binding;
    public Scope scope;
}
