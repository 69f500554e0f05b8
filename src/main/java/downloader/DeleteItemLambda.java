package downloader;

import androidx.media3.exoplayer.offline.DownloadService;

import com.calbetor.animapp.downloader.DownloaderActivity;
import com.calbetor.animapp.exodownload.DemoDownloadService;
import com.calbetor.animapp.model.download.ExoDownloadItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Asks the download service to remove the item's download, whose id is "videoId_type".
 */
public final class DeleteItemLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloaderActivity activity;
    public final ExoDownloadItem item;

    public DeleteItemLambda(DownloaderActivity activity, ExoDownloadItem item, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteItemLambda(activity, item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DeleteItemLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DownloadService.sendRemoveDownload(activity.getApplicationContext(), DemoDownloadService.class,
                item.getVideoId() + "_" + item.getVideoType(), false);
        return Unit.INSTANCE;
    }
}
