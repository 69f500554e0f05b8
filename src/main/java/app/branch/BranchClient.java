/*
 * Holds one untyped `delegate` object that a constructor sets and that each method casts to the
 * type it needs, so an instance only works with the methods that match how it was built; any other
 * call fails with a ClassCastException. The largest groups are provider-bound JCA factories, a
 * Branch HTTPS POST client with recursive retries plus response parsing, a branch.json config
 * reader, synchronized keyset editing, and protobuf field writers over a `q_2` stream. The keyset
 * calls chain as addKey → createKey → createKeyEntry → generateKeyId → hasKeyId, all locking this
 * instance, and the lock is reentrant. executeBranch produces the RawResponse that parseResponse
 * turns into a ServerResponse. The remaining methods are small callbacks for UI, analytics, cache
 * and file handles, each forwarding to its delegate.
 */
package app.branch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.appevents.i_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.crypto.tink.shaded.protobuf.g0_2;
import com.google.crypto.tink.shaded.protobuf.h1_2;
import com.google.crypto.tink.shaded.protobuf.q_2;
import com.google.crypto.tink.shaded.protobuf.z_2;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.firebase.auth.internal.zzbd;
import com.google.firebase.auth.internal.zzx;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import io.branch.referral.network.BranchRemoteInterface$BranchRemoteException;

import viewmodel.ViewModelStoreProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.net.ssl.HttpsURLConnection;

import ads.AdPlacement;

import registry.PaymentSelection;

import typeutil.JsonUtils;

import inappmessaging.DismissType;
import inappmessaging.SubscriptionObserver;

import callbacks.Callback;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import insets.InsetsListener;
import insets.RelativePadding;

import fonts.TypefaceCallback;

import referral.BranchNetwork;
import referral.JsonKey;
import referral.PrefHelper;
import referral.ServerResponse;

import app.crypto.proto.LogoutCoroutine;
import app.crypto.proto.PaymentInfo;
import app.crypto.proto.KeyStatus;
import app.crypto.proto.PlayerCallback;
import app.crypto.proto.KeysetBuilder;
import app.crypto.proto.KeysetKey;
import app.crypto.proto.Keyset;

import videocache.PreloadListener;
import videocache.PreloadTask;
import videocache.Preloader;
import videocache.ProxyCacheException;
import videocache.ProxyConfig;

import owners.FragmentOwnerProvider;

import crop.ScrollingListener;
import events.AnalyticsEventReceiver;
import subscriptions.EventSubscriber;
import timers.FinishListener;
import converters.ByteConverter;
import pool.PooledCache;
import pool.PooledEntry;
import network.RawResponse;
import config.ConfigKeys;
import jose.JwsHeader;
import keyset.KeysetHandle;
import fiam.AnalyticsEventsManager;
import fiam.DisplayCallbacks;
import streams.Emitter;
import display.AutoDismissListener;
import display.MessageDisplay;
import crashlytics.AnalyticsLogger;
import threads.MainThread;
import background.BackgroundController;
import dispatch.DispatchTask;
import app.logging.LogDispatcher;

/**
 * Shared holder whose {@code delegate} is interpreted by each method according to the constructor used.
 */
