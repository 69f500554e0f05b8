// Stands in for a scoped element.
package scope;

public interface Element {
}
