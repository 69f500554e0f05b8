/*
 * Packs several unrelated roles into one class, chosen by the constructor and recorded in kind:
 * editors for entries of three disk caches, an RFC 3211 key wrapper over a CBC cipher, an Ed25519
 * signer that buffers message bytes, a network connectivity monitor, a recursion-guarded Glide
 * registry supplier and a protobuf extension writer. The fields holder, owner, state and ready
 * change meaning with the role. Each method casts them to what its own constructor stored, so it
 * must only be called on an instance built by the matching constructor. The cache editors mark a
 * slot written, hand out a stream or sink for its dirty file, and finish through the cache's
 * completeEdit.
 */
package app.cache;

import app.data.LoadingIndicator;

import android.net.ConnectivityManager;
import android.util.Log;

import androidx.tracing.Trace;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;
import com.bumptech.glide.manager.p_2;
import com.google.crypto.tink.shaded.protobuf.i0_2;
import com.google.crypto.tink.shaded.protobuf.l1_2;

import config.GlideModuleConfig;

import disk.CacheRecord;
import disk.DiskLruCache;

import fs.SystemFileSystem;

import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import metadata.KeyValueStore;

import kotlinx.coroutines.e0_2;

import lru.DiskCache;
import lru.DiskEntry;
import okhttp3.internal.cache.FaultHidingSink;

import modes.CbcCipher;

import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.InvalidCipherTextException;
import signers.Signer;
import modes.Wrapper;

import params.Ed25519PrivateKey;
import params.Ed25519PublicKey;
import params.IvParameters;
import params.RandomParameters;

import parser.ParserInput;
import parser.ParserMode;
import parser.ParserState;

import proto.CodedOutput;
import proto.ExtensionDescriptor;
import proto.FieldMap;
import proto.FieldSet;
import proto.FieldType;
import proto.JavaType;
import proto.Message;
import proto.PaymentSelection;

import kotlin.jvm.internal.Intrinsics;

import signers.SignatureBuffer;


import org.bouncycastle.util.Arrays;

public final class CacheEditor implements GlideSupplier, p_2, Wrapper, Signer {
    /**
     * Role tag set by each constructor: 0, 2 and 6 are cache editors, 1 the registry supplier, 3
     * the connectivity monitor, 4 the loading-indicator holder, 5 the extension writer, 7 the key
     * wrapper, 8 the signer and 9 the parser holder. abort, abortUnlessCommitted and init branch
     * on it.
     */
    public int kind;
    /**
     * Main collaborator of the role: the cache entry, the CBC cipher, the signature buffer, the
     * Glide instance, the connectivity listener, the parser input, the marked store reference or
     * the extension iterator.
     */
    public final Object holder;
    /**
     * Secondary object of the role: the owning cache, the random source when wrapping, the public
     * key when verifying, the network callback, the module config, the loading indicator or the
     * payment selection.
     */
    public Object owner;
    /**
     * Per-role mutable slot: written-slot flags for a new cache entry, IV parameters, the private
     * key, the connectivity-manager supplier, the module list, the parser state, or the current
     * extension entry, which is null once exhausted.
     */
    public Object state;
    /**
     * Per-role flag: a write error or finished edit for the cache editors, the direction for the
     * wrapper and the signer, the re-entry guard for the registry supplier, network availability
     * for the monitor, the capacity choice for kind 4 and the message-set switch for the extension
     * writer.
     */
    public boolean ready;

    public CacheEditor() {
        // Signer role; b and c both refuse to run until init has stored a key, and init also
        // resets the buffer.
        this.kind = 8;
        this.holder = new SignatureBuffer();
    }

    public CacheEditor(LoadingIndicator loadingIndicator, boolean largeCapacity) {
        // The flag sets the store capacity to 8192 or 1024 and is also kept in ready. The store
        // starts unmarked inside an AtomicMarkableReference, and state holds an empty
        // AtomicReference.
        this.kind = 4;
        this.owner = loadingIndicator;
        this.state = new AtomicReference(null);
        this.ready = largeCapacity;
        KeyValueStore keyValueStore = new KeyValueStore(largeCapacity ? 8192 : 1024);
        this.holder = new AtomicMarkableReference(keyValueStore, false);
    }