public final class BranchClient implements CryptoProviderFactory, PreloadListener, AdPlacement,
        InsetsListener, ScrollingListener, Continuation, AnalyticsEventReceiver, SuccessContinuation,
        TypefaceCallback, FragmentOwnerProvider, EventSubscriber, FinishListener, ByteConverter {

    /**
     * Fallback BouncyCastle provider, created lazily by getProvider when no BouncyCastle instance
     * is registered under "BC"; it is volatile and only assigned inside the synchronized
     * getProvider.
     */
    public static volatile BouncyCastleProvider bouncyCastleProvider;
    /**
     * Shared config instance built on the first getInstance call; later calls return it and ignore
     * their Context argument.
     */
    public static BranchClient instance;
    /**
     * Its type depends on the constructor: a Provider, Queue, Map, Set, SideSheetBehavior,
     * protobuf writer, user, RandomAccessFile, JSONObject config, BranchNetwork, or any object
     * passed to the Object constructor.
     */
    public Object delegate;

    @Override public final Class getDataClass() { return ByteBuffer.class; }
    /**
     * ByteBuffer.wrap does not copy, so later writes to the array show through the returned
     * buffer.
     */
    @Override public final Object convert(byte[] data) { return ByteBuffer.wrap(data); }

    /**
     * Each JCA factory asks the delegate Provider explicitly rather than the platform default. The
     * instance must therefore come from the int constructor's default branch, which stores
     * getProvider().
     */
    @Override public final KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException { return KeyFactory.getInstance(algorithm, (Provider) delegate); }
    @Override public final MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException { return MessageDigest.getInstance(algorithm, (Provider) delegate); }
    /**
     * The catch rethrows checked failures such as NoSuchAlgorithmException or
     * NoSuchPaddingException unchanged through sneakyThrow, even though the signature declares
     * none.
     */
    @Override public final Cipher createCipher(String transformation) { try { return Cipher.getInstance(transformation, (Provider) delegate); } catch (Throwable e) { throw sneakyThrow(e); }   }
    @Override public final Signature createSignature(String algorithm) { try { return Signature.getInstance(algorithm, (Provider) delegate); } catch (Throwable e) { throw sneakyThrow(e); }   }
    @Override public final Mac createMac(String algorithm) throws NoSuchAlgorithmException { return Mac.getInstance(algorithm, (Provider) delegate); }
    @Override public final AlgorithmParameters createAlgorithmParameters(String algorithm) { try { return AlgorithmParameters.getInstance(algorithm, (Provider) delegate); } catch (Throwable e) { throw sneakyThrow(e); }   }
    @Override public final CertificateFactory createCertificateFactory(String type) { try { return CertificateFactory.getInstance(type, (Provider) delegate); } catch (Throwable e) { throw sneakyThrow(e); }   }
    @Override public final SecretKeyFactory createSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException { return SecretKeyFactory.getInstance(algorithm, (Provider) delegate); }
    /**
     * The SecureRandom algorithm name "DEFAULT" is looked up only in the delegate provider;
     * NoSuchAlgorithmException follows if that provider has no such entry.
     */
    @Override public final SecureRandom createSecureRandom() throws NoSuchAlgorithmException { return SecureRandom.getInstance("DEFAULT", (Provider) delegate); }
    /**
     * Passes this to PooledCache, so that cache holds a reference back to this instance.
     */
    public BranchClient() { delegate = new PooledCache(this); }

    /**
     * Chooses the delegate by a numeric kind. 4 gives an ArrayDeque, usable as the pool queue for
     * obtain and release. 7 gives a ConcurrentHashMap, and 22 gives an empty set, so
     * supportsCriticalParams accepts only "b64". Any other value, for example 0, gives the
     * BouncyCastle provider for the factory methods.
     */
    public BranchClient(int kind) {
        switch (kind) {
            case 4:
                delegate = new ArrayDeque<>();
                break;
            case 7:
                delegate = new ConcurrentHashMap<>();
                break;
            case 22:
                delegate = Collections.emptySet();
                break;
            default:
                delegate = getProvider();
                break;
        }
    }

    public BranchClient(SideSheetBehavior behavior) {
        this.delegate = behavior;
    }

    /**
     * The writer's `a` field is pointed back at this instance so that writeGroup and writeMessage
     * can hand `output.a` to the schema and nested fields go through these same write methods.
     */
    public BranchClient(q_2 output) {
        Charset utf8 = g0_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.delegate = output;
        output.a = this;
    }

    public BranchClient(zzx user) {
        Preconditions.checkNotNull(user);
        this.delegate = user;
    }

    /**
     * The mode string goes straight to RandomAccessFile, which rejects anything other than its
     * standard modes. A missing or unopenable file surfaces as ProxyCacheException instead of
     * FileNotFoundException.
     */
    public BranchClient(File file, String mode) throws ProxyCacheException {
        try {
            delegate = new RandomAccessFile(file, mode);
        } catch (FileNotFoundException e) {
            throw new ProxyCacheException(e);
        }
    }

    /**
     * Catch-all constructor; a Context argument still selects the more specific Context
     * constructor, which loads branch.json.
     */
    public BranchClient(Object value) {
        delegate = value;
    }

    public BranchClient(Field field) {
        Objects.requireNonNull(field);
        this.delegate = field;
    }

    public BranchClient(BranchNetwork network) {
        this.delegate = network;
    }

    /**
     * Sends json as a POST to url and returns the status, body and request id. Retryable failures
     * call this method again with attempt + 1 after sleeping the configured interval. The
     * recursion stops once attempt reaches the retry count, so attempt 0 with a retry count of 3
     * allows at most four requests.
     */
    public final RawResponse executeBranch(int attempt, String url, JSONObject json)
            throws BranchRemoteInterface$BranchRemoteException {
        HttpsURLConnection connection = null;

        // Timeouts and retry settings are read from the preferences of the BranchNetwork
        // delegate's context on every attempt.
        PrefHelper prefHelper_ = PrefHelper.getInstance(((BranchNetwork) delegate).context);
        int connectTimeout_ = prefHelper_.getInteger(5500, "bnc_timeout");
        int readTimeout_ = prefHelper_.getInteger(10000, "bnc_connect_timeout");

        try {
            // The same json object is reused by every retry, so retryNumber is overwritten with
            // the current attempt before each send.
            json.put("retryNumber", attempt);
        } catch (JSONException ignore) {
            i_2.c(ignore.getMessage());
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Tags this thread's socket traffic for network-usage accounting; the call is
                // skipped below API 26.
                TrafficStats.setThreadStatsTag(102);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // The connect timeout gets the "bnc_connect_timeout" value (default 10000 ms) and the
            // read timeout gets the "bnc_timeout" value (default 5500 ms).
            connection.setConnectTimeout(readTimeout_);
            connection.setReadTimeout(connectTimeout_);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            JsonKey filenames_ = JsonKey.RandomizedBundleToken;
            // QR-code endpoints are posted as form data and answer with an image, which the
            // response branch below turns into Base64 text instead of reading it as JSON.
            if (url.contains("qr-code")) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Accept", "image/*");
            } else {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
            }

            connection.setRequestMethod("POST");

            // The body is written with the platform default charset, and the writer is closed
            // before any header or status is read, because reading those completes the request.
            OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
            osw.write(json.toString());
            osw.flush();
            osw.close();

            String requestId = connection.getHeaderField("X-Branch-Request-Id");
            int statusCode = connection.getResponseCode();

            // Any status of 500 or above is retried while attempts remain. On the last allowed
            // attempt the 5xx response is read and returned like any other.
            if (statusCode >= 500
                    && attempt < prefHelper_.getRetryCount()) {
                try {
                    Thread.sleep(prefHelper_.getRetryInterval());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return executeBranch(attempt + 1, url, json);
            }

            RawResponse response;
            try {
                // A non-200 status with an error stream takes its body from that stream. A non-200
                // status without one falls through to the normal input stream. If reading throws
                // FileNotFoundException, the catch below keeps the status with a null body.
                if (statusCode != 200
                        && connection.getErrorStream() != null) {
                    response = new RawResponse(readStream(connection.getErrorStream()), statusCode);
                } else if (url.contains("qr-code")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The decoded image is re-encoded as PNG, which ignores the quality argument.
                    // Base64.DEFAULT wraps lines, so the returned string can contain newlines. If
                    // the stream does not decode, bitmap is null and the resulting exception is
                    // handled by the general catch as a 500.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    response = new RawResponse(encoded, statusCode);
                } else {
                    response = new RawResponse(readStream(connection.getInputStream()), statusCode);
                }
            } catch (FileNotFoundException e) {
                i_2.k("A resource conflict occurred with this request ".concat(url));
                response = new RawResponse(null, statusCode);
            }

            response.requestId = requestId;
            return response;

        } catch (SocketTimeoutException e) {
            if (attempt >= prefHelper_.getRetryCount()) {
                throw new io.branch.referral.network.BranchRemoteInterface$BranchRemoteException(-111);
            }
            try { Thread.sleep(prefHelper_.getRetryInterval()); } catch (InterruptedException ignore) { ignore.printStackTrace(); }
            return executeBranch(attempt + 1, url, json);

        } catch (InterruptedIOException e) {
            if (attempt >= prefHelper_.getRetryCount()) {
                throw new io.branch.referral.network.BranchRemoteInterface$BranchRemoteException(-120);
            }
            try { Thread.sleep(prefHelper_.getRetryInterval()); } catch (InterruptedException ignore) { ignore.printStackTrace(); }
            return executeBranch(attempt + 1, url, json);

        } catch (IOException e) {
            if (attempt >= prefHelper_.getRetryCount()) {
                throw new io.branch.referral.network.BranchRemoteInterface$BranchRemoteException(-113);
            }
            try { Thread.sleep(prefHelper_.getRetryInterval()); } catch (InterruptedException ignore) { ignore.printStackTrace(); }
            return executeBranch(attempt + 1, url, json);

        } catch (Exception e) {
            i_2.k("Exception: " + e.getMessage());
            if (e instanceof NetworkOnMainThreadException) {
                i_2.k("Branch Error: Don't call our synchronous methods on the main thread!!!");
            }
            return new RawResponse(null, 500);

        } finally {
            // Runs at every recursion level, so each attempt's connection is released even when a
            // retry produced the returned value.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Returns null when branch.json was missing or unparseable (delegate null), when "testKey" is
     * absent, or when it can't be read as a string.
     */
    public final String getTestKey() {
        if (delegate == null) return null;

        try {
            JSONObject branchJsonConfig = (JSONObject) delegate;
            String key = branchJsonConfig.has("testKey")
                    ? branchJsonConfig.getString("testKey")
                    : null;
            return (key == null) ? null : key;
        } catch (JSONException ignored) {
            Log.e("BranchJsonConfig", "Error parsing branch.json: " + ignored.getMessage());
        }
        return null;
    }

    /**
     * Reads the asset branch.json line by line, joining lines without separators, which leaves
     * JSON meaning intact, and parses it into the delegate. A missing file, read error or parse
     * error leaves delegate null, and the last two are logged.
     */
    public BranchClient(Context context) {
        delegate = null;

        try {
            BufferedReader r;
            try {
                r = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("branch.json")));
            } catch (FileNotFoundException ignored) {
                // A missing branch.json leaves the configuration empty.
                return;
            }

            StringBuilder fileContent = new StringBuilder();

            String line;
            try {
                while ((line = r.readLine()) != null) {
                    fileContent.append(line);
                }

                delegate = new JSONObject(fileContent.toString());
            } finally {
                // Closes the reader whether or not parsing succeeded; the JSONException still
                // propagates to the outer catch.
                r.close();
            }

        } catch (IOException ignored) {
            Log.e("BranchJsonConfig", "Error loading branch.json: " + ignored.getMessage());
        } catch (JSONException ignored) {
            Log.e("BranchJsonConfig", "Error parsing branch.json: " + ignored.getMessage());
        }
    }

    /**
     * Three outcomes: null when hasKey(4) is false, false when the value can't be read as a
     * boolean, otherwise the stored value of "useTestInstance".
     */
    public final Boolean getUseTestInstance() {
        if (!hasKey(4)) return null;

        try {
            JSONObject branchJsonConfig = (JSONObject) delegate;
            return branchJsonConfig.getBoolean("useTestInstance");
        } catch (JSONException ignored) {
            Log.e("BranchJsonConfig", "Error parsing branch.json: " + ignored.getMessage());
        }
        return false;
    }

    public final boolean hasKey(int keyIndex) {
        JSONObject branchJsonConfig = (JSONObject) delegate;
        // A null config, from a missing or bad branch.json, reports every key as absent instead of
        // throwing.
        return branchJsonConfig != null && branchJsonConfig.has(ConfigKeys.keyName(keyIndex));
    }

    public static BranchClient getInstance(Context context) {
        if (instance == null) {
            instance = new BranchClient(context);
        }
        return instance;
    }

    /**
     * Subtracts the behavior's `l` and `n` from the hidden offset and clamps at zero. For example,
     * m = 400, l = 16, n = 24 gives 360, and any sum above m gives 0.
     */
    public final int getExpandedOffset() {
        int hiddenOffset = getHiddenOffset();
        SideSheetBehavior behavior = (SideSheetBehavior) delegate;
        return Math.max(0, hiddenOffset - behavior.l - behavior.n);
    }

    public final int getHiddenOffset() {
        return ((SideSheetBehavior) delegate).m;
    }

    /**
     * Materializes the builder's current keyset; a keyset with zero keys is rejected instead of
     * wrapped.
     */
    public final KeysetHandle getKeysetHandle() throws GeneralSecurityException {
        synchronized (this) {
            Keyset keyset = (Keyset) ((KeysetBuilder) delegate).a();
            if (keyset.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
            return new KeysetHandle(keyset);
        }
    }

    /**
     * A header with no critical-parameter set passes. Otherwise every listed name must be "b64" or
     * be in the delegate set. With {"b64"} it returns true; with {"exp"} it returns false unless
     * "exp" is in the delegate.
     */
    public final boolean supportsCriticalParams(JwsHeader header) {
        Set criticalParams = header.criticalParams;
        if (criticalParams == null) {
            return true;
        }
        for (String param : (Set<String>) criticalParams) {
            if (Collections.singleton("b64").contains(param)
                    || Collections.unmodifiableSet((Set) delegate).contains(param)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Linear scan of the builder's key list by id; generateKeyId calls it once per candidate.
     */
    public final boolean hasKeyId(int keyId) {
        synchronized (this) {
            final List<KeysetKey> list = Collections.unmodifiableList(
                    ((Keyset) ((KeysetBuilder) delegate).d).getKeyList());
            for (KeysetKey key : list) {
                if (key.getKeyId() == keyId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Derives key data from the template and passes its output prefix type on, so an unknown
     * prefix fails in createKeyEntry.
     */
    public final KeysetKey createKey(PlayerCallback template) throws GeneralSecurityException {
        synchronized (this) {
            return createKeyEntry(PaymentSelection.newKeyData(template), template.getOutputPrefixType());
        }
    }

    /**
     * Draws random ids until one is not already in the keyset, so a new key never reuses an
     * existing id. The loop runs longer as the keyset fills.
     */
    public final int generateKeyId() {
        synchronized (this) {
            int id = JsonUtils.randomKeyId();
            while (hasKeyId(id)) {
                id = JsonUtils.randomKeyId();
            }
            return id;
        }
    }

    /**
     * Reuses a pooled entry when the queue has one and otherwise allocates a new one, so callers
     * never get null. Locking the queue itself keeps poll and release's size check consistent.
     */
    public final PooledEntry obtain() {
        PooledEntry entry;
        synchronized ((Queue) delegate) {
            entry = (PooledEntry) ((Queue) delegate).poll();
        }
        return entry == null ? new PooledEntry() : entry;
    }

    public final void release(PooledEntry entry) {
        synchronized ((Queue) delegate) {
            // Caps the pool at 10 entries; entries released while it is full are dropped.
            if (((Queue) delegate).size() < 10) {
                ((Queue) delegate).offer(entry);
            }
        }
    }

    /**
     * Only an existing, ENABLED key can become primary. An unknown id and a disabled key both
     * throw, and the keyset is left unchanged.
     */
    public final synchronized void setPrimary(int keyId) throws GeneralSecurityException {
        for (int i = 0; i < ((Keyset) ((KeysetBuilder) this.delegate).d).getKeyCount(); i++) {
            KeysetKey key = ((Keyset) ((KeysetBuilder) this.delegate).d).getKey(i);
            if (key.getKeyId() == keyId) {
                if (!key.getStatus().equals(KeyStatus.ENABLED)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + keyId);
                }
                z_2 builder = (KeysetBuilder) this.delegate;
                // c() is called before each write to builder.d, the same sequence used in addKey
                // and createKeyEntry.
                builder.c();
                Keyset.setPrimaryKeyId((Keyset) builder.d, keyId);
                return;
            }
        }
        throw new GeneralSecurityException("key not found: " + keyId);
    }

    public final void writeBool(int fieldNumber, boolean value) {
        q_2 output = (q_2) this.delegate;
        // Writes tag (fieldNumber, wire type 0 = varint) followed by a single byte 1 or 0.
        output.A0(fieldNumber, 0);
        output.r0((byte) (value ? 1 : 0));
    }

    public final void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.m_2 value) {
        q_2 output = (q_2) this.delegate;
        // Wire type 2 marks a length-delimited field.
        output.A0(fieldNumber, 2);
        output.t0(value);
    }

    public final void writeDouble(int fieldNumber, double value) {
        q_2 output = (q_2) this.delegate;
        // The double's raw IEEE bits are written as a fixed 64-bit field, so NaN payloads are kept
        // exactly.
        output.w0(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeEnum(int fieldNumber, int value) {
        q_2 output = (q_2) this.delegate;
        output.A0(fieldNumber, 0);
        output.y0(value);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ((q_2) delegate).u0(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) {
        ((q_2) delegate).w0(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value) {
        q_2 output = (q_2) this.delegate;
        // The float's raw IEEE bits go out as a fixed 32-bit field.
        output.u0(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, h1_2 schema, Object value) {
        q_2 output = (q_2) this.delegate;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) value;
        // A group is framed by a start-group tag (wire type 3) and an end-group tag (wire type 4)
        // with the same field number, and has no length prefix.
        output.A0(fieldNumber, 3);
        schema.c(message, output.a);
        output.A0(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value) {
        q_2 output = (q_2) this.delegate;
        output.A0(fieldNumber, 0);
        output.y0(value);
    }

    public final void writeInt64(int fieldNumber, long value) {
        ((q_2) delegate).C0(fieldNumber, value);
    }

    public final void writeMessage(int fieldNumber, h1_2 schema, Object value) {
        q_2 output = (q_2) this.delegate;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) value;
        output.A0(fieldNumber, 2);
        // Unlike a group, a nested message needs its serialized size written before its body, so
        // message.b(schema) must match the bytes schema.c then produces.
        output.B0(message.b(schema));
        schema.c(message, output.a);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ((q_2) delegate).u0(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) {
        ((q_2) delegate).w0(fieldNumber, value);
    }

    public final void writeSInt32(int fieldNumber, int value) {
        q_2 output = (q_2) this.delegate;
        output.A0(fieldNumber, 0);
        // ZigZag encoding
        output.B0(value >> 31 ^ value << 1);
    }

    public final void writeSInt64(int fieldNumber, long value) {
        // ZigZag encoding
        ((q_2) delegate).C0(fieldNumber, value >> 63 ^ value << 1);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        q_2 output = (q_2) this.delegate;
        output.A0(fieldNumber, 0);
        output.B0(value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        ((q_2) delegate).C0(fieldNumber, value);
    }

    @Override
    public final void onScrollEnd() {
        ((UCropActivity) delegate).o.setImageToWrapCropBounds(true);
    }

    @Override
    public final void onScrollStart() {
        ((UCropActivity) delegate).o.e();
    }

    @Override
    public final void subscribe(Emitter emitter) {
        com.bumptech.glide.d_2.x("Subscribing to analytics events.");
        AnalyticsEventsManager manager = (AnalyticsEventsManager) this.delegate;
        // Registers under the "fiam" origin and keeps the returned handle in the manager, which
        // later code can use to unregister.
        manager.handle = manager.analyticsConnector.registerAnalyticsConnectorListener("fiam", new Callback(emitter, 22));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding padding) {
        // Adds the system window insets to the stored padding in place and applies the result. In
        // right-to-left layouts, left and right are swapped so start and end stay correct. For
        // example, in LTR a left inset of 10 turns start 16 into 26.
        int bottom = padding.bottom;
        padding.bottom = insets.getSystemWindowInsetBottom() + bottom;
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = insets.getSystemWindowInsetLeft();
        int systemWindowInsetRight = insets.getSystemWindowInsetRight();
        int start = padding.start += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        int end = padding.end += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        ViewCompat.setPaddingRelative(view, start, padding.top, end, padding.bottom);
        return insets;
    }

    @Override
    public final void apply(Typeface typeface) {
        ((CollapsingTextHelper) delegate).setCollapsedTypeface(typeface);
    }

    @Override
    public final void onScroll(float delta) {
        // Each unit of delta changes the scale by (max − min) / 15000. With min 1, max 4 and delta
        // 500, the target scale rises by 0.1.
        if (delta > 0.0F) {
            GestureCropImageView imageView = ((UCropActivity) delegate).o;
            float currentScale = imageView.getCurrentScale();
            float scale = (((UCropActivity) delegate).o.getMaxScale() - ((UCropActivity) delegate).o.getMinScale())
                    / 15000.0F * delta + currentScale;
            RectF rect = imageView.r;
            imageView.h(scale, rect.centerX(), rect.centerY());
        } else {
            GestureCropImageView imageView = ((UCropActivity) delegate).o;
            float currentScale = imageView.getCurrentScale();
            float scale = (((UCropActivity) delegate).o.getMaxScale() - ((UCropActivity) delegate).o.getMinScale())
                    / 15000.0F * delta + currentScale;
            RectF rect = imageView.r;
            float centerX = rect.centerX();
            float centerY = rect.centerY();
            // Zooming out only happens when the target scale stays at or above the minimum, and it
            // is applied as a ratio to the current scale. Zooming in above always calls h with the
            // absolute target.
            if (scale >= imageView.getMinScale()) {
                imageView.g(scale / imageView.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override
    public final void onFinish() {
        AutoDismissListener listener = (AutoDismissListener) this.delegate;
        // Reports an AUTO dismissal only when a message is shown and callbacks are set. The
        // display is removed from its host either way.
        if (listener.display.inAppMessage != null && listener.display.callbacks != null) {
            SubscriptionObserver callbacks = listener.display.callbacks;
            ((DisplayCallbacks) callbacks).messageDismissed(DismissType.AUTO);
        }
        MessageDisplay.removeDisplayed(listener.display, listener.host);
    }

    @Override
    public final void afterExecute(PreloadTask task) {
        int type = task.getType();
        // Locks the shared pending-task table while removing the finished task's key from the map
        // for its type; an absent map means nothing to remove.
        synchronized (((Preloader) delegate).pendingTasks) {
            Map map = (Map) ((Preloader) delegate).pendingTasks.get(type);
            if (map != null) {
                map.remove(task.key);
            }
        }
        if (ProxyConfig.debug) {
            Log.d("TAG_PROXY_Preloader", "afterExecute, key: " + task.key);
        }
    }

    @Override
    public final void onEvent(Bundle bundle) {
        ((AnalyticsLogger) delegate).logEvent("clx", "_ae", bundle);
    }

    public final void closeFile() {
        RandomAccessFile file = (RandomAccessFile) this.delegate;
        Handler mainHandler = MainThread.handler;
        // Syncs to disk before closing. Each step swallows its own failure, so close still runs
        // when sync throws.
        if (file != null) {
            try {
                file.getFD().sync();
            } catch (Throwable ignored) {}
            try {
                file.close();
            } catch (Throwable ignored) {}
        }
    }

    public final void onThemeLoaded(ViewModelStoreProvider theme) {
        // Order matters: stale state and the cached entry for this controller's key are cleared
        // before the new theme is stored and applied. Follow-up work is then posted to the main
        // looper, and colors go on the background view only when both the view and the theme
        // exist.
        BackgroundController controller = (BackgroundController) delegate;
        BackgroundController.clearState(controller);
        BackgroundController.getHost(controller).cache.evict(controller.getCacheKey());
        BackgroundController.storeTheme(controller, theme);
        BackgroundController.applyTheme(controller, theme);
        new Handler(Looper.getMainLooper()).post(new DispatchTask(4, this, theme));
        if (BackgroundController.getBackgroundView(controller) != null && theme != null) {
            BackgroundController.getBackgroundView(controller).setBgColor(theme.bgColor);
            BackgroundController.getBackgroundView(controller).setBgMaterialCenterCalcColor(theme.centerColor);
        }
    }

    @Override
    public final Task then(Object result) {
        // Ignores the incoming result and always continues with a completed Task holding TRUE.
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public final Object then(Task task) {
        Uri uri = (Uri) this.delegate;
        Logger logger = RecaptchaActivity.e;
        Uri.Builder builder = uri.buildUpon();
        // When the token task failed, the error is logged and the delegate Uri is returned rebuilt
        // without changes.
        if (task.isSuccessful()) {
            androidx.media3.container.a_2.q(task.getResult());
            throw null;
        }
        Log.e("RecaptchaActivity",
                "Unexpected error getting App Check token: ".concat(String.valueOf(task.getException().getMessage())));
        return builder.build();
    }

    /**
     * Builds the key first, with a fresh id and checked prefix, and only then appends it; a
     * failure in createKey leaves the keyset untouched.
     */
    public final synchronized void addKey(PlayerCallback template) throws GeneralSecurityException {
        KeysetKey key = createKey(template);
        z_2 builder = (KeysetBuilder) this.delegate;
        builder.c();
        Keyset.addKey((Keyset) builder.d, key);
    }

    public final KeysetKey createKeyEntry(PaymentInfo keyData, LogoutCoroutine prefix)
            throws GeneralSecurityException {
        synchronized (this) {
            // The id is generated before the prefix is checked, so an unknown prefix throws
            // without adding anything. Each new key is built enabled with the given data, id and
            // prefix.
            int keyId = generateKeyId();
            if (prefix == LogoutCoroutine.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            z_2 newKey = KeysetKey.newBuilder();
            newKey.c();
            KeysetKey.setKeyData((KeysetKey) newKey.d, keyData);
            newKey.c();
            KeysetKey.setKeyId((KeysetKey) newKey.d, keyId);
            newKey.c();
            KeysetKey.enable((KeysetKey) newKey.d);
            newKey.c();
            KeysetKey.setOutputPrefixType((KeysetKey) newKey.d, prefix);
            return (KeysetKey) newKey.a();
        }
    }

    /**
     * Concatenates all lines without line separators. It returns null for a null stream or when
     * reading throws, after logging the message.
     */
    public static String readStream(InputStream is) {
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                while ((line = r.readLine()) != null) {
                    sb.append(line);
                }
                r.close();
                return sb.toString();
            } catch (IOException e) {
                i_2.c(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Logs the body, with request id and status when one is present. It then tries the body as a
     * JSON object, then as a JSON array. For QR-code URLs, a body that is neither is wrapped as
     * {"QRCodeString": body}. Otherwise, and for a null body, data stays unset.
     */
    public static ServerResponse parseResponse(RawResponse httpResponse, String url, String requestID) {
        ServerResponse serverResponse = new ServerResponse(httpResponse.statusCode);

        if (TextUtils.isEmpty(requestID)) {
            i_2.k(
                    String.format(
                            "returned %s",
                            String.format(
                                    Locale.getDefault(),
                                    "%s",
                                    httpResponse.body
                            )
                    )
            );
        } else {
            i_2.k(String
                    .format(
                            Locale.getDefault(),
                            "Server returned: [%s] Status: [%d]; Data: %s",
                            requestID,
                            httpResponse.statusCode,
                            httpResponse.body
                    )
            );
        }

        if (httpResponse.body != null) {
            try {
                serverResponse.data = new JSONObject(httpResponse.body);
            } catch (JSONException ex) {
                try {
                    serverResponse.data = new JSONArray(httpResponse.body);
                } catch (JSONException ignored) {
                    JsonKey filenames_ = JsonKey.RandomizedBundleToken;
                    try {
                        if (url.contains("qr-code")) {
                            JSONObject qrCodeResponse = new JSONObject();
                            qrCodeResponse.put("QRCodeString", httpResponse.body);
                            serverResponse.data = qrCodeResponse;
                        } else {
                            i_2.k("JSON exception: " + ignored.getMessage());
                        }
                    } catch (JSONException e) {
                        i_2.k("JSON exception: " + e.getMessage());
                    }
                }
            }
        }

        return serverResponse;
    }

    public static boolean addBranchKey(String branchKey, JSONObject params) {
        try {
            JsonKey filenames = JsonKey.RandomizedBundleToken;
            // The "sdk" field is added only when params has no "user_data", and it is added even
            // when the key check below then returns false.
            if (!params.has("user_data")) {
                params.put("sdk", "android5.7.0");
            }
            // Returns true only when a real key was added; the placeholder "bnc_no_value" leaves
            // params without "branch_key".
            if (!branchKey.equals("bnc_no_value")) {
                params.put("branch_key", branchKey);
                return true;
            }
        } catch (JSONException ex) {
            i_2.c(ex.getMessage());
        }
        return false;
    }

    /**
     * Prefers a BouncyCastleProvider already registered as "BC". Otherwise it reuses or creates
     * the cached fallback, without registering it with Security. Synchronization ensures at most
     * one fallback is created.
     */
    public static synchronized Provider getProvider() {
        Provider system = Security.getProvider("BC");
        return (system instanceof BouncyCastleProvider)
                ? system
                : (bouncyCastleProvider != null)
                    ? bouncyCastleProvider
                    : (bouncyCastleProvider = new BouncyCastleProvider());
    }

    /**
     * Returns phone factors followed by TOTP factors, or an empty list when the user's `n` is
     * null.
     */
    public final ArrayList getEnrolledFactors() {
        zzbd multiFactor = ((zzx) delegate).n;
        ArrayList list;
        if (multiFactor != null) {
            list = new ArrayList<>();
            for (PhoneMultiFactorInfo info : (List<PhoneMultiFactorInfo>) multiFactor.c) {
                list.add(info);
            }
            for (TotpMultiFactorInfo info : (List<TotpMultiFactorInfo>) multiFactor.d) {
                list.add(info);
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so a checked exception escapes undeclared. The
        // RuntimeException return type lets callers write `throw sneakyThrow(e)` to end their
        // control flow.
        throw (T) thrown;
    }
}
