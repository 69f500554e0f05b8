// Stands in for the mapper that replaces an element.
package scope;

public interface ElementMapper {
    Element map(Element element);
}
