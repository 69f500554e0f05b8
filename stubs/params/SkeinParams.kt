// Stand-in for BouncyCastle's SkeinParameters (parameter values by type number).
package params

import java.util.Hashtable

class SkeinParams(val parameters: Hashtable<Any?, Any?>) : org.bouncycastle.crypto.CipherParameters
