// Stand-in for kotlin-reflect's IntegerLiteralTypeConstructor as R8 named it.
package wh

interface n_2 : types.u0_2
