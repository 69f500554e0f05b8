// Stand-in for BouncyCastle's KeyParser as R8 renamed it (a = readKey).
package org.bouncycastle.crypto;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public interface r_2 {
    AsymmetricKeyParameter a(ByteArrayInputStream stream) throws IOException;
}
