package fj;

import java.math.BigInteger;

// Stands in for BouncyCastle's DSAEncoding as shrunk (decode -> d, encode -> l).
public interface b_2 {
    BigInteger[] d(BigInteger n, byte[] encoding);

    byte[] l(BigInteger n, BigInteger r, BigInteger s);
}
