/*
 * Packs several unrelated roles into one class, each reading holder and size in its own way: a
 * queue with its capacity in size, a growing char buffer, a deduplicating TaskHolder list, a
 * Config builder, a Bitmap-to-bytes transcoder, a GMAC or KGMAC over a GCM or KGCM cipher, a seed
 * source and a digest-based keyed hash. Each constructor sets kind together with the matching
 * holder, and every method assumes that match, so calling a method meant for another role fails
 * with ClassCastException on holder. The MAC methods test only for kind 10 and treat every other
 * kind as KGCM.
 */
package worker.pool;

import app.data.TaskHolder;

import android.graphics.Bitmap;

import asn1.ObjectIdentifier;

import blockmath.GcmUtil;

import bytes.IntBytes;

import com.facebook.appevents.o_2;

import config.Config;
import config.ConfigMode;

import curve.AeadParameters;
import curve.IvParameters;
import curve.KeyParameters;

import digests.ExtendableOutputDigest;

import entropy.DeterministicRandom;
import entropy.SeedSource;
import entropy.SeedSourceProvider;

import frame.codec.DigestFactory;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.concurrent.LinkedBlockingQueue;

import modes.GcmCipher;
import modes.KgcmCipher;

import option.OptionSet;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.Xof;
import org.bouncycastle.crypto.k_2;

import resource.ResourceHandle;

import resourcebytes.BytesHandle;

import store.Source;

import table.Entry;

import transcode.Transcoder;

// Shared implementation: kind selects the role, and with it how holder and size are read.
public class GenericEngine implements Transcoder, Mac, SeedSource {
    /**
     * The single-argument constructor keeps 2, 3, 6 and 7 and rewrites any other value to 1; the
     * other constructors fix kind themselves.
     */
    public int kind;
    public Object holder;
    /**
     * Capacity for the queue, last written index for the char buffer, entry count for the
     * TaskHolder list, quality for compression, tag length in bits for the MACs, entropy in bits
     * for the seed role, and output length in bytes for the digest role.
     */
    public int size;

    public GenericEngine(int capacity, int kind) {
        this.kind = kind;
        // Only kind 5 gets a char buffer; every other kind gets an unbounded LinkedBlockingQueue,
        // whose limit is kept by callers comparing its size against size.
        if (kind != 5) {
            this.holder = new LinkedBlockingQueue<>();
            this.size = capacity;
            return;
        }
        this.holder = new char[capacity];
        // Starts at -1 because appendChar increments before writing, so the first char lands at
        // index 0.
        this.size = -1;
    }

    public GenericEngine(Object value, int size, int kind) {
        this.kind = kind;
        this.holder = value;
        this.size = size;
    }

    public GenericEngine(int size, SecureRandom random) {
        this.kind = 9;
        random = k_2.b(random);
        this.holder = random;
        this.size = size;
    }

    public GenericEngine(int kind) {
        this.kind = kind;
        // Kind 7 only zeroes size and leaves holder null; any unlisted kind becomes the JPEG
        // transcoder at quality 100.
        if (kind != 2) {
            if (kind != 3) {
                if (kind != 6) {
                    if (kind != 7) {
                        this.holder = Bitmap.CompressFormat.JPEG;
                        this.size = 100;
                        this.kind = 1;
                        return;
                    }
                    this.size = 0;
                    return;
                }
                // Room for 6 entries; size keeps its default of 0, so addAllUnique starts from an
                // empty list.
                this.holder = new TaskHolder[6];
                return;
            }
            this.holder = ConfigMode.DEFAULT;
            return;
        }
        this.holder = o_2.SUCCESS;
    }

    public static GenericEngine createDefault() {
        // Kind 3 holds ConfigMode.DEFAULT with size 0, so build() on it yields new Config(0,
        // DEFAULT).
        return new GenericEngine(3);
    }

    /**
     * Walks a chain linked through each node's third field and appends every node whose first
     * value does not equal one already stored, so of several equal keys, including ones later in
     * the same chain, only the earliest is kept; each node costs a linear scan.
     */
    public final void addAllUnique(TaskHolder taskHolder) {
        while (taskHolder != null) {
            int found = 0;
            int index = 0;
            while (index < this.size) {
                if (((TaskHolder[]) this.holder)[index].first.equals(taskHolder.first)) {
                    found = 1;
                    break;
                }
                index++;
            }
            if (found == 0) {
                int count = this.size;
                // Grows by a fixed 6 slots, copying only the first count entries: a full 6-entry
                // array becomes 12.
                if (count >= ((TaskHolder[]) this.holder).length) {
                    TaskHolder[] grown = new TaskHolder[((TaskHolder[]) this.holder).length + 6];
                    System.arraycopy(this.holder, 0, grown, 0, count);
                    this.holder = grown;
                }
                ((TaskHolder[]) this.holder)[this.size++] = taskHolder;
            }
            // A null third ends the walk.
            taskHolder = (TaskHolder) taskHolder.third;
        }
    }

