// Stands in for a scope that resolves a key to its child scope.
package scope;

public interface Scope {
    Scope resolve(Key key);
}
