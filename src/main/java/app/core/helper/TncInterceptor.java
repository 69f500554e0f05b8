/*
 * Rewrites each outgoing request's host through a per-manager host map, sends it down the chain,
 * records the outcome, and counts failures that can trigger a host-list update. All shared state
 * is a TncHostState fetched with AppHelper.getOrCreate(managerIndex), so every lookup in intercept
 * and onError hits the same object for a given interceptor. The order is: optional sync start,
 * host rewrite, proceed, onError on failure, record, then return or rethrow. Any Throwable leaves
 * intercept unchecked through sneakyThrow.
 */
package app.core.helper;

import app.data.EpisodeDao;
import app.network.Interceptor;
import app.network.ResponseBody;
import app.support.MultiPurposeHolder;
import pipeline.Chain;
import typeutil.JsonUtils;
import trace.TncLogger;

import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public final class TncInterceptor implements Interceptor {
  /**
   * Key passed to AppHelper.getOrCreate on every lookup; it must be set before the first request,
   * or the state for index 0 is used.
   */
  public int managerIndex;

  @Override
  public final ResponseBody intercept(Chain chain) {
    try {
      MultiPurposeHolder request = (MultiPurposeHolder) chain.request;
      AppHelper instance = AppHelper.getInstance2();
      int i = managerIndex;
      instance.getClass();
      if (AppHelper.getOrCreate(i).syncTask != null) {
        AppHelper instance2 = AppHelper.getInstance2();
        int i2 = managerIndex;
        instance2.getClass();
        TncSyncTask tncSyncTask = AppHelper.getOrCreate(i2).syncTask;
        tncSyncTask.getClass();
        // The sync task is started only off the main thread, and any Throwable it raises is
        // swallowed so the request still goes ahead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
          try {
            if (tncSyncTask.async) {
              tncSyncTask.startAsync();
            } else {
              tncSyncTask.start();
            }
          } catch (Throwable unused) {
          }
        }
      }
      String url = request.getConfig().url;
      AppHelper instance3 = AppHelper.getInstance2();
      int i3 = managerIndex;
      instance3.getClass();
      TncHostState orCreate = AppHelper.getOrCreate(i3);
      // Stays equal to url unless a mapping applies; the equality test further down decides
      // whether a new request object is built.
      String target = url;
      // Rewrite the request host when the TNC config maps it to another host.
      if (!TextUtils.isEmpty(url)
          && !url.contains("/network/get_network")
          && !url.contains("/get_domains/v4")
          && !url.contains("/ies/speed")) {
        String protocol = null;
        String host = null;
        // A malformed URL leaves protocol and host null, which skips mapping and sends the
        // original request unchanged.
        try {
          URL parsedUrl = new URL(url);
          protocol = parsedUrl.getProtocol();
          host = parsedUrl.getHost();
        } catch (Throwable th) {
          th.printStackTrace();
        }
        if (!TextUtils.isEmpty(protocol) && ("http".equals(protocol) || "https".equals(protocol))
            && !TextUtils.isEmpty(host)) {
          TncHostConfig config = orCreate.getConfig();
          HashMap hostMap = config != null ? config.hostMap : null;
          // overLimit becomes true when the mapped host has 3 or more recorded failures; for
          // example, if host a maps to b and failCounts holds b to 3, the request keeps host a.
          boolean overLimit = false;
          if (hostMap != null) {
            String mappedHost = (String) hostMap.get(host);
            if (!TextUtils.isEmpty(mappedHost)) {
              HashMap failCounts = orCreate.failCounts;
              if (failCounts.get(mappedHost) != null) {
                if (((Integer) failCounts.get(mappedHost)).intValue() >= 3) {
                  TncLogger.info(
                      "TNCManager", "handleHostMapping, TNC host faild num over limit: " + host);
                  overLimit = true;
                }
              }
            }
          }
          if (overLimit) {
            TncLogger.info("TNCManager", "handleHostMapping, TNC host faild num over limit: " + host);
          } else {
            TncHostConfig config2 = orCreate.getConfig();
            HashMap mappings = config2 != null ? config2.hostMap : null;
            // A host that is absent from the map logs nomatch; a host mapped to an empty string
            // leaves target unchanged with no log.
            if (mappings != null && mappings.containsKey(host)) {
              String targetHost = (String) mappings.get(host);
              if (!TextUtils.isEmpty(targetHost)) {
                TncLogger.info("TNCManager", "handleHostMapping, match, origin: " + url);
                String origin = protocol + "://" + host;
                String replacement =
                    androidx.compose.ui.graphics.vector.a_2.l(protocol, "://", targetHost);
                target = url.startsWith(origin) ? url.replaceFirst(origin, replacement) : url;
                TncLogger.info("TNCManager", "handleHostMapping, target: " + target);
              }
            } else {
              TncLogger.info("TNCManager", "handleHostMapping, nomatch: " + host);
            }
          }
        }
      }
      // A copy with the new url is built only when the host was rewritten; otherwise the original
      // request object goes down the chain.
      if (!url.equals(target)) {
        EpisodeDao episodeDao = new EpisodeDao(request);
        episodeDao.setUrl(target);
        request = new MultiPurposeHolder(episodeDao);
      }
      IOException iOException = null;
      ResponseBody responseBody = null;
      try {
        // A failure is held rather than thrown at once, so that onError and record both run first
        // with the request that was actually sent.
        responseBody = chain.proceed(request);
      } catch (Exception e) {
        IOException iOException2 = new IOException(e.getMessage());
        onError(request);
        iOException = iOException2;
      }
      AppHelper instance4 = AppHelper.getInstance2();
      int i4 = this.managerIndex;
      instance4.getClass();
      // record runs for success and failure alike; on failure responseBody is null here.
      AppHelper.getOrCreate(i4).record(request, responseBody);
      if (iOException != null) {
        throw iOException;
      }
      // If proceed returned null without throwing, proceed is called a second time and that result
      // is returned.
      return responseBody == null ? chain.proceed(request) : responseBody;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs under the state's lock and only when the state is enabled and its domains pass
   * JsonUtils.isValid. Each failure raises the total count and adds its path and key to the failed
   * sets. When all three thresholds are reached, updateHosts and reset run, and markHost runs for
   * the host on every counted failure.
   */
  private void onError(MultiPurposeHolder request) {
    AppHelper instance = AppHelper.getInstance2();
    int i = managerIndex;
    instance.getClass();
    TncHostState orCreate = AppHelper.getOrCreate(i);
    synchronized (orCreate) {
      if (request.getConfig() == null) {
        return;
      }
      if (orCreate.enabled && JsonUtils.isValid(orCreate.domains)) {
        URL url = null;
        // If getUrl throws, url stays null and the failure is not counted.
        try {
          url = request.getConfig().getUrl();
        } catch (Exception unused) {
        }
        if (url != null) {
          String protocol = url.getProtocol();
          String host = url.getHost();
          String path = url.getPath();
          String buildKey = TncHostState.buildKey(request);
          if ("http".equals(protocol) || "https".equals(protocol)) {
            TncHostConfig config = orCreate.getConfig();
            if (config != null) {
              TncLogger.info(
                  "TNCManager",
                  "onError, url matched: "
                      + protocol
                      + "://"
                      + host
                      + "#"
                      + buildKey
                      + "# "
                      + orCreate.totalFailures
                      + "#"
                      + orCreate.failedPaths.size()
                      + "#"
                      + orCreate.failedHosts.size()
                      + " "
                      + orCreate.lastUrl
                      + "#"
                      + orCreate.failedStates.size()
                      + "#"
                      + orCreate.failedKeys.size());
              orCreate.totalFailures++;
              // failedPaths and failedHosts are used as sets (value 0), so their sizes count
              // distinct paths and keys: three failures on the same path give totalFailures 3 but
              // failedPaths size 1.
              orCreate.failedPaths.put(path, 0);
              orCreate.failedHosts.put(buildKey, 0);
              // All three thresholds must hold together; with maxTotalFailures 2, maxPathFailures
              // 2 and maxHostFailures 1, failures on /a and then /b for one key trigger the
              // update.
              if (orCreate.totalFailures >= config.maxTotalFailures
                  && orCreate.failedPaths.size() >= config.maxPathFailures
                  && orCreate.failedHosts.size() >= config.maxHostFailures) {
                TncLogger.info("TNCManager", "onError, url doUpate: " + protocol + "://" + host + "#" + buildKey);
                orCreate.updateHosts(false, 0L);
                orCreate.reset();
              }
              orCreate.markHost(host);
            }
          }
        }
      }
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
    // declared return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