    /**
     * Example: capacity 2 holding two chars has size 1; a third char raises size to 2, length 2 <=
     * 2 grows the buffer to 2 * 2 + 1 = 5, and c goes at index 2.
     */
    public final void appendChar(char c) {
        this.size++;
        char[] chars = (char[]) this.holder;
        if (chars.length <= this.size) {
            char[] grown = new char[chars.length * 2 + 1];
            System.arraycopy(chars, 0, grown, 0, chars.length);
            this.holder = grown;
        }
        ((char[]) this.holder)[this.size] = c;
    }

    public final Config build() {
        // Meaningful only for kind 3, where holder is a ConfigMode.
        return new Config(this.size, (ConfigMode) this.holder);
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        // The checked InvalidCipherTextException leaves as an IllegalStateException carrying only
        // its toString text, not the cause.
        switch (this.kind) {
            case 10:
                try {
                    return ((GcmCipher) this.holder).doFinal(out, outOff);
                } catch (InvalidCipherTextException e) {
                    throw new IllegalStateException(e.toString());
                }
            default:
                try {
                    return ((KgcmCipher) this.holder).doFinal(out, outOff);
                } catch (InvalidCipherTextException e2) {
                    throw new IllegalStateException(e2.toString());
                }
        }
    }

    @Override
    public final int entropySize() {
        return this.size;
    }

    public final byte[] deriveAddress(byte[] key, byte[] address) {
        // Both lengths are checked before the digest is touched; a valid call hashes with type tag
        // 3.
        if (key.length != this.size) {
            throw new IllegalArgumentException("wrong key length");
        } else if (address.length == 32) {
            return computeMac(key, 3, address);
        } else {
            throw new IllegalArgumentException("wrong address length");
        }
    }

    public final byte[] computeMac(byte[] key, int type, byte[] address) {
        // Feeds the encoded prefix, then key, then address into the one digest held in holder;
        // changing that order changes every output.
        byte[] prefix = IntBytes.encode(this.size, type);
        Digest digest = (Digest) this.holder;
        digest.update(prefix, 0, prefix.length);
        ((Digest) this.holder).update(key, 0, key.length);
        ((Digest) this.holder).update(address, 0, address.length);
        int outLen = this.size;
        byte[] out = new byte[outLen];
        Digest finalDigest = (Digest) this.holder;
        // An Xof is squeezed for exactly outLen bytes; any other digest writes its own fixed
        // output length starting at offset 0.
        if (finalDigest instanceof Xof) {
            ((ExtendableOutputDigest) ((Xof) finalDigest)).finishOutput(0, outLen, out);
        } else {
            finalDigest.doFinal(out, 0);
        }
        return out;
    }

    @Override
    public final ResourceHandle transcode(ResourceHandle resource, OptionSet options) {
        // Uses holder as the format and size as the quality, then recycles the source resource, so
        // the caller must not use it afterwards.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.holder, this.size, byteArrayOutputStream);
        resource.recycle();
        return new BytesHandle(byteArrayOutputStream.toByteArray());
    }

    @Override
    public final String getAlgorithmName() {
        // The name comes from the underlying block cipher: a cipher named AES gives AES-GMAC under
        // kind 10 and AES-KGMAC otherwise.
        switch (this.kind) {
            case 10:
                StringBuilder sb = new StringBuilder();
                sb.append(((GcmCipher) this.holder).cipher.getAlgorithmName());
                sb.append("-GMAC");
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(((KgcmCipher) this.holder).engine.getAlgorithmName());
                sb2.append("-KGMAC");
                return sb2.toString();
        }
    }

    @Override
    public final byte[] getEntropy() {
        // size counts bits and is rounded up to whole bytes: 256 gives 32, 257 gives 33; a
        // DeterministicRandom is read with nextBytes, and any other SecureRandom uses
        // generateSeed.
        if (((SeedSourceProvider) this.holder).random instanceof DeterministicRandom) {
            byte[] seed = new byte[((this.size + 7) / 8)];
            ((SeedSourceProvider) this.holder).random.nextBytes(seed);
            return seed;
        }
        SecureRandom secureRandom = ((SeedSourceProvider) this.holder).random;
        int bits = this.size;
        return secureRandom.generateSeed((bits + 7) / 8);
    }

