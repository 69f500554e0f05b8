// Stand-in for BouncyCastle's ParametersWithRandom with its parts as fields.
package params;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

public class RandomParameters implements CipherParameters {
    public final CipherParameters parameters;
    public final SecureRandom random;

    public RandomParameters(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }
}