    public CacheEditor(DiskLruCache diskLruCache, CacheRecord cacheRecord) {
        this.kind = 2;
        this.owner = diskLruCache;
        this.holder = cacheRecord;
        // Written flags, one per value slot, exist only for an entry that is not yet readable.
        // Editing a readable entry leaves state null, so code that touches the flags checks
        // readable first.
        this.state = cacheRecord.readable ? null : new boolean[diskLruCache.valueCount];
    }

    public CacheEditor(DiskLruCache diskLruCache, CacheRecord cacheRecord, int i) {
        this(diskLruCache, cacheRecord);
        // The int argument is ignored; this only delegates and restates the kind.
        this.kind = 2;
    }

    public CacheEditor(com.bumptech.glide.Glide glide, ArrayList arrayList, GlideModuleConfig moduleConfig) {
        // Registry-supplier role: get builds from the Glide instance in holder and the module list
        // in state.
        this.kind = 1;
        this.holder = glide;
        this.state = arrayList;
        this.owner = moduleConfig;
    }

    public CacheEditor(GlideSupplier connectivityManagerSupplier, ConnectivityListener listener) {
        this.kind = 3;
        // The callback object is built around this instance and kept in owner; unregister passes
        // it to unregisterNetworkCallback.
        this.owner = new com.bumptech.glide.manager.r_2(this);
        this.state = connectivityManagerSupplier;
        this.holder = listener;
    }

    public CacheEditor(DiskCache diskCache, DiskEntry diskEntry) {
        this.kind = 6;
        // Checks the outer cache for null, then applies the same written-flags rule as the other
        // editors: an array sized to valueCount only for an entry that is not yet readable.
        Intrinsics.checkNotNullParameter(diskCache, "this$0");
        this.owner = diskCache;
        this.holder = diskEntry;
        this.state = diskEntry.readable ? null : new boolean[diskCache.valueCount];
    }

    public CacheEditor(BlockCipher blockCipher) {
        this.kind = 7;
        // Key-wrapper role: the CBC mode wraps the given block cipher, and init must still supply
        // the IV before a or k can run.
        this.holder = new CbcCipher(blockCipher);
    }

    public CacheEditor(ParserInput parserInput) {
        this.kind = 9;
        // Parser holder role, starting in DEFAULT mode with a fresh ParserState and ready false.
        this.ready = false;
        this.holder = parserInput;
        this.owner = ParserMode.DEFAULT;
        this.state = new ParserState();
    }

    public CacheEditor(PaymentSelection paymentSelection) {
        // Delegates with 0, which the two-argument constructor ignores.
        this(paymentSelection, 0);
        this.kind = 5;
    }

    public CacheEditor(PaymentSelection paymentSelection, int i) {
        this.kind = 5;
        this.owner = paymentSelection;
        FieldSet fieldSet = paymentSelection.extensions;
        boolean hasLazyField = fieldSet.hasLazyField;
        FieldMap fieldMap = fieldSet.fields;
        // Entries come from the extension FieldSet's map. When that set has a lazy field, the
        // iterator is first wrapped in i0_2.
        this.holder = hasLazyField ? new i0_2(((l1_2) fieldMap.entries()).iterator(), 2) : ((l1_2) fieldMap.entries()).iterator();
        Iterator it = (Iterator) this.holder;
        // state is primed with the first entry so that writeFields can peek at its field number.
        // With no extensions it stays null, and writeFields then writes nothing.
        if (it.hasNext()) {
            this.state = (Map.Entry) it.next();
        }
        // Plain encoding by default; setting ready switches writeFields to message-set items for
        // singular message extensions.
        this.ready = false;
    }

