/*
 * Carries one video's start offset, duration and language, and saves timer records to the local
 * Room database. insertTimer encrypts the current timestamp with StringCipher and CryptoConfig's
 * lazy key. If encryption throws, it stores the plain number instead, then inserts a TimerModel
 * through the timer DAO in a transaction. cancelTimer stops any running Timer. When a positive
 * pending timestamp exists, cancelTimer also clears it and launches a coroutine on the IO
 * dispatcher to save it.
 */
package app.util;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.calbetor.animapp.model.TimerModel;
import com.calbetor.animapp.provider.Bdjfldjfkjsoiuer;

import app.data.DatabaseCallable;
import app.data.TimerDao;
import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import app.core.helper.AppHelper;
import kotlin.Unit;
import builders.CoroutineBuilders;
import cipher.StringCipher;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import security.CryptoConfig;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Timer;

public final class PlaybackTimer {
    public final String videoLanguage;
    public final int offsetSeconds;
    public final int durationSeconds;
    /**
     * Null when no timer is running; cancelTimer cancels it and clears the reference.
     */
    public Timer timer;
    /**
     * Timestamp waiting to be saved. Only positive values trigger a save, and cancelTimer resets
     * the field to 0 when it launches that save.
     */
    public long pendingTimestamp;

    public PlaybackTimer(
            final int startTime,
            final int videoTime,
            final String videoLanguage
    ) {
        Intrinsics.checkNotNullParameter(videoLanguage, "videoLanguage");
        this.offsetSeconds = startTime;
        this.durationSeconds = videoTime;
        this.videoLanguage = videoLanguage;
    }

    /**
     * Suspend-style function: it returns COROUTINE_SUSPENDED if the Room call suspends, and
     * otherwise returns Unit once the insert has finished.
     */
    public static final Object insertTimer(
            PlaybackTimer playbackTimer,
            int startPos,
            int videoProgress,
            long currentTime,
            String url,
            Continuation continuation
    ) {
        // Only null-checks the instance; none of its fields are read here.
        playbackTimer.getClass();
        LogDispatcher logDispatcher = TreeRegistry.instance;
        logDispatcher.getClass();
        LogDispatcher.verbose(new Object[0]);
        String timestamp_result;
        // Falls back to the plain timestamp when encryption fails
        try {
            Bdjfldjfkjsoiuer.Companion companion = CryptoConfig.nativeProvider;
            timestamp_result = StringCipher.encrypt(
                    Bdjfldjfkjsoiuer.h(),
                    (String) CryptoConfig.lazySecurityKey.getValue(),
                    String.valueOf(currentTime));
        } catch (Exception e) {
            LogDispatcher logDispatcher2 = TreeRegistry.instance;
            logDispatcher2.getClass();
            LogDispatcher.clear();
            // Example: currentTime 12345 is stored as the string "12345".
            timestamp_result = String.valueOf(currentTime);
        }
        LogDispatcher logDispatcher3 = TreeRegistry.instance;
        logDispatcher3.getClass();
        LogDispatcher.verbose(new Object[0]);
        TimerDao timerDao = AppHelper.getDatabase().timerDao();
        TimerModel timerm = new TimerModel(
                startPos,
                videoProgress,
                timestamp_result,
                url
        );
        // Passing true runs the DAO work inside a database transaction. The continuation lets Room
        // suspend rather than block the caller.
        Object result = CoroutinesRoom.execute(
                (RoomDatabase) timerDao.db,
                true,
                new DatabaseCallable(9, timerDao, timerm),
                continuation
        );
        // Any non-suspended result is replaced with Unit, so callers never see the DAO's return
        // value.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }
        return result;
    }

    public final void cancelTimer() {
        LogDispatcher logDispatcher = TreeRegistry.instance;
        logDispatcher.getClass();
        LogDispatcher.verbose(new Object[0]);
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
        // The value is copied before the field is zeroed so the coroutine still receives it.
        long currentTime = this.pendingTimestamp;
        if (currentTime > 0L) {
            // Zeroed before launching, so a repeated cancelTimer call does not save the same
            // timestamp twice.
            this.pendingTimestamp = 0L;
            // Store the pending timestamp in the background
            CoroutineBuilders.launch(
                    kotlinx.coroutines.GlobalScope.INSTANCE,
                    Dispatchers.getIO(), 0,
                    new SaveTimerCoroutine(this, currentTime, null), 2
            );
        }
    }
}
