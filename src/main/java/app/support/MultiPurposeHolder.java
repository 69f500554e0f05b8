/*
 * Holds two untyped slots, payload and aux, whose meaning depends on the integer kind that each
 * constructor sets. Each use has its own methods: a linked work queue, a table-driven multiply by
 * a 16-byte hash key, a keyset read from shared preferences, a Recaptcha site-key continuation,
 * image-load and view-tracking callbacks, back-key handling and a pooled I/O handler. Every method
 * casts the slots to the types its use expects, so calling one on a holder built for another use
 * fails with ClassCastException or NullPointerException. The queue methods synchronize on the
 * instance, while getIoHandler locks on the class.
 */
package app.support;

import app.data.EpisodeDao;
import app.network.NetworkConfig;
import app.network.Payload;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import auth.recaptcha.FieldElementHolder;

import binding.Binding;
import binding.BoundElement;
import binding.KeyedBinding;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.android.gms.internal.firebase_auth_api.zzaha;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.internal.zzbo;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import crash.CrashExecutor;

import crypto.engine.CipherEngine;

import decoding.CachePolicy;
import decoding.SourceLoader;

import com.google.crypto.tink.subtle.Hex;

import imaging.FragmentOwnerProvider;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.bouncycastle.util.Pack;

import loading.LoadEntry;

import messaging.QueuedItem;

import platform.AppContextHolder;

import pool.Callback;

import scope.Element;
import scope.ElementMapper;
import scope.Key;
import scope.Scope;

import ui.ProgressListener;
import ui.StateListener;
import ui.TrackedItem;
import ui.Tracker;
import ui.ViewModelSupplier;
import ui.ViewState;

public final class MultiPurposeHolder implements ViewModelSupplier, FragmentOwnerProvider, com.bumptech.glide.load.data.DataFetcher.DataCallback, Continuation, ElementMapper {
    /**
     * Second slot, holding a tail, latch, bundle, keyset name, handler, pool or listener depending
     * on kind; check which constructor set it.
     */
    public Object aux;
    /**
     * First slot; the two three-argument constructors fill the slots in opposite orders, so check
     * which one built the holder.
     */
    public Object payload;
    /**
     * Set by the constructor; of the methods, only then() and toString() branch on it.
     */
    public int kind;

    /**
     * Delegates with kind 0, which falls into the default branch and puts a Callback in payload,
     * the state getIoHandler needs.
     */
    public MultiPurposeHolder() {
        this(0);
    }

    /**
     * With kind 3, the DAO in aux backs getConfig, getFactory and getSettingsMap, and toString
     * returns an empty string.
     */
    public MultiPurposeHolder(EpisodeDao episodeDao) {
        this.kind = 3;
        this.aux = episodeDao;
    }

    public MultiPurposeHolder(Object obj) {
        // Kind 22 also records the constructing thread in aux.
        this.kind = 22;
        this.payload = obj;
        this.aux = Thread.currentThread();
    }

    public MultiPurposeHolder(int i3) {
        this.kind = i3;
        // The kind selects the slot setup: 4 gives payload an empty ArrayDeque, 16 gives both
        // slots AtomicIntegers, 10 leaves both null, 11 puts a HashMap in aux, and any other
        // value, such as 0 or 7, puts Callback(0) in payload.
        if (i3 == 4) {
            this.payload = new ArrayDeque();
        } else if (i3 == 16) {
            this.payload = new AtomicInteger();
            this.aux = new AtomicInteger();
        } else if (i3 == 10) {
            // kind 10 keeps both slots empty
        } else if (i3 != 11) {
            this.payload = new Callback(0);
        } else {
            this.aux = new HashMap();
        }
    }

    public MultiPurposeHolder(androidx.media3.container.a_2 container) {
        // The container argument is not used; this is the kind 4 setup with an ArrayDeque.
        this(4);
    }

