// Stands in for a binding whose engine state is the scope key.
package binding;

import crypto.engine.CipherEngine;

public class KeyedBinding extends Binding {
    public CipherEngine engine;
}
