// Stand-in for BouncyCastle's ParametersWithIV with the wrapped parameters as a field.
package params;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class IvParameters extends ParametersWithIV {
    public final CipherParameters parameters;

    public IvParameters(CipherParameters parameters, byte[] iv, int ivOff, int ivLen) {
        super(parameters, iv, ivOff, ivLen);
        this.parameters = parameters;
    }
}
