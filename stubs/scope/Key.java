// Stands in for a scope key.
package scope;

public interface Key {
}
