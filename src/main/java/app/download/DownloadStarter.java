/*
 * Queues a media3 download for one episode. It builds a DownloadRequest from a prepared
 * DownloadHelper, tags the request with the title and episode label, and sends it to
 * DemoDownloadService to be added.
 */
package app.download;

import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.exodownload.DemoDownloadService;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public abstract class DownloadStarter {
   public static final void startDownload(DownloadHelper helper, VideoPlayerActivity context, String requestId, int episodeNo, int provider, int index, String animeTitle) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(requestId, "requestId");
      Intrinsics.checkNotNullParameter(animeTitle, "animeTitle");
      String episodeLabel = AppUtils.INSTANCE.formatEpisodeLabel(index, provider, episodeNo, false);
      // The custom data is the title, "||", then the label, encoded as UTF-8. DownloadNotifier
      // decodes it back as notification text; for example, title "Foo" with label "Ep 3" gives the
      // bytes of "Foo||Ep 3".
      byte[] bytes = (animeTitle + "||" + episodeLabel).getBytes(charsetOf());
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      DownloadRequest downloadRequest = helper.getDownloadRequest(requestId, bytes);
      Intrinsics.checkNotNullExpressionValue(downloadRequest, "this.getDownloadRequest(\u2026tle}\".toByteArray()\n    )");
      // The application context keeps the activity out of the service start, and false sends a
      // regular rather than a foreground start request.
      DownloadService.sendAddDownload(context.getApplicationContext(), DemoDownloadService.class, downloadRequest, false);
   }

   private static Charset charsetOf() {
      return java.nio.charset.StandardCharsets.UTF_8;
   }
}