    public MultiPurposeHolder(Callable source) {
        this.kind = 9;
        this.aux = new CountDownLatch(1);
        // The source runs on the FacebookSdk executor, and its result lands in payload before the
        // latch in aux drops to zero, so readers must await the latch before reading payload. If
        // source throws, the FutureTask keeps the exception and the latch stays at one.
        FacebookSdk.getExecutor().execute(new FutureTask(() -> { this.payload = source.call(); ((CountDownLatch) this.aux).countDown(); return null; }));
    }

    public MultiPurposeHolder(DynamicLinkData dynamicLinkData) {
        this.kind = 17;
        this.payload = dynamicLinkData;
        // Copies the campaign fields from the scionData/_cmp bundle of j() into utm_ keys, and a
        // missing level leaves aux an empty bundle. For example, _cmp with medium "email" and
        // source "" yields only utm_medium=email.
        Bundle bundle = new Bundle();
        if (dynamicLinkData.j() != null) {
            Bundle bundle2 = dynamicLinkData.j().getBundle("scionData");
            if (bundle2 != null) {
                Bundle bundle3 = bundle2.getBundle("_cmp");
                if (bundle3 != null) {
                    copyNonEmpty("medium", "utm_medium", bundle3, bundle);
                    copyNonEmpty("source", "utm_source", bundle3, bundle);
                    copyNonEmpty("campaign", "utm_campaign", bundle3, bundle);
                }
            }
        }
        this.aux = bundle;
    }

