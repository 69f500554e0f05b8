/*
 * Puts six unrelated background jobs behind one Callable. The kind given at construction picks the
 * branch, and that branch casts the single target object to the type it needs. The branches decode
 * a byte array, restore a cached Facebook SDK login and profile and set up app event logging, save
 * changed Crashlytics user or key/value metadata to session files, read a held value, or complete
 * a task with null. Both metadata branches read a marked reference and clear its mark together
 * under a lock. They then write the file outside that lock, and only when the mark was set.
 */
package androidx.media3.datasource;

import app.cache.CacheEditor;
import androidx.media3.common.util.Util;
import app.data.LoadingIndicator;
import com.google.firebase.crashlytics.internal.common.KeysMap;
import app.net.graph.GraphRequestHelper;
import holder.ValueHolder;
import metadata.KeyValueStore;
import metadata.MetadataStore;
import metadata.UserMetadataJson;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.FacebookSdk;
import com.facebook.ProfileManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.k_2;
import com.facebook.h0_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class c_2 implements Callable {
    /**
     * Selects the branch in call(): 0 through 4 each pick a job, and any other value completes a
     * TaskCompletionSource.
     */
    public final int c;
    /**
     * The only input for the chosen branch; its runtime type must match that branch's cast, or
     * call() throws ClassCastException.
     */
    public final Object d;


    public c_2(Object target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.c) {
            case 0:
                // Passes the array's full length, so the whole buffer is handed to the decoder.
                return BitmapUtil.decode((byte[]) this.d, ((byte[]) this.d).length, null);
            case 1:
                androidx.media3.container.a_2.q(this.d);
                java.util.Set hashSet = FacebookSdk.getLoggingBehaviors();
                com.facebook.AccessTokenManager tokenManager = com.facebook.AccessTokenManager.getInstance();
                // The access token and the profile are both read from this one preferences file,
                // opened in private mode (0).
                SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
                AccessToken token;
                if (sharedPreferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                    String string = sharedPreferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
                    if (string != null) {
                        try {
                            token = GraphRequestHelper.createAccessTokenFromJson(new JSONObject(string));
                        } catch (JSONException e) {
                            token = null;
                        }
                    } else {
                        token = null;
                    }
                } else {
                    token = null;
                }
                // Only a token that was restored replaces the current one; a missing key, a null
                // stored string or malformed JSON leaves the manager untouched.
                if (token != null) {
                    tokenManager.setCurrentAccessToken(token);
                }
                ProfileManager profileManager = ProfileManager.getInstance();
                String string2 = sharedPreferences.getString("com.facebook.ProfileManager.CachedProfile", null);
                Profile profile = null;
                // Malformed profile JSON is swallowed, which leaves profile null and keeps the
                // current profile unchanged.
                if (string2 != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(string2);
                        profile = new Profile(jSONObject);
                    } catch (JSONException e) {
                    }
                }
                if (profile != null) {
                    profileManager.setCurrentProfile(profile);
                }
                // When a token exists but no profile was cached, the profile is fetched for that
                // token instead.
                if (GraphRequestHelper.isLoggedIn() && ProfileManager.getInstance().getCurrentProfile() == null) {
                    Profile.fetchProfileForCurrentAccessToken();
                }
                Context context = FacebookSdk.getApplicationContext();
                String applicationId = FacebookSdk.getApplicationId();
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = k_2.c;
                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                    AppEventsLogger logger = AppEventsLogger.newLogger(context, applicationId);
                    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor2 = k_2.c;
                    // The executor must already be set; if it is null, this throws
                    // IllegalStateException and the rest of the branch, including the auto-link
                    // check and the flush, never runs.
                    if (scheduledThreadPoolExecutor2 == null) {
                        throw new IllegalStateException("Required value was null.".toString());
                    }
                    scheduledThreadPoolExecutor2.execute(new h0_2(3, context, logger));
                }
                try {
                    Context appContext = FacebookSdk.getApplicationContext();
                    // Flag 128 (GET_META_DATA) makes the package manager load the manifest
                    // metadata bundle that the auto-link flag is read from.
                    ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128);
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
                        AppEventsLogger autoLinkLogger = AppEventsLogger.newLogger(appContext);
                        Bundle params = new Bundle();
                        // A missing URL scheme adds a warning to the event parameters and to the
                        // log, but does not stop the event from being logged.
                        if (!com.facebook.internal.Utility.isAutoAppLinkSetup()) {
                            params.putString("SchemeWarning", "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest");
                            Log.w("com.facebook.l0", "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest");
                        }
                        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                            autoLinkLogger.logEvent("fb_auto_applink", params);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                Context applicationContext = FacebookSdk.getApplicationContext().getApplicationContext();
                AppEventsLogger flushLogger = AppEventsLogger.newLogger(applicationContext, (String) null);
                // Ends the branch by flushing queued app events through a logger created with no
                // explicit application ID.
                flushLogger.flush();
                return null;
            case 2:
                // The target carries a marked reference to the user ID, plus the metadata store
                // and session ID used to find the output file.
                KeysMap episodeDao = (KeysMap) this.d;
                String userId = null;
                boolean changed = false;
                // Reading the ID and clearing the mark happen together under the reference's lock,
                // so the write below uses the value that was marked while the file I/O stays
                // outside the lock.
                synchronized (episodeDao.reference) {
                    if (((AtomicMarkableReference) episodeDao.reference).isMarked()) {
                        userId = (String) ((AtomicMarkableReference) episodeDao.reference).getReference();
                        ((AtomicMarkableReference) episodeDao.reference).set(userId, false);
                        changed = true;
                    }
                }
                // With no mark set, no file is written and the branch just returns null.
                if (changed) {
                    MetadataStore metadataStore = (MetadataStore) episodeDao.metadataStore;
                    String sessionId = (String) episodeDao.sessionId;
                    File file = metadataStore.files.getSessionFile(sessionId, "user-data");
                    BufferedWriter bufferedWriter = null;
                    try {
                        try {
                            // Serialisation and I/O errors are only logged; the mark stays
                            // cleared, so this branch does not retry a failed write.
                            String json = new UserMetadataJson(userId).toString();
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), MetadataStore.CHARSET));
                            bufferedWriter.write(json);
                            bufferedWriter.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                        }
                        // The finally block below still closes the writer after this return, and
                        // also when opening the stream failed.
                        return null;
                    } finally {
                        Util.closeQuietly(bufferedWriter);
                    }
                }
                return null;
            case 3:
                // The editor's state reference is reset to null before the keys are examined.
                CacheEditor cacheEditor = (CacheEditor) this.d;
                ((AtomicReference) cacheEditor.state).set(null);
                Map map = null;
                // Here the lock is the editor object itself, not the reference; the key map is
                // taken and the mark cleared in one step.
                synchronized (cacheEditor) {
                    if (((AtomicMarkableReference) cacheEditor.holder).isMarked()) {
                        map = ((KeyValueStore) ((AtomicMarkableReference) cacheEditor.holder).getReference()).getKeys();
                        ((AtomicMarkableReference) cacheEditor.holder).set((KeyValueStore) ((AtomicMarkableReference) cacheEditor.holder).getReference(), false);
                    }
                }
                if (map != null) {
                    LoadingIndicator owner = (LoadingIndicator) cacheEditor.owner;
                    // ready picks the target file: true writes "internal-keys" and false writes
                    // "keys", both under the owner's session ID.
                    boolean internal = cacheEditor.ready;
                    MetadataStore store = (MetadataStore) owner.metadataStore;
                    String keysSessionId = (String) owner.sessionId;
                    File keysFile = internal ? store.files.getSessionFile(keysSessionId, "internal-keys") : store.files.getSessionFile(keysSessionId, "keys");
                    BufferedWriter keysWriter = null;
                    try {
                        try {
                            // An empty map serialises to "{}" and still replaces the earlier
                            // contents of the file.
                            String keysJson = new JSONObject(map).toString();
                            keysWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(keysFile), MetadataStore.CHARSET));
                            keysWriter.write(keysJson);
                            keysWriter.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e);
                            // Unlike the user-data branch, which only logs, a failure here also
                            // passes the keys file to safeDelete.
                            MetadataStore.safeDelete(keysFile);
                        }
                    } finally {
                        Util.closeQuietly(keysWriter);
                    }
                }
                return null;
            case 4:
                // Returns whatever value the holder has at the moment call() runs.
                return ((ValueHolder) this.d).value;
            // Any other kind completes the task source with a null result; if the source is
            // already complete, setResult throws.
            default:
                ((TaskCompletionSource) this.d).setResult(null);
                return null;
        }
    }
}
