// Stand-in for BouncyCastle's BlockCipher as R8 renamed it (c = getBlockSize, b = processBlock).
package org.bouncycastle.crypto;

public interface d_2 {
    void init(boolean forEncryption, CipherParameters params);

    String getAlgorithmName();

    int c();

    int b(byte[] in, int inOff, int outOff, byte[] out);

    void reset();
}
