// R8 names of BouncyCastle ASN.1 classes as the app's merged code writes them.
package xj

typealias u_2 = org.bouncycastle.asn1.ASN1Sequence
typealias k_2 = org.bouncycastle.asn1.ASN1Integer
typealias f = org.bouncycastle.asn1.ASN1EncodableVector
typealias c1 = org.bouncycastle.asn1.DERSequence
