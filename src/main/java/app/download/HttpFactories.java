/*
 * Builds media3 HTTP data source factories. It prefers Cronet and falls back to OkHttp when no
 * Cronet engine can be built, then applies the optional user agent and default headers. The Cronet
 * engine and its executor are created lazily and kept in statics. databaseProvider is a static
 * that CacheProvider fills and reads when it creates the download cache.
 */
package app.download;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cronet.CronetDataSource;
import androidx.media3.datasource.cronet.CronetUtil;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.calbetor.animapp.App;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.chromium.net.CronetEngine;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import app.util.UiExtensionsKt;

public final class HttpFactories {
    public static StandaloneDatabaseProvider databaseProvider;
    private static CronetEngine sharedCronetEngine;
    private static ExecutorService sharedCronetExecutor;

    public static HttpDataSource.Factory createHttpDataSourceFactory(Context context, String userAgent, Map header) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(header, "header");
        CronetEngine cronetEngine;
        ExecutorService executorService;
        // The class lock makes concurrent first callers build only one engine and executor.
        // Copying both into locals lets the rest of the method run outside the lock.
        synchronized (HttpFactories.class) {
            if (sharedCronetEngine == null) {
                // CronetUtil returns null when no Cronet provider is available. sharedCronetEngine
                // then stays null, and the next call tries again.
                sharedCronetEngine = CronetUtil.buildCronetEngine(context.getApplicationContext());
            }
            // The executor is created only once an engine exists, so the OkHttp path never starts
            // an idle thread.
            if (sharedCronetEngine != null && sharedCronetExecutor == null) {
                sharedCronetExecutor = Executors.newSingleThreadExecutor();
            }
            cronetEngine = sharedCronetEngine;
            executorService = sharedCronetExecutor;
        }
        HttpDataSource.Factory factory = null;
        if (cronetEngine != null) {
            // All calls share one Cronet engine and one single-thread executor for the Cronet factory.
            CronetDataSource.Factory cronetFactory = (new CronetDataSource.Factory(cronetEngine, executorService));
            factory = cronetFactory;
            // A null or blank userAgent leaves the factory's default user agent in place.
            if (UiExtensionsKt.isNotBlankText(userAgent)) {
                cronetFactory.setUserAgent(userAgent);
            }
        }

        // Fall back to OkHttp when Cronet is unavailable
        if (factory == null) {
            App app = App.appHelper.getInstance();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // This changes the App's own OkHttp builder, so the 8 s connect, 10 s read and 8 s
            // write timeouts also apply to any client built from it later.
            OkHttpClient.Builder clientBuilder = app.httpClientBuilder;
            clientBuilder.connectTimeout(8000L, unit);
            clientBuilder.readTimeout(10000L, unit);
            clientBuilder.writeTimeout(8000L, unit);
            OkHttpClient client = clientBuilder.build();
            OkHttpDataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(client);
            factory = okHttpFactory;
            if (UiExtensionsKt.isNotBlankText(userAgent)) {
                okHttpFactory.setUserAgent(userAgent);
            }
        }

        // factory cannot be null here, because the OkHttp branch runs whenever Cronet did not
        // assign it. An empty header map leaves the default request properties untouched.
        if (!header.isEmpty()) {
            factory.setDefaultRequestProperties(header);
        }

        return factory;
    }

    /**
     * Kotlin default-argument bridge. Bit 2 of mask replaces userAgent with null, and bit 8
     * replaces header with an empty map. For example, mask 10 replaces both.
     */
    public static HttpDataSource.Factory createHttpDataSourceFactory$default(Context context, String userAgent, Map header, int mask) {
        if ((mask & 2) != 0) {
            userAgent = null;
        }

        if ((mask & 8) != 0) {
            header = MapsKt.emptyMap();
        }

        return createHttpDataSourceFactory(context, userAgent, header);
    }
}
