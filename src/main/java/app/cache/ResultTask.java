/*
 * Small task object whose work is chosen by taskType and applied to target. Types 0, 5 and 7 run
 * journal maintenance on a ViewModelSupplier, DiskLruCache or DiskStore. Types 1 to 4 run one
 * shared Room delete statement inside a transaction, and type 6 turns a view snapshot into a
 * Base64 JPEG. Any other type returns target unchanged. call is the entry point for every type,
 * while apply returns target whatever the type.
 */
package app.cache;

import app.data.AppDataFactory;
import app.data.AppHelpers;
import app.data.SeasonDao;
import app.data.TimerDao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import disk.DiskLruCache;

import function.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import store.DiskStore;

public final class ResultTask implements Callable, Function {
    /**
     * Selects the branch in call, runTask and runTransaction; it is fixed at construction.
     */
    public final int taskType;
    public final Object target;

    public ResultTask(View view) {
        this.taskType = 6;
        // A weak reference, so a queued snapshot task does not keep the view reachable.
        this.target = new WeakReference(view);
    }

    public ResultTask(Object obj, int i) {
        // The caller must pair i with a target of the type that branch casts to.
        this.taskType = i;
        this.target = obj;
    }

    private void flushAndReset() throws IOException {
        // DiskStore maintenance under the store's lock. A store with no journal writer is skipped.
        // Otherwise the store is trimmed to size and, when a rebuild is due, the journal is
        // rewritten and the redundant-operation count is zeroed.
        synchronized ((DiskStore) this.target) {
            if (((DiskStore) this.target).journalWriter == null) {
            } else {
                ((DiskStore) this.target).trimToSize();
                if (((DiskStore) this.target).journalRebuildRequired()) {
                    ((DiskStore) this.target).rebuildJournal();
                    ((DiskStore) this.target).redundantOpCount = 0;
                }
            }
        }
    }

    public final Void runTask() throws IOException {
        // Type 5 maintains a DiskLruCache; every other type, including 7 from call, goes to the
        // DiskStore version.
        switch(this.taskType) {
            case 5:
                synchronized ((DiskLruCache) this.target) {
                    // Nothing is done when the cache has no journal writer.
                    if (((DiskLruCache) this.target).journalWriter == null) {
                    } else {
                        ((DiskLruCache) this.target).trimToSize();
                        if (((DiskLruCache) this.target).journalRebuildRequired()) {
                            ((DiskLruCache) this.target).rebuildJournal();
                            ((DiskLruCache) this.target).redundantOpCount = 0;
                        }
                    }
                }
                return null;
            default:
                flushAndReset();
                return null;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Ignores the argument and always returns target, so it acts as a constant function.
        return this.target;
    }

    public final Unit runTransaction() {
        Unit unit = Unit.INSTANCE;
        // Types 1, 2 and 3 use AppHelpers, SeasonDao and TimerDao; 4 and any other value use
        // AppDataFactory.
        int i = this.taskType;
        Object obj = this.target;
        switch(i) {
            case 1:
                AppHelpers appHelpers = (AppHelpers) obj;
                // Each branch follows the same pattern: acquire the shared statement, begin a
                // transaction, execute the delete, mark success, then end the transaction and
                // release the statement in finally. If the execute throws, the transaction ends
                // unmarked, so Room rolls it back, and the statement is still released.
                SupportSQLiteStatement acquire = ((SharedSQLiteStatement) appHelpers.third).acquire();
                ((RoomDatabase) appHelpers.first).beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ((RoomDatabase) ((AppHelpers) this.target).first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) appHelpers.first).endTransaction();
                    ((SharedSQLiteStatement) appHelpers.third).release(acquire);
                }
                return unit;
            case 2:
                SeasonDao seasonDao = (SeasonDao) obj;
                SharedSQLiteStatement sharedSQLiteStatement = seasonDao.deleteByType;
                // Both locals point at the same deleteByType statement, so the statement acquired
                // is the one released.
                SharedSQLiteStatement sharedSQLiteStatement2 = seasonDao.deleteByType;
                SupportSQLiteStatement acquire2 = sharedSQLiteStatement.acquire();
                RoomDatabase roomDatabase = seasonDao.database;
                roomDatabase.beginTransaction();
                try {
                    acquire2.executeUpdateDelete();
                    ((SeasonDao) this.target).database.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                    sharedSQLiteStatement2.release(acquire2);
                }
                return unit;
            case 3:
                TimerDao timerDao = (TimerDao) obj;
                SupportSQLiteStatement acquire3 = ((SharedSQLiteStatement) timerDao.deleteStatement).acquire();
                ((RoomDatabase) timerDao.database).beginTransaction();
                try {
                    acquire3.executeUpdateDelete();
                    ((RoomDatabase) ((TimerDao) this.target).database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) timerDao.database).endTransaction();
                    ((SharedSQLiteStatement) timerDao.deleteStatement).release(acquire3);
                }
                return unit;
            default:
                AppDataFactory appDataFactory = (AppDataFactory) obj;
                SupportSQLiteStatement acquire4 = ((SharedSQLiteStatement) appDataFactory.tertiary).acquire();
                ((RoomDatabase) appDataFactory.primary).beginTransaction();
                try {
                    acquire4.executeUpdateDelete();
                    ((RoomDatabase) ((AppDataFactory) this.target).primary).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) appDataFactory.primary).endTransaction();
                    ((SharedSQLiteStatement) appDataFactory.tertiary).release(acquire4);
                }
                return unit;
        }
    }

    @Override
    public final Object call() throws IOException {
        String encodeToString;
        switch(this.taskType) {
            case 0:
                // ViewModelSupplier maintenance under its lock; nothing happens when it has no
                // journal writer.
                synchronized ((ViewModelSupplier)this.target) {
                    if (((ViewModelSupplier) this.target).journalWriter != null) {
                        ((ViewModelSupplier) this.target).trimToSize();
                        if (((ViewModelSupplier) this.target).journalRebuildRequired()) {
                            ((ViewModelSupplier) this.target).rebuildJournal();
                            ((ViewModelSupplier) this.target).redundantOpCount = 0;
                        }
                    }
                }
                return null;
            case 1:
                // Types 1 to 4 share runTransaction, which branches on taskType itself.
                runTransaction();
                return Unit.INSTANCE;
            case 2:
                runTransaction();
                return Unit.INSTANCE;
            case 3:
                runTransaction();
                return Unit.INSTANCE;
            case 4:
                runTransaction();
                return Unit.INSTANCE;
            case 5:
                return runTask();
            case 6:
                View view = (View) ((WeakReference) this.target).get();
                // A collected view, or one with zero width or height, gives an empty string
                // instead of a bitmap.
                if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
                    // RGB_565 uses two bytes per pixel and has no alpha; a 100 by 50 view gives a
                    // 100 by 50 bitmap of 10000 bytes.
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmapCreateBitmap);
                    view.draw(canvas);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // JPEG quality 10 out of 100 keeps the encoded snapshot small at the cost of
                    // detail.
                    bitmapCreateBitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
                    // Flag 2 is Base64.NO_WRAP, so the string has no line breaks, as the check
                    // message below records.
                    encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                    Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)");
                } else {
                    encodeToString = "";
                }
                return encodeToString;
            case 7:
                return runTask();
            default:
                // Unknown types return target itself.
                return this.target;
        }
    }
}
