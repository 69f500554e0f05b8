// Stand-in for BouncyCastle's Ed25519PrivateKeyParameters (the real key is kept inside).
package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;

public class Ed25519PrivateKey extends AsymmetricKeyParameter {
    public final Ed25519PrivateKeyParameters key;

    public Ed25519PrivateKey(Ed25519PrivateKeyParameters key) {
        super(true);
        this.key = key;
    }
}
