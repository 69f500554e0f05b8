// Names for BouncyCastle's key and curve parameter classes.
package params

typealias AsymmetricKey = org.bouncycastle.crypto.params.AsymmetricKeyParameter
typealias CurveParams = org.bouncycastle.crypto.params.ECDomainParameters
typealias CurvePublicKey = org.bouncycastle.crypto.params.ECPublicKeyParameters
typealias KeyBytes = org.bouncycastle.crypto.params.KeyParameter
