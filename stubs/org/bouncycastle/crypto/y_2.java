// Stand-in for BouncyCastle's RawAgreement as R8 renamed it (t = getAgreementSize, f = calculateAgreement).
package org.bouncycastle.crypto;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public interface y_2 {
    void init(CipherParameters params);

    int t();

    void f(AsymmetricKeyParameter publicKey, byte[] out, int off);
}