    public CacheEditor(ViewModelSupplier viewModelSupplier, CacheEntry cacheEntry) {
        this.kind = 0;
        this.owner = viewModelSupplier;
        this.holder = cacheEntry;
        this.state = cacheEntry.readable ? null : new boolean[viewModelSupplier.valueCount];
    }

    public CacheEditor(ViewModelSupplier viewModelSupplier, CacheEntry cacheEntry, int i) {
        this(viewModelSupplier, cacheEntry);
        // The int argument is ignored; this only delegates and restates the kind.
        this.kind = 0;
    }

    @Override
    public final byte[] a(int i, byte[] input) {
        // Wraps a key of i bytes, from 0 to 255. It is only valid after init(true, ...), which
        // stores the IV in state and always puts a random source in owner on the wrapping path.
        if (!this.ready) {
            throw new IllegalStateException("not set for wrapping");
        }
        if (i > 255 || i < 0) {
            throw new IllegalArgumentException("input must be from 0 to 255 bytes");
        }
        Object obj = this.holder;
        ((CbcCipher) obj).init(true, (IvParameters) this.state);
        int blockSize = ((CbcCipher) obj).getBlockSize();
        // The layout is a 4-byte header (a length byte plus three check bytes), then the key, then
        // random padding. The total is at least two blocks and a whole number of blocks. With
        // 8-byte blocks, a 16-byte key gives 20, which rounds up to 24. A 5-byte key gives 9,
        // which is raised to the 16-byte minimum.
        int length = i + 4;
        int paddedLength = blockSize * 2;
        if (length >= paddedLength) {
            paddedLength = length;
            if (length % blockSize != 0) {
                paddedLength = ((length / blockSize) + 1) * blockSize;
            }
        }
        byte[] block = new byte[paddedLength];
        // Byte 0 holds the key length, which k reads back and bounds by the buffer size.
        block[0] = (byte) i;
        System.arraycopy(input, 0, block, 4, i);
        int padLength = paddedLength - length;
        byte[] padding = new byte[padLength];
        ((SecureRandom) this.owner).nextBytes(padding);
        System.arraycopy(padding, 0, block, length, padLength);
        // check bytes: complements of the first three key bytes
        block[1] = (byte) (~block[4]);
        block[2] = (byte) (~block[5]);
        block[3] = (byte) (~block[6]);
        // The same loop runs twice over the buffer without re-initialising, so the second pass
        // starts from whatever chaining value the cipher holds after the first. k undoes this by
        // decrypting block 0 with the last block as its IV.
        int i5 = 0;
        while (i5 < paddedLength) {
            ((CbcCipher) obj).processBlock(block, i5, i5, block);
            i5 += blockSize;
        }
        for (int i6 = 0; i6 < paddedLength; i6 += blockSize) {
            ((CbcCipher) obj).processBlock(block, i6, i6, block);
        }
        return block;
    }

    @Override
    public final boolean b(byte[] signature) {
        // Verification needs init(false, publicKey), which leaves ready false and puts the key in
        // owner. The bytes buffered by update are then checked against the given signature.
        if (this.ready || this.owner == null) {
            throw new IllegalStateException("Ed25519Signer not initialised for verification");
        }
        return ((SignatureBuffer) this.holder).verifySignature((Ed25519PublicKey) this.owner, signature);
    }

    @Override
    public final byte[] c() {
        // Signing needs init(true, privateKey), which sets ready and puts the key in state. The
        // signature covers the bytes buffered by update since the last init.
        if (!this.ready || this.state == null) {
            throw new IllegalStateException("Ed25519Signer not initialised for signature generation.");
        }
        return ((SignatureBuffer) this.holder).generateSignature((Ed25519PrivateKey) this.state);
    }

