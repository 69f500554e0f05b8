// Stand-in for BouncyCastle's Ed25519PublicKeyParameters (the real key is kept inside).
package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;

public class Ed25519PublicKey extends AsymmetricKeyParameter {
    public final Ed25519PublicKeyParameters key;

    public Ed25519PublicKey(Ed25519PublicKeyParameters key) {
        super(false);
        this.key = key;
    }
}
