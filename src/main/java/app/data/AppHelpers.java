/*
 * Bundles several unrelated helpers behind three untyped slots, first, second and third, whose
 * meaning is set by the constructor used: a recycler of pooled entries, response-header lookup, a
 * Glide drawable transcoder, a Retrofit call adapter, a settings-response parser, a keyset builder
 * and a build-info builder. Each instance method casts the slots to the types its matching
 * constructor stored. Calling a method on an instance built by a different constructor fails with
 * a ClassCastException or NullPointerException. The static helpers copy SettingsRequestData into
 * request headers or into a plain map.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.calbetor.animapp.room.AppDatabase;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import analytics.AnalyticsHandle;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.net.graph.GraphRequestHelper;
import okhttp3.Headers;
import app.network.ResponseBody;
import app.support.MultiPurposeHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import callback.ContextCallbacks;
import clock.ClockSource;
import collection.ReadOnlyList;
import appcore.DefaultApp;
import header.HeaderPair;
import http.HttpResult;
import install.InstallIdSource;
import monitoring.MonitoringEntry;
import monitoring.MonitoringInfo;
import com.google.crypto.tink.monitoring.MonitoringAnnotations;
import com.bumptech.glide.load.Options;
import pool.PoolConfig;
import pool.PooledEntry;
import report.BuildIdInfo;
import request.HttpRequestFactory;
import com.bumptech.glide.load.engine.Resource;
import rest.ExecutorRemoteCall;
import retrofit2.Call;
import retrofit2.CallAdapter;
import settings.SettingsRequestData;
import stream.ContentStream;
import text.Strings;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

// Shared holder whose three slots are used differently by each constructor.
public final class AppHelpers implements ResourceTranscoder, com.google.gson.internal.ObjectConstructor, CallAdapter, LeaderboardQueries {
    public Object first;
    public Object second;
    public Object third;

    /**
     * Values 5 and 7 leave all three slots null, so buildInfo reports every property missing until
     * the public slots are assigned. Any other value prepares buildKeyset: an empty entry list in
     * first, MonitoringAnnotations.EMPTY in second, and no primary key ID in third.
     */
    public AppHelpers(int any) {
        switch (any) {
            case 5:
            case 7:
                break;
            default: {
                this.first = new ArrayList();
                this.second = MonitoringAnnotations.EMPTY;
                this.third = null;
                break;
            }
        }
    }

    /**
     * third gets a thread-safe map, second keeps the context, and first gets a ContextCallbacks
     * object that holds a reference to this instance.
     */
    public AppHelpers(Context context) {
        this.third = new ConcurrentHashMap();
        this.second = context;
        this.first = new ContextCallbacks(this);
    }

    /**
     * first is the deque of idle entries shared by acquire and release; third and second are
     * handed to every entry that acquire has to create new.
     */
    public AppHelpers(PoolConfig config, ClockSource clock) {
        this.third = config;
        this.first = new ArrayDeque();
        this.second = clock;
    }

    /**
     * The null check throws before any slot is set. parseSettings later uses first as the URL in
     * its log messages and third as its logger.
     */
    public AppHelpers(String str, HttpRequestFactory requestId) {
        GraphRequestHelper one = GraphRequestHelper.SECONDARY;
        if (str == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.third = one;
        this.second = requestId;
        this.first = str;
    }

    public AppHelpers(DefaultApp firebaseApp, AnalyticsHandle analytics) {
        this.first = firebaseApp;
        this.second = analytics;
        this.third = new ConcurrentHashMap();
    }

    /**
     * first is what responseType returns, and second decides in adapt whether calls get wrapped.
     */
    public AppHelpers(CallAdapter.Factory tlsVersion, Type type, Executor executor) {
        this.third = tlsVersion;
        this.first = type;
        this.second = executor;
    }

    /**
     * first gets exactly one header, Content-Type, built from the body's media type.
     * String.valueOf turns a null media type into the text "null" rather than failing. third keeps
     * the body for getStatusCode, getReasonPhrase and getSettings.
     */
    public AppHelpers(MultiPurposeHolder builder, ResponseBody responsebody) {
        this.third = responsebody;
        this.first = new ArrayList();
        Headers headers = Headers.of("Content-Type", String.valueOf(responsebody.mediaType()));
        for (int i = 0; i < headers.size(); i++) {
            ((List<HeaderPair>) this.first).add(new HeaderPair(headers.name(i), headers.value(i)));
        }
        this.second = builder;
    }

    /**
     * Both helpers receive this instance and the same database, so they share this holder's state.
     */
    public AppHelpers(AppDatabase db) {
        this.first = db;
        this.second = new ViewModelSupplier(this, db, 4);
        this.third = new DaoStatement(this, db, 2);
    }

    /**
     * Stores the three values unchanged. transcode expects a BitmapPool, a bitmap transcoder and a
     * GIF transcoder here, and buildInfo expects three strings: arch, libraryName and buildId.
     */
    public AppHelpers(Object a, Object b, Object c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }

    /**
     * Every value goes through putHeader, so a null app ID, model or OS version leaves that header
     * out. The installation ID is fetched from the provider again on each call.
     */
    public static void addCrashlyticsHeaders(GenreDao request, SettingsRequestData settings) {
        putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", settings.googleAppId);
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.4.3");
        putHeader(request, "Accept", "application/json");
        putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", settings.deviceModel);
        putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", settings.osBuildVersion);
        putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.osDisplayVersion);
        putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((InstallIdSource) settings.installIdProvider).fetchId().id);
    }

    /**
     * A null value is skipped, so the header is absent rather than set to "null". A repeated key
     * overwrites the earlier value in the map.
     */
    public static void putHeader(GenreDao request, String key, String value) {
        if (value != null) {
            ((Map) request.headers).put(key, value);
        }
    }

    /**
     * build_version and display_version are stored even when null, which HashMap allows. source is
     * stored as text, so 3 becomes "3". instance is added only when the ID is neither null nor
     * empty.
     */
    public static HashMap buildAppInfoMap(SettingsRequestData settings) {
        HashMap hashMap = new HashMap();
        hashMap.put("build_version", settings.buildVersion);
        hashMap.put("display_version", settings.displayVersion);
        hashMap.put("source", Integer.toString(settings.source));
        String installId = settings.instanceId;
        if (!TextUtils.isEmpty(installId)) {
            hashMap.put("instance", installId);
        }
        return hashMap;
    }

    public final int getStatusCode() {
        return ((ResponseBody) this.third).statusCode();
    }

    /**
     * Linear scan that returns the first header whose name equals the argument exactly, case
     * included, so "content-type" does not match "Content-Type". Returns null when the list is
     * null, empty or has no match.
     */
    public final HeaderPair findHeader(String name) {
        List<HeaderPair> headers;
        if ((headers = (List) this.first) != null && headers.size() > 0) {
            Iterator it = ((List) this.first).iterator();
            HeaderPair header;
            do {
                if (!it.hasNext()) return null;
                header = (HeaderPair) it.next();
            } while (!name.equals(header.name));
            return header;
        }
        return null;
    }

    /**
     * Looks the header up twice; a null result means the header is missing, not that its value is
     * empty.
     */
    public final String getHeaderValue(String name) {
        if (findHeader(name) != null) {
            return findHeader(name).value;
        }
        return null;
    }

    @Override
    public final Object construct() {
        androidx.media3.container.a_2.q(this.first);
        throw null;
    }

    /**
     * With a null executor the call is returned as it is; otherwise it is wrapped so the executor
     * runs it.
     */
    @Override
    public final Object adapt(Call z) {
        Executor executor = (Executor) this.second;
        return executor != null ? new ExecutorRemoteCall(executor, z) : z;
    }

    /**
     * A BitmapDrawable's bitmap is wrapped in a BitmapResource backed by the pool in first and
     * passed to the transcoder in second. A GifDrawable keeps its original resource and goes to
     * the transcoder in third. Any other drawable type returns null.
     */
    @Override
    public final Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        ResourceTranscoder transformation;
        Resource value;

        if (drawable instanceof BitmapDrawable) {
            value = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.first);
            transformation = (ResourceTranscoder) this.second;
        } else {
            if (!(drawable instanceof GifDrawable)) return null;
            transformation = (ResourceTranscoder) this.third;
            value = resource;
        }
        return transformation.transcode(value, options);
    }

    public final ContentStream getSettings() {
        return ((ResponseBody) this.third).source().content;
    }

    /**
     * Names of missing slots are collected in order. For example, with first and third null the
     * message reads "Missing required properties: arch buildId".
     */
    public final BuildIdInfo buildInfo() {
        String missing = "";
        if (this.first == null) {
            missing = " arch";
        }
        if (this.second == null) {
            missing = missing.concat(" libraryName");
        }
        if (this.third == null) {
            missing = androidx.compose.ui.graphics.vector.a_2.j(missing, " buildId");
        }
        if (missing.isEmpty()) {
            return new BuildIdInfo((String) this.first, (String) this.second, (String) this.third);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * The primary key ID in third, when set, must equal some entry's keyId, or a
     * GeneralSecurityException is raised. sneakyThrow lets that checked exception pass without a
     * throws clause. If it throws, first is kept, so the builder can still be corrected and built
     * again.
     */
    public final MonitoringInfo buildKeyset() {
        try {
            if (((ArrayList) this.first) == null) {
                throw new IllegalStateException("cannot call build() twice");
            }
            Integer keyId = (Integer) this.third;
            if (keyId != null) {
                int keyId_int = keyId;
                Iterator it = ((ArrayList) this.first).iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (((MonitoringEntry) it.next()).keyId == keyId_int) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new GeneralSecurityException("primary key ID is not present in entries");
                }
            }
            // The returned list is an unmodifiable view of the builder's own list. Nulling first
            // afterwards stops this builder from changing that list and makes a second call throw
            // IllegalStateException.
            MonitoringInfo keyset = new MonitoringInfo((MonitoringAnnotations) this.second, Collections.unmodifiableList((ArrayList) this.first), (Integer) this.third);
            this.first = null;
            return keyset;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Status codes not listed here, such as 207 or 416, return an empty string.
     */
    public final String getReasonPhrase() {
        int statusCode = ((ResponseBody) this.third).statusCode();
        switch (statusCode) {
            case 200:
                return "OK";
            case 201:
                return "Created";
            case 202:
                return "Accepted";
            case 203:
                return "Non-Authoritative";
            case 204:
                return "No Content";
            case 205:
                return "Reset Content";
            case 206:
                return "Partial Content";
            case 300:
                return "Multiple Choices";
            case 301:
                return "Moved Permanently";
            case 302:
                return "Temporary Redirect";
            case 303:
                return "See Other";
            case 304:
                return "Not Modified";
            case 305:
                return "Use Proxy";
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 402:
                return "Payment Required";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            case 405:
                return "Method Not Allowed";
            case 406:
                return "Not Acceptable";
            case 407:
                return "Proxy Authentication Required";
            case 408:
                return "Request Time-Out";
            case 409:
                return "Conflict";
            case 410:
                return "Gone";
            case 411:
                return "Length Required";
            case 412:
                return "Precondition Failed";
            case 413:
                return "Request Entity Too Large";
            case 414:
                return "Request-URI Too Large";
            case 415:
                return "Unsupported Media Type";
            case 500:
                return "Internal Server Error";
            case 501:
                return "Not Implemented";
            case 502:
                return "Bad Gateway";
            case 503:
                return "Service Unavailable";
            case 504:
                return "Gateway Timeout";
            case 505:
                return "HTTP Version Not Supported";
        }
        return "";
    }

    /**
     * Reuses an idle entry when one is queued, otherwise creates one from the stored config and
     * clock. The timestamp comes from System.currentTimeMillis, not from the clock slot.
     * Synchronizing with release keeps the deque consistent across threads.
     */
    public final synchronized PooledEntry acquire(ReadOnlyList read_only_list) {
        PooledEntry bytes = (PooledEntry) ((ArrayDeque) this.first).poll();
        if (bytes == null) {
            bytes = new PooledEntry((PoolConfig) this.third, (ClockSource) this.second);
        }
        bytes.timestamp = System.currentTimeMillis();
        bytes.source = read_only_list;
        return bytes;
    }

    /**
     * Only 200 to 203 count as success, so 204 goes to the failure branch. A body that fails to
     * parse is logged with its URL and raw text, and null is returned. A failed status is logged
     * only when the logger allows priority 6, Android's error level, and also returns null.
     */
    public final JSONObject parseSettings(HttpResult response) {
        int statusCode = response.code;
        ((GraphRequestHelper) this.third).verbose("Settings response code was: " + statusCode);
        boolean isSuccess = statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203;
        JSONObject settings = null;
        if (isSuccess) {
            String jsonBody = response.body;
             try {
                 settings = (JSONObject) new JSONObject(jsonBody);
             } catch (Exception ex) {
                 ((GraphRequestHelper) this.third).warn("Failed to parse settings JSON from " + ((String) this.first), ex);
                 ((GraphRequestHelper) this.third).warn("Settings response " + jsonBody, null);
             }
        } else {
            GraphRequestHelper logger = (GraphRequestHelper) this.third;
            String message = Strings.builder("Settings request failed; (status: ", statusCode, ") from ").append((String) this.first).toString();
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", message, null);
            }
        }
        return settings;
    }

    /**
     * The entry is reset before the lock is taken. The pool keeps at most 50 idle entries; when it
     * is full, the entry is dropped and left to the garbage collector.
     */
    public final void release(PooledEntry options) {
        PooledEntry.reset(options);
        synchronized (this) {
            if (((ArrayDeque) this.first).size() < 50) {
                ((ArrayDeque) this.first).offer(options);
            }
        }
    }

    @Override
    public final Type responseType() {
        return (Type) this.first;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
