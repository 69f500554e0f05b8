// Stand-in for BouncyCastle's Wrapper as R8 renamed it (a = wrap, k = unwrap, given length and input).
package modes;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface Wrapper {
    void init(boolean forWrapping, CipherParameters params);

    String getAlgorithmName();

    byte[] a(int length, byte[] in);

    byte[] k(int length, byte[] in) throws InvalidCipherTextException;
}