    public MultiPurposeHolder(Context context, String str, String masterKeyUri) {
        // With kind 13, aux names the preference key that holds the hex keyset and payload is the
        // preference store that readKeyset reads.
        this.kind = 13;
        if (str == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        this.aux = str;
        Context applicationContext = context.getApplicationContext();
        // A null file name selects the app's default preferences; otherwise a named file is opened
        // in private mode 0.
        if (masterKeyUri == null) {
            this.payload = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        } else {
            this.payload = applicationContext.getSharedPreferences(masterKeyUri, 0);
        }
    }

    /**
     * Puts obj in payload and obj2 in aux; the (int, Object, Object) form below does the reverse,
     * putting its first object in aux.
     */
    public MultiPurposeHolder(Object obj, Object obj2, int i3) {
        this.kind = i3;
        this.payload = obj;
        this.aux = obj2;
    }

    public MultiPurposeHolder(byte[] cipherText, byte[] authenticationTag) {
        // Both arrays are checked, so a kind 20 holder is never built with either slot null.
        this.kind = 20;
        if (cipherText == null) {
            throw new IllegalArgumentException("The cipher text must not be null");
        }
        this.payload = cipherText;
        if (authenticationTag == null) {
            throw new IllegalArgumentException("The authentication tag must not be null");
        }
        this.aux = authenticationTag;
    }

    public MultiPurposeHolder(int i3, Object obj, Object obj2) {
        this.kind = i3;
        this.aux = obj;
        this.payload = obj2;
    }

    public MultiPurposeHolder(int i3, int i4) {
        this.kind = i3;
    }

    public static void copyNonEmpty(String sourceKey, String targetKey, Bundle source, Bundle target) {
        String string = source.getString(sourceKey);
        // TextUtils.isEmpty treats null and "" alike, so an absent or blank value leaves targetKey
        // unset rather than stored as an empty string.
        if (!TextUtils.isEmpty(string)) {
            target.putString(targetKey, string);
        }
    }

    @Override
    public final Element map(Element element) {
        BoundElement boundElement;
        if (element instanceof BoundElement) {
            boundElement = (BoundElement) element;
        } else {
            boundElement = null;
        }
        Binding binding = (Binding) this.payload;
        // The input comes back unchanged only when it is already bound to this holder's binding
        // and has a scope; otherwise a fresh element is built, so mapping an element twice gives
        // the same element.
        if (boundElement != null && boundElement.binding == binding && boundElement.scope != null) {
            return boundElement;
        }
        // This rebuild path needs payload to be a KeyedBinding, whose engine state is the key that
        // the Scope in aux resolves.
        CipherEngine cipherEngine = ((KeyedBinding) binding).engine;
        Scope scope = ((Scope) this.aux).resolve((Key) cipherEngine.state);
        BoundElement newElement = new BoundElement();
        newElement.binding = (Binding) this.payload;
        newElement.scope = scope;
        return newElement;
    }

    public final IoHandler getIoHandler() {
        // The unlocked test skips the class lock once a handler exists; the second test inside the
        // lock stops two threads that both saw null from each creating a handler.
        if (((IoHandler) this.aux) == null) {
            synchronized (MultiPurposeHolder.class) {
                if (((IoHandler) this.aux) == null) {
                    // Reuses a handler waiting in the Callback's queue if there is one, and
                    // otherwise starts a new thread for a new handler.
                    IoHandler ioHandler = (IoHandler) ((BlockingQueue) ((Callback) this.payload).queue).poll();
                    if (ioHandler != null) {
                        // An empty weak reference makes deliver return early until a target is
                        // set, so a recycled handler drops any target from its earlier use.
                        ioHandler.ref = new WeakReference(null);
                        HandlerThread handlerThread = ioHandler.thread;
                        if (handlerThread != null) {
                            handlerThread.setName("ssdk_io_handler");
                        }
                    } else {
                        HandlerThread handlerThread2 = new HandlerThread("ssdk_io_handler");
                        // start() must come before the IoHandler constructor, because getLooper
                        // returns null for a thread that is not alive.
                        handlerThread2.start();
                        ioHandler = new IoHandler(handlerThread2);
                    }
                    this.aux = ioHandler;
                }
            }
        }
        return (IoHandler) this.aux;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        // Kind 14 handles the reCAPTCHA config task; any other kind ignores the task and returns
        // the result of the Callable in payload.
        switch (this.kind) {
            case 14:
                if (task.isSuccessful()) {
                    zzaha zzahaVar = (zzaha) task.getResult();
                    String strZzb = zzahaVar.zzb();
                    if (Strings.isNullOrEmpty(strZzb)) {
                        return Tasks.forException(new zzbo("No Recaptcha Enterprise siteKey configured for tenant/project ".concat(String.valueOf((String) this.payload))));
                    }
                    List listZzd = Splitter.on(CharMatcher.is('/')).splitToList(strZzb);
                    // The site key must split on '/' into exactly four parts, and the last part is
                    // used. "projects/p/keys/abc" gives "abc"; "keys/abc" gives two parts, so str
                    // is null and the task fails; "a/b/c/" gives an empty last part, which also
                    // fails.
                    String str = listZzd.size() != 4 ? null : (String) listZzd.get(3);
                    if (TextUtils.isEmpty(str)) {
                        return Tasks.forException(new Exception("Invalid siteKey format ".concat(String.valueOf(strZzb))));
                    }
                    if (Log.isLoggable("RecaptchaHandler", 4)) {
                        Log.i("RecaptchaHandler", "Successfully obtained site key for tenant ".concat(String.valueOf((String) this.payload)));
                    }
                    // The config is cached on the holder in aux, and the client task is stored
                    // under the tenant name from payload; Map.put keeps one task per tenant, so a
                    // repeat call replaces the earlier one.
                    FieldElementHolder fieldElementHolder = (FieldElementHolder) this.aux;
                    fieldElementHolder.config = zzahaVar;
                    ((AppContextHolder) fieldElementHolder.app).ensureActive();
                    Application application = (Application) ((AppContextHolder) fieldElementHolder.app).context;
                    Task<RecaptchaTasksClient> task3 = Recaptcha.getTasksClient(application, str);
                    ((Map) fieldElementHolder.clients).put((String) this.payload, task3);
                    return task3;
                }
                // A failed config task becomes a failed task carrying its message; a null
                // exception or message makes checkNotNull throw NullPointerException instead.
                return Tasks.forException(new zzbo(Preconditions.checkNotNull(Preconditions.checkNotNull(task.getException()).getMessage())));
            default:
                return ((Callable) this.payload).call();
        }
    }

    public final byte[] allocateBuffer(int size) {
        ArrayPool bufferPool = (ArrayPool) this.aux;
        // Without a pool in aux, each call allocates a new array; with a pool, the array comes
        // from the pool by size.
        byte[] bArr = bufferPool == null ? new byte[size] : (byte[]) bufferPool.get(size, byte[].class);
        return bArr;
    }

    public final NetworkConfig getConfig() {
        EpisodeDao episodeDao = (EpisodeDao) this.aux;
        return (NetworkConfig) episodeDao.config;
    }

    public final Payload getFactory() {
        EpisodeDao episodeDao = (EpisodeDao) this.aux;
        return (Payload) episodeDao.payload;
    }

    public final Map getSettingsMap() {
        EpisodeDao episodeDao = (EpisodeDao) this.aux;
        return (Map) episodeDao.settings;
    }

    public final Boolean handleBackKey(KeyEvent event) {
        // Only the back key's key-up counts, so one press fires once. Other events return
        // null, and a back release returns FALSE when no listener is set.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            View.OnClickListener onClickListener = (View.OnClickListener) this.aux;
            if (onClickListener != null) {
                onClickListener.onClick((ViewGroup) this.payload);
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return null;
    }

    public final synchronized void enqueue(QueuedItem item) {
        // payload is the head and aux the tail of a singly linked list. Appending links the old
        // tail to item, and the first item becomes both head and tail; a head with no tail breaks
        // this rule and throws.
        if (((QueuedItem) this.aux) != null) {
            ((QueuedItem) this.aux).next = item;
            this.aux = item;
        } else if (((QueuedItem) this.payload) != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.aux = item;
            this.payload = item;
        }
        // Wakes any take() that is waiting for work.
        notifyAll();
    }

    // Builds the 256-entry multiplication table for the hash key; an unchanged key keeps the existing table.
    public final void initKey(byte[] key) {
        long[][] jArrArr = (long[][]) this.aux;
        if (jArrArr != null) {
            byte[] bArr = (byte[]) this.payload;
            // When a table exists, payload holds the key it was built from. The loop ORs every
            // byte difference without stopping early. Equal keys leave i3 = 0, so i5 = (0 | 0) - 1
            // = -1, the sign bit is set and the method returns. Any difference, such as i3 = 1,
            // gives i5 = (0 | 1) - 1 = 0, and the table is rebuilt.
            int i3 = 0;
            for (int i4 = 0; i4 < 16; i4++) {
                i3 |= bArr[i4] ^ key[i4];
            }
            int i5 = ((i3 >>> 1) | (i3 & 1)) - 1;
            if ((((byte) (i5 >> 31)) & 1) != 0) {
                return;
            }
        } else {
            // The first call allocates 256 rows of two longs; row 0 is never written and stays all
            // zero.
            this.aux = (long[][]) Array.newInstance((Class<?>) Long.TYPE, 256, 2);
        }
        // A private copy of the key is kept for the next comparison, so later changes to the
        // caller's array do not affect it.
        byte[] bArr2 = new byte[16];
        this.payload = bArr2;
        for (int i6 = 0; i6 < 16; i6++) {
            bArr2[i6] = key[i6];
        }
        int i7 = 0;
        byte[] bArr3 = (byte[]) this.payload;
        long[] jArr = ((long[][]) this.aux)[1];
        int i8 = 0;
        // Row 1 first takes the key as two big-endian 64-bit words, high word first.
        while (i8 < 2) {
            int iC = Pack.bigEndianToInt(bArr3, i7);
            jArr[0 + i8] = ((iC & 4294967295L) << 32) | (Pack.bigEndianToInt(bArr3, i7 + 4) & 4294967295L);
            i8++;
            i7 += 8;
        }
        // Row 1 then becomes the key shifted right 7 bits across both words, with the 7 bits that
        // leave the low word folded back into the high word at shifts 0, 1, 2 and 7.
        long j = jArr[0];
        long j3 = jArr[1];
        long j4 = j3 << 57;
        jArr[0] = (j4 >>> 7) ^ ((j >>> 7) ^ j4 ^ (j4 >>> 1) ^ (j4 >>> 2));
        jArr[1] = (j << 57) | (j3 >>> 7);
        // Each even row is the row at half its index shifted left one bit, with the top bit
        // rotated into the lowest bit and, when that bit is set, the constant XORed into the high
        // word first. The next odd row adds row 1, so row 3 = row 2 ^ row 1, and every row is the
        // XOR of the power-of-two rows for its set bits.
        for (int i9 = 2; i9 < 256; i9 += 2) {
            long[][] jArr2 = (long[][]) this.aux;
            long[] jArr3 = jArr2[i9 >> 1];
            long[] jArr4 = jArr2[i9];
            long j5 = jArr3[0];
            long j6 = jArr3[1];
            long j7 = j5 >> 63;
            jArr4[0] = ((j5 ^ (j7 & 0xe100000000000000L)) << 1) | (j6 >>> 63);
            jArr4[1] = (j6 << 1) | (j7 & 1);
            long[] jArr5 = jArr2[1];
            long[] jArr6 = jArr2[i9 + 1];
            jArr6[0] = jArr4[0] ^ jArr5[0];
            jArr6[1] = jArr4[1] ^ jArr5[1];
        }
    }

    // Multiplies the 16-byte block in place by the hash key using the precomputed table.
    public final void ghashMultiply(byte[] keysetEncrypted) {
        // initKey must have run first, and the block needs at least 16 bytes. The multiply starts
        // from the row for byte 15, then takes bytes 14 down to 0. Each step shifts the 128-bit
        // value right 8 bits, folds the byte that left the low word back into the high word at
        // shifts 0, 1, 2 and 7, and XORs in the row for the next byte.
        long[] jArr = ((long[][]) this.aux)[keysetEncrypted[15] & 255];
        long j = jArr[0];
        long j3 = jArr[1];
        for (int i3 = 14; i3 >= 0; i3--) {
            long[] jArr2 = ((long[][]) this.aux)[keysetEncrypted[i3] & 255];
            long j4 = j3 << 56;
            j3 = ((j3 >>> 8) | (j << 56)) ^ jArr2[1];
            j = (j >>> 8) ^ jArr2[0] ^ j4 ^ (j4 >>> 1) ^ (j4 >>> 2) ^ (j4 >>> 7);
        }
        // The result overwrites the input block, with the high word in bytes 0 to 7.
        Pack.longToBigEndian(j, keysetEncrypted, 0);
        Pack.longToBigEndian(j3, keysetEncrypted, 8);
    }

    public final synchronized QueuedItem poll2() {
        Object obj = this.payload;
        QueuedItem item = (QueuedItem) obj;
        // Moves the head to next, and clears the tail as well when that empties the list, so head
        // and tail are null together; an empty queue returns null.
        if (((QueuedItem) obj) != null && (this.payload = ((QueuedItem) obj).next) == null) {
            this.aux = null;
        }
        return item;
    }

    public final byte[] readKeyset() throws CharConversionException, FileNotFoundException {
        try {
            // A non-string value under the key throws ClassCastException and bad hex makes
            // Hex.decode throw IllegalArgumentException; both become CharConversionException,
            // while a missing value is a FileNotFoundException.
            String string = ((SharedPreferences) this.payload).getString((String) this.aux, null);
            if (string == null) {
                throw new FileNotFoundException(String.format("can't read keyset; the pref value %s does not exist", this.aux));
            }
            return Hex.decode(string);
        } catch (ClassCastException | IllegalArgumentException e5) {
            throw new CharConversionException(String.format("can't read keyset; the pref value %s is not a valid hex string", this.aux));
        }
    }

    public final synchronized QueuedItem take() throws InterruptedException {
        // Waits once for at most 1000 ms, and an enqueue wakes it early. It can still return null
        // after a timeout or when another taker got the item first, so callers must handle null.
        if (((QueuedItem) this.payload) == null) {
            wait(1000);
        }
        return poll2();
    }

    @Override
    public final void onDataReady(Object obj) {
        LoadEntry loadEntry = (LoadEntry) this.payload;
        SourceLoader sourceLoader = (SourceLoader) this.aux;
        LoadEntry currentLoad = sourceLoader.currentLoad;
        // Callbacks for a load that is no longer current are ignored.
        if (currentLoad == null || currentLoad != loadEntry) {
            return;
        }
        CachePolicy cachePolicy = sourceLoader.helper.cachePolicy;
        // Null data, or data whose fetcher's c() value the cache policy rejects, goes straight to
        // the callback; other data is kept in pendingData and the loader is rescheduled to handle
        // it.
        if (obj == null || !cachePolicy.isCacheable(loadEntry.fetcher.c())) {
            sourceLoader.callback.onReady(loadEntry.key, obj, loadEntry.fetcher, loadEntry.fetcher.c(), sourceLoader.placement);
            return;
        }
        sourceLoader.pendingData = obj;
        sourceLoader.callback.reschedule();
    }

    @Override
    public final void onBind(View view, ViewState viewState) {
        Tracker tracker = (Tracker) this.payload;
        // Once the tracker's consumed flag is set, the bind is ignored, so completion is reported
        // at most once.
        if (((AtomicBoolean) ((CrashExecutor) tracker).consumed).get()) {
            return;
        }
        TrackedItem trackedItem = (TrackedItem) this.aux;
        // Each bind that is not skipped runs start, stop and flush, in that order.
        trackedItem.owner.listener.onStart(trackedItem.id);
        TrackedItem trackedItem2 = (TrackedItem) this.aux;
        trackedItem2.owner.listener.onStop(trackedItem2.id);
        ((TrackedItem) this.aux).owner.listener.flush();
        ProgressListener progressListener = (ProgressListener) ((CrashExecutor) tracker).listener;
        if (progressListener != null) {
            // The consumed flag is set only after a listener is notified, so with no listener
            // later binds repeat the start, stop and flush calls.
            progressListener.onComplete(((TrackedItem) this.aux).target, viewState);
            ((AtomicBoolean) ((CrashExecutor) tracker).consumed).getAndSet(true);
        }
    }

    @Override
    public final void onStateChanged(int state) {
        TrackedItem trackedItem = (TrackedItem) this.aux;
        StateListener stateListener = trackedItem.owner.listener;
        int id = trackedItem.id;
        Tracker tracker = (Tracker) this.payload;
        // The listener is told whether the item is tracked before any release. A tracked item is
        // then released, and an untracked one reports progress instead.
        stateListener.notifyChange(id, state, ((CrashExecutor) tracker).isTracked(trackedItem));
        if (((CrashExecutor) tracker).isTracked((TrackedItem) this.aux)) {
            ((CrashExecutor) tracker).release((TrackedItem) this.aux);
        } else {
            ProgressListener progressListener = (ProgressListener) ((CrashExecutor) tracker).listener;
            if (progressListener == null) {
                return;
            }
            progressListener.onProgress(state);
        }
    }

    @Override
    public final int read(ImageHeaderParser headerParser) throws IOException {
        try {
            // getOrientation reads the stream using the pool in aux. The finally block resets the
            // stream to its mark even on failure, so the next parser starts at the same place; a
            // stream without mark/reset support throws IOException there.
            return headerParser.getOrientation((InputStream) this.payload, (ArrayPool) this.aux);
        } finally {
            ((InputStream) this.payload).reset();
        }
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        LoadEntry loadEntry = (LoadEntry) this.payload;
        SourceLoader sourceLoader = (SourceLoader) this.aux;
        LoadEntry currentLoad = sourceLoader.currentLoad;
        // Failures for a load that has been replaced are dropped.
        if (currentLoad == null || currentLoad != loadEntry) {
            return;
        }
        sourceLoader.callback.onFailed(sourceLoader.placement, exc, loadEntry.fetcher, loadEntry.fetcher.c());
    }

    @Override
    public final String toString() {
        int i3 = this.kind;
        // A kind 3 holder prints as an empty string; every other kind uses Object's default.
        if (i3 != 3) {
            return super.toString();
        }
        return "";
    }
}
