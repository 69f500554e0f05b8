// Stand-in for the message buffer of BouncyCastle's Ed25519Signer (signs or verifies what was written).
package signers;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.math.ec.rfc8032.Ed25519;

import params.Ed25519PrivateKey;
import params.Ed25519PublicKey;

public final class SignatureBuffer extends ByteArrayOutputStream {
    public synchronized byte[] generateSignature(Ed25519PrivateKey privateKey) {
        byte[] signature = new byte[64];
        privateKey.key.sign(Ed25519.Algorithm.Ed25519, null, buf, 0, count, signature, 0);
        reset();
        return signature;
    }

    public synchronized boolean verifySignature(Ed25519PublicKey publicKey, byte[] signature) {
        boolean valid = signature.length == 64 && publicKey.key.verify(Ed25519.Algorithm.Ed25519, null, buf, 0, count, signature, 0);
        reset();
        return valid;
    }
}
