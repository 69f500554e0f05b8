// Stand-in for a value holder type that CipherEngine keeps as its state (kind 4).
package holder;

public interface Holder {
}
