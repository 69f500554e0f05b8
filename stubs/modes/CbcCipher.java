// Stand-in for BouncyCastle's CBCBlockCipher with processBlock's arguments as its callers order them;
// the work is done by the real CBC mode.
package modes;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CBCModeCipher;

public final class CbcCipher {
    public final BlockCipher underlyingCipher;
    private final CBCModeCipher cbc;

    public CbcCipher(BlockCipher cipher) {
        this.underlyingCipher = cipher;
        this.cbc = CBCBlockCipher.newInstance(cipher);
    }

    public void init(boolean forEncryption, CipherParameters params) {
        cbc.init(forEncryption, params);
    }

    public int getBlockSize() {
        return cbc.getBlockSize();
    }

    public int processBlock(byte[] in, int inOff, int outOff, byte[] out) {
        return cbc.processBlock(in, inOff, out, outOff);
    }
}
