/*
 * Turns media3 download state changes into user notifications whose message is the request's
 * custom data decoded as UTF-8. DownloadStarter stores the anime title and episode label there,
 * joined by "||". Notification ids come from a counter in this listener, so each posted
 * notification gets its own id and does not replace an earlier one.
 */
package app.download;

import android.app.Notification;
import android.content.Context;

import androidx.media3.common.util.NotificationUtil;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.animejojo.animjojoapp.R;

/**
 * Posts a notification only when a download completes or fails. The other callbacks forward to the Listener defaults
 * unchanged.
 */
public final class DownloadNotifier implements DownloadManager.Listener {
   public final Context context;
   public int nextNotificationId;
   public final DownloadNotificationHelper notificationHelper;

   public DownloadNotifier(Context context, DownloadNotificationHelper notificationHelper) {
      // Keeping the application context means the listener holds no reference to a shorter-lived
      // context such as an activity.
      this.context = context.getApplicationContext();
      this.notificationHelper = notificationHelper;
      // Ids start at 2 and grow by one for each posted notification, giving 2, then 3, then 4.
      this.nextNotificationId = 2;
   }

   @Override
   public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int i) {
      DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, requirements, i);
   }

   @Override
   public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean z) {
      DownloadManager.Listener.super.onWaitingForRequirementsChanged(downloadManager, z);
   }

   @Override
   public final void onIdle(DownloadManager downloadManager) {
      DownloadManager.Listener.super.onIdle(downloadManager);
   }

   @Override
   public final void onInitialized(DownloadManager downloadManager) {
      DownloadManager.Listener.super.onInitialized(downloadManager);
   }

   @Override
   public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
      DownloadManager.Listener.super.onDownloadRemoved(downloadManager, download);
   }

   @Override
   public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean z) {
      DownloadManager.Listener.super.onDownloadsPausedChanged(downloadManager, z);
   }

   @Override
   public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
      // In media3, Download state 3 is STATE_COMPLETED and 4 is STATE_FAILED. Queued, downloading,
      // stopped, removing and restarting states return without posting anything.
      int state = download.state;
      Notification notification;
      if (state == 3) {
         // The message is the data bytes given to getDownloadRequest, decoded as UTF-8. For
         // example, "Foo||Ep 3" from DownloadStarter.
         notification = notificationHelper
            .buildDownloadCompletedNotification(
               context, R.drawable.ic_baseline_cloud_done_24, null, Util.fromUtf8Bytes(download.request.data)
            );
      } else if (state != 4) {
         return;
      } else {
         notification = notificationHelper
            .buildDownloadFailedNotification(
               context, R.drawable.ic_baseline_cloud_done_24, null, Util.fromUtf8Bytes(download.request.data)
            );
      }

      // The post-increment posts with the current id and then advances it, so a completed download
      // followed by a failed one gets ids 2 and 3.
      NotificationUtil.setNotification(this.context, this.nextNotificationId++, notification);
   }
}