    @Override
    public final int getMacSize() {
        // Both branches turn the bit length into bytes: the GCM constructor's 128 gives 16.
        switch (this.kind) {
            case 10:
                return this.size / 8;
            default:
                return this.size / 8;
        }
    }

    /**
     * synchronized so concurrent increments on the same instance are not lost.
     */
    public final synchronized void increment() {
        this.size++;
    }

    @Override
    public final void init(CipherParameters params) {
        // Only IvParameters are accepted, and their inner parameters must be KeyParameters or the
        // cast fails; the cipher starts in encrypt mode with size as the tag length in bits and no
        // initial associated text, so all MAC input arrives through update as AAD.
        switch (this.kind) {
            case 10:
                if (params instanceof IvParameters) {
                    IvParameters ivParams = (IvParameters) params;
                    byte[] iv = ivParams.iv;
                    ((GcmCipher) this.holder).init(true, new AeadParameters((KeyParameters) ivParams.parameters, this.size, iv, null));
                    return;
                }
                throw new IllegalArgumentException("GMAC requires ParametersWithIV");
            default:
                if (params instanceof IvParameters) {
                    IvParameters ivParams2 = (IvParameters) params;
                    byte[] iv2 = ivParams2.iv;
                    ((KgcmCipher) this.holder).init(true, new AeadParameters((KeyParameters) ivParams2.parameters, this.size, iv2, null));
                    return;
                }
                throw new IllegalArgumentException("KGMAC requires ParametersWithIV");
        }
    }

    @Override
    public final void reset() {
        switch (this.kind) {
            case 10:
                ((GcmCipher) this.holder).reset(true);
                return;
            default:
                ((KgcmCipher) this.holder).reset();
                return;
        }
    }

    @Override
    public final String toString() {
        // Returns the size + 1 characters written so far; with nothing appended size is -1 and the
        // result is empty.
        switch (this.kind) {
            case 5:
                return new String((char[]) this.holder, 0, this.size + 1);
            default:
                return super.toString();
        }
    }

    @Override
    public final void update(byte b) {
        // GCM buffers each byte into a 16-byte AAD block; when the 16th byte fills it, the block
        // is XORed into the running hash, multiplied by H, the position resets to 0 and aadLength
        // grows by 16, so the 17th byte starts a new block; other kinds append to the KGCM AAD
        // stream.
        switch (this.kind) {
            case 10:
                GcmCipher gcm = (GcmCipher) this.holder;
                gcm.checkStatus();
                byte[] block = gcm.aadBlock;
                int pos = gcm.aadBlockPos;
                block[pos] = b;
                pos++;
                gcm.aadBlockPos = pos;
                if (pos == 16) {
                    byte[] hash = gcm.aadHash;
                    GcmUtil.xor(hash, block);
                    gcm.multiplier.multiplyH(hash);
                    gcm.aadBlockPos = 0;
                    gcm.aadLength += 16;
                    return;
                }
                return;
            default:
                ((KgcmCipher) this.holder).aadStream.write(b);
                return;
        }
    }

    @Override
    public final void update(byte[] in, int off, int len) {
        // The arguments reach processAadBytes reordered as (off, len, in).
        switch (this.kind) {
            case 10:
                ((GcmCipher) this.holder).processAadBytes(off, len, in);
                return;
            default:
                ((KgcmCipher) this.holder).processAadBytes(off, len, in);
                return;
        }
    }

    /**
     * A 128-bit tag, so getMacSize reports 16 bytes.
     */
    public GenericEngine(GcmCipher cipher) {
        this.kind = 10;
        this.holder = cipher;
        this.size = 128;
    }

    public GenericEngine(Source source, int size) {
        this.kind = 8;
        this.holder = source;
        this.size = size;
    }

    public GenericEngine(int size, Entry[] entries) {
        this.kind = 4;
        this.size = size;
        this.holder = entries;
    }

    public GenericEngine(ObjectIdentifier digestId, int size) {
        this.kind = 13;
        // Null is rejected before the digest lookup.
        if (digestId == null) {
            throw new NullPointerException("digest == null");
        } else {
            this.holder = DigestFactory.getDigest(digestId);
            this.size = size;
        }
    }
}
