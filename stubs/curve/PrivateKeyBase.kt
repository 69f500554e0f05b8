// Name for BouncyCastle's AsymmetricKeyParameter, the base of the curve key classes.
package curve

typealias PrivateKeyBase = org.bouncycastle.crypto.params.AsymmetricKeyParameter
