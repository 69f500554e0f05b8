// Stand-in for BouncyCastle's Signer as R8 renamed it (c = generateSignature, b = verifySignature).
package signers;

import org.bouncycastle.crypto.CipherParameters;

public interface Signer {
    void init(boolean forSigning, CipherParameters params);

    void update(byte b);

    void update(byte[] in, int off, int len);

    byte[] c();

    boolean b(byte[] signature);
}