    @Override
    public final boolean d() {
        // Records whether an active network exists before attempting the call below. ready keeps
        // that value even if the call fails.
        this.ready = ((ConnectivityManager) ((GlideSupplier) this.state).get()).getActiveNetwork() != null;
        try {
            androidx.dynamicanimation.animation.a_2.t((ConnectivityManager) ((GlideSupplier) this.state).get(), (ConnectivityManager.NetworkCallback) this.owner);
            return true;
        } catch (RuntimeException e) {
            // A RuntimeException from the call becomes a false result. Level 5 is Log.WARN, so the
            // warning is written only when that tag logs warnings.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }
    }

    public final OutputStream openForWrite() {
        ErrorTrackingOutputStream ErrorTrackingOutputStream;
        FileOutputStream fileOutputStream;
        ViewModelSupplier viewModelSupplier = (ViewModelSupplier) this.owner;
        // Only slot 0 is ever written, so the cache needs at least one value slot; otherwise this
        // throws before taking the lock.
        if (viewModelSupplier.valueCount <= 0) {
            throw new IllegalArgumentException("Expected index 0 to be greater than 0 and less than the maximum value count of " + ((ViewModelSupplier) this.owner).valueCount);
        }
        // Holds the cache's monitor, so the editor check and the flag update cannot interleave
        // with other code synchronized on the same cache.
        synchronized (viewModelSupplier) {
            Object obj = this.holder;
            // Only the entry's current editor may write; any other editor gets
            // IllegalStateException.
            if (((CacheEntry) obj).editor != this) {
                throw new IllegalStateException();
            }
            // Marks slot 0 written for a new entry; a readable entry has no flag array.
            if (!((CacheEntry) obj).readable) {
                ((boolean[]) this.state)[0] = true;
            }
            File dirtyFile = ((CacheEntry) obj).getDirtyFile(0);
            // If the dirty file cannot be opened, the cache directory is created and the open is
            // retried once. A second failure returns the cache's shared null stream, so the
            // caller's writes are dropped without an error.
            try {
                fileOutputStream = new FileOutputStream(dirtyFile);
            } catch (FileNotFoundException e) {
                ((ViewModelSupplier) this.owner).directory.mkdirs();
                try {
                    fileOutputStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e2) {
                    return ViewModelSupplier.NULL_OUTPUT_STREAM;
                }
            }
            // Write, flush and close failures on this wrapper set ready instead of throwing, and
            // commitAndRelease checks that flag.
            ErrorTrackingOutputStream = new ErrorTrackingOutputStream(this, fileOutputStream);
        }
        return ErrorTrackingOutputStream;
    }

    public final void commit() throws IOException {
        // Finishes the edit through the cache with the flag false, whatever ready holds.
        ViewModelSupplier.completeEdit((ViewModelSupplier) this.owner, this, false);
    }

    public final void abortUnlessCommitted() {
        // Kind 2 finishes through DiskLruCache with false; every other kind takes the DiskCache
        // path.
        switch(this.kind) {
            case 2:
                DiskLruCache.completeEdit((DiskLruCache) this.owner, this, false);
                return;
            default:
                DiskCache diskCache = (DiskCache) this.owner;
                synchronized (diskCache) {
                    // ready marks this editor as finished here, so a second abort or
                    // abortUnlessCommitted on it throws.
                    if (this.ready) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    // Only the entry's current editor completes the edit; a detached editor is
                    // just marked finished.
                    if (Intrinsics.areEqual(((DiskEntry) this.holder).currentEditor, this)) {
                        diskCache.completeEdit(this, false);
                    }
                    this.ready = true;
                }
                return;
        }
    }

    @Override
    public final Object get() {
        // ready guards against re-entry: a nested get during building throws instead of recursing.
        if (this.ready) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        this.ready = true;
        // finally clears the guard and closes the trace section even when building throws, so a
        // later get can try again.
        try {
            return e0_2.P((com.bumptech.glide.Glide) this.holder, (List) this.state);
        } finally {
            this.ready = false;
            Trace.endSection();
        }
    }

    @Override
    public final String getAlgorithmName() {
        // Appends /RFC3211Wrap to the wrapped cipher's name; for example, an AES engine gives
        // AES/RFC3211Wrap.
        return ((CbcCipher) this.holder).underlyingCipher.getAlgorithmName() + "/RFC3211Wrap";
    }

    public final void commitAndRelease() throws IOException {
        // After a write error recorded by ErrorTrackingOutputStream, the edit is finished with
        // false and the key is removed from the cache. Without an error, the edit is finished with
        // true.
        if (this.ready) {
            ViewModelSupplier.completeEdit((ViewModelSupplier) this.owner, this, false);
            ((ViewModelSupplier) this.owner).remove(((CacheEntry) this.holder).key);
        } else {
            ViewModelSupplier.completeEdit((ViewModelSupplier) this.owner, this, true);
        }
    }

    public final void abort() {
        // Kind 2 finishes through DiskLruCache with true and sets ready. Other kinds take the
        // DiskCache path, which matches abortUnlessCommitted except that it passes true.
        switch(this.kind) {
            case 2:
                DiskLruCache.completeEdit((DiskLruCache) this.owner, this, true);
                this.ready = true;
                return;
            default:
                DiskCache diskCache = (DiskCache) this.owner;
                synchronized (diskCache) {
                    if (this.ready) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    if (Intrinsics.areEqual(((DiskEntry) this.holder).currentEditor, this)) {
                        diskCache.completeEdit(this, true);
                    }
                    this.ready = true;
                }
                return;
        }
    }

    @Override
    public final void init(boolean forWrapping, CipherParameters cipherParameters) {
        // Kind 7 configures the key wrapper; every other kind configures the signer.
        switch(this.kind) {
            case 7:
                // ready selects the direction: true allows a, false allows k.
                this.ready = forWrapping;
                // RandomParameters supplies both the random source and the inner parameters, and
                // the inner parameters must be an IV.
                if (cipherParameters instanceof RandomParameters) {
                    RandomParameters randomParameters = (RandomParameters) cipherParameters;
                    this.owner = randomParameters.random;
                    CipherParameters innerParameters = randomParameters.parameters;
                    if (!(innerParameters instanceof IvParameters)) {
                        throw new IllegalArgumentException("RFC3211Wrap requires an IV");
                    }
                    this.state = (IvParameters) innerParameters;
                    return;
                }
                // Without explicit randomness, wrapping uses the registrar's default SecureRandom.
                // Unwrapping needs no random source, so owner is left as it was.
                if (forWrapping) {
                    this.owner = CryptoServicesRegistrar.getSecureRandom();
                }
                if (!(cipherParameters instanceof IvParameters)) {
                    throw new IllegalArgumentException("RFC3211Wrap requires an IV");
                }
                this.state = (IvParameters) cipherParameters;
                return;
            default:
                // The key that the chosen direction does not need is cleared, so b and c each find
                // only their own key. The buffer is reset so bytes from before init do not enter
                // the next signature.
                this.ready = forWrapping;
                if (forWrapping) {
                    this.state = (Ed25519PrivateKey) cipherParameters;
                    this.owner = null;
                } else {
                    this.state = null;
                    this.owner = (Ed25519PublicKey) cipherParameters;
                }
                ((SignatureBuffer) this.holder).reset();
                return;
        }
    }

    public final void detach() {
        // The sink from openRead calls this on a write fault. If this is still the entry's editor,
        // a closed cache finishes the edit with false at once. An open cache instead marks the
        // entry zombie and leaves the edit pending.
        Object obj = this.holder;
        if (Intrinsics.areEqual(((DiskEntry) obj).currentEditor, this)) {
            if (((DiskCache) this.owner).closed) {
                ((DiskCache) this.owner).completeEdit(this, false);
            } else {
                ((DiskEntry) obj).zombie = true;
            }
        }
    }

    @Override
    public final byte[] k(int i, byte[] input) throws InvalidCipherTextException {
        int i2 = 0;
        // Unwrapping requires init(false, ...); ready true means the instance is set up for
        // wrapping.
        if (this.ready) {
            throw new IllegalStateException("not set for unwrapping");
        }
        CbcCipher cipher = (CbcCipher) this.holder;
        int blockSize = cipher.getBlockSize();
        // Anything shorter than two blocks cannot hold a wrapped key; with 8-byte blocks, at least
        // 16 bytes are needed.
        if (i < blockSize * 2) {
            throw new InvalidCipherTextException("input too short");
        }
        byte[] block = new byte[i];
        byte[] iv = new byte[blockSize];
        System.arraycopy(input, 0, block, 0, i);
        // The first ciphertext block becomes the IV for decrypting blocks 1 onward, which reverses
        // the second encryption pass for those blocks.
        System.arraycopy(input, 0, iv, 0, blockSize);
        cipher.init(false, new IvParameters(((IvParameters) this.state).parameters, iv, 0, blockSize));
        for (int i3 = blockSize; i3 < i; i3 += blockSize) {
            cipher.processBlock(block, i3, i3, block);
        }
        // The last block, now holding the first pass's final ciphertext, serves as the IV for
        // decrypting block 0, which completes the undo of the second pass.
        System.arraycopy(block, i - blockSize, iv, 0, blockSize);
        cipher.init(false, new IvParameters(((IvParameters) this.state).parameters, iv, 0, blockSize));
        cipher.processBlock(block, 0, 0, block);
        // Re-initialising with the original IV then reverses the first pass over the whole buffer.
        cipher.init(false, (IvParameters) this.state);
        for (int i4 = 0; i4 < i; i4 += blockSize) {
            cipher.processBlock(block, i4, i4, block);
        }
        // A length byte larger than i - 4 sets the corruption flag but still copies i - 4 bytes,
        // so the check-byte comparison and the wipe still run before the throw. For a 24-byte
        // input, a length of 30 sets the flag and copies 20 bytes.
        int keyLength = block[0] & 255;
        int maxLength = i - 4;
        int i7 = keyLength > maxLength ? 1 : 0;
        byte[] key = i7 != 0 ? new byte[maxLength] : new byte[keyLength];
        System.arraycopy(block, 4, key, 0, key.length);
        // compare the check bytes with the complements of the first three key bytes
        while (i2 != 3) {
            // Each pass XORs ~block[n] with block[n + 3] for n = 1 to 3 and ORs any difference
            // into i7. i2 takes the values 0, 1 and 2, then stops at 3.
            int i8 = i2 + 1;
            byte b = (byte) (~block[i8]);
            i2 += 4;
            i7 |= b ^ block[i2];
            i2 = i8;
        }
        // The decrypted buffer is wiped before either outcome, so no key bytes are left in it.
        Arrays.clear(block);
        if (i7 != 0) {
            throw new InvalidCipherTextException("wrapped key corrupted");
        }
        return key;
    }

    public final File getFile() {
        // Under the DiskLruCache lock, only the current editor may get the file. The method marks
        // slot 0 written for a new entry and creates the directory before returning dirty file 0.
        synchronized ((DiskLruCache) this.owner) {
            Object obj = this.holder;
            if (((CacheRecord) obj).currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!((CacheRecord) obj).readable) {
                ((boolean[]) this.state)[0] = true;
            }
            File file = ((CacheRecord) obj).dirtyFiles[0];
            ((DiskLruCache) this.owner).directory.mkdirs();
            return file;
        }
    }

    public final Sink openRead(int i) {
        // Returns a sink that writes slot i's dirty file, under the DiskCache lock.
        DiskCache diskCache = (DiskCache) this.owner;
        synchronized (diskCache) {
            // Using an editor after abort or abortUnlessCommitted has set ready throws.
            if (this.ready) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // An editor that is no longer current gets a sink that discards all writes instead of
            // an error.
            if (!Intrinsics.areEqual(((DiskEntry) this.holder).currentEditor, this)) {
                return Okio.blackhole();
            }
            // For a new entry, slot i is marked written; i must be below valueCount, or the array
            // access throws.
            if (!((DiskEntry) this.holder).readable) {
                boolean[] written = (boolean[]) this.state;
                Intrinsics.checkNotNull(written);
                written[i] = true;
            }
            File file = (File) ((DiskEntry) this.holder).dirtyFiles.get(i);
            Sink sink;
            try {
                sink = ((SystemFileSystem) diskCache.fileSystem).sink(file);
            } catch (FileNotFoundException e) {
                return Okio.blackhole();
            }
            // On a fault, the wrapper runs detach under the same cache lock used above.
            return new FaultHidingSink(sink, e -> {
                synchronized (diskCache) {
                    detach();
                }
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    // writes the pending extensions whose field number is below i, advancing the entry iterator
    public final void writeFields(int i, CodedOutput codedOutput) {
        // Entries come out in iterator order, and the loop stops at the first number not below i.
        // With pending numbers 3, 7 and 12, writeFields(10) writes 3 and 7 and leaves 12 in state;
        // writeFields(20) then writes 12 and sets state to null.
        while (true) {
            if ((Map.Entry) this.state == null || ((ExtensionDescriptor) ((Map.Entry) this.state).getKey()).number >= i) {
                return;
            }
            ExtensionDescriptor descriptor = (ExtensionDescriptor) ((Map.Entry) this.state).getKey();
            boolean messageSet = this.ready;
            int size = 0;
            // Message-set encoding applies only when ready is set and the extension is a singular
            // message.
            if (messageSet && descriptor.type.javaType == JavaType.MESSAGE && !descriptor.repeated) {
                // message-set item: start group, type id, message, end group
                Message value = (Message) ((Map.Entry) this.state).getValue();
                // These are protobuf wire types: 3 starts a group, 0 marks a varint and 4 ends the
                // group. Field 2 carries the extension number and field 3 carries the message.
                codedOutput.writeTag(1, 3);
                codedOutput.writeTag(2, 0);
                codedOutput.writeUInt32NoTag(descriptor.number);
                codedOutput.writeMessage(3, value);
                codedOutput.writeTag(1, 4);
            } else {
                Object value = ((Map.Entry) this.state).getValue();
                FieldSet defaultInstance = FieldSet.DEFAULT_INSTANCE;
                FieldType type = descriptor.type;
                boolean repeated = descriptor.repeated;
                int number = descriptor.number;
                if (repeated) {
                    List list = (List) value;
                    // Packed values go in one length-delimited field (wire type 2): first the
                    // summed element sizes, then the untagged elements. Three int32 values 1, 2
                    // and 300 sum to 1 + 1 + 2 = 4 bytes.
                    if (descriptor.packed) {
                        codedOutput.writeTag(number, 2);
                        for (Object element : list) {
                            size += FieldSet.computeElementSizeNoTag(type, element);
                        }
                        codedOutput.writeUInt32NoTag(size);
                        for (Object element : list) {
                            FieldSet.writeElementNoTag(codedOutput, type, element);
                        }
                    } else {
                        // Unpacked repeated values are written as one tagged field per element.
                        for (Object element : list) {
                            FieldSet.writeElement(codedOutput, type, number, element);
                        }
                    }
                } else {
                    FieldSet.writeElement(codedOutput, type, number, value);
                }
            }
            // Advances to the next entry, or to null when none remain, so later calls return at
            // once.
            Iterator iterator = (Iterator) this.holder;
            if (iterator.hasNext()) {
                this.state = (Map.Entry) iterator.next();
                continue;
            }
            this.state = null;
        }
    }

    @Override
    public final void unregister() {
        ((ConnectivityManager) ((GlideSupplier) this.state).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.owner);
    }

    @Override
    public final void update(byte b) {
        // Bytes accumulate in the signature buffer until b or c consumes them; init resets the
        // buffer.
        try {
            ((SignatureBuffer) this.holder).write(b);
        } catch (Throwable th) {
            // rethrow passes any failure from the buffer on unchanged, checked exceptions
            // included.
            throw rethrow(th);
        }
    }

    @Override
    public final void update(byte[] bytes, int offset, int length) {
        try {
            ((SignatureBuffer) this.holder).write(bytes, offset, length);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it cannot fail at run time and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw, since the
        // method never returns.
        throw (T) thrown;
    }
}
