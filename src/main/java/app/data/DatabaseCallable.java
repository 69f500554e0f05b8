/*
 * Runs one of many database or background jobs through a single Callable, chosen by the integer
 * kind given at construction. call routes each kind to one of four helpers: insertRows wraps an
 * entity insertion adapter in a transaction, queryModels turns a prepared query's rows into model
 * lists, execute runs a Runnable or forwards a string, and runTask returns a Task. Each helper
 * switches on the same kind again, so target and payload must have the classes that branch casts
 * them to, or a ClassCastException follows.
 */
package app.data;

import android.database.Cursor;
import android.util.Log;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.calbetor.animapp.model.AnimeModel;
import com.calbetor.animapp.model.EpisodeModel;
import com.calbetor.animapp.model.LeaderBoardModel;
import com.calbetor.animapp.model.TimerModel;
import com.calbetor.animapp.model.UpcomingModel;
import java.io.FilenameFilter;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class DatabaseCallable implements Callable {

    /**
     * Chooses the branch in call and again inside the helper that call reaches. Values outside the
     * listed cases fall into each switch's default.
     */
    public final int kind;
    /**
     * The object the branch works on, usually a holder of a RoomDatabase and an insertion adapter.
     * Its class must match kind.
     */
    public final Object target;
    /**
     * The branch's input: a list or single model to insert, a prepared query, a Runnable, a
     * String, a Boolean, or another value cast by runTask.
     */
    public final Object payload;

    public DatabaseCallable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // The kind selects the work: inserts, queries, plain runnables or crash report tasks.
    @Override
    public final Object call() {
        // Insert branches return Unit so callers get a non-null completion value. Kinds 12 and 14
        // return null instead.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Example: kind 11 reaches queryModels. That switch has no case 11, so the query runs
        // through its default branch and returns UpcomingModel rows.
        switch (kind) {
            case 0:
                insertRows();
                return unit;
            case 1:
                insertRows();
                return unit;
            case 2:
                insertRows();
                return unit;
            case 3:
                insertRows();
                return unit;
            case 4:
                insertRows();
                return unit;
            case 5:
                insertRows();
                return unit;
            case 6:
                insertRows();
                return unit;
            case 7:
                return queryModels();
            case 8:
                insertRows();
                return unit;
            case 9:
                insertRows();
                return unit;
            case 10:
                insertRows();
                return unit;
            case 11:
                return queryModels();
            case 12:
                execute();
                return null;
            case 13:
                return runTask();
            case 14:
                execute();
                return null;
            default:
                // Every kind above 14, and any negative kind, lands here and is handled by
                // runTask's default branch.
                return runTask();
        }
    }

    /**
     * Inserts the payload through the adapter that target holds, between beginTransaction,
     * setTransactionSuccessful and endTransaction. If insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row of the batch.
     */
    public final kotlin.Unit insertRows() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                AnimeDao animeDao = (AnimeDao) target;
                // Both locals hold the same database. The one used in finally is read before the
                // try, so the transaction ends on the same instance where it began.
                RoomDatabase database = animeDao.database;
                RoomDatabase db = animeDao.database;
                // beginTransaction comes before the try so that endTransaction runs only when a
                // transaction was actually started.
                database.beginTransaction();
                try {
                    ((AnimeDao) target).insertAdapter.insert((List) payload);
                    ((AnimeDao) target).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return unit;
            case 1:
                animeDao = (AnimeDao) target;
                database = animeDao.database;
                db = animeDao.database;
                database.beginTransaction();
                try {
                    ((AnimeDao) target).insertAdapter.insert((AnimeModel) payload);
                    ((AnimeDao) target).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return unit;
            // EpisodeDao's fields are read untyped, so the database and the adapter are cast on
            // each use.
            case 2:
                EpisodeDao episodeDao = (EpisodeDao) target;
                ((RoomDatabase) episodeDao.database).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((EpisodeDao) target).insertAdapter).insert((List) payload);
                    ((RoomDatabase) ((EpisodeDao) target).database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) episodeDao.database).endTransaction();
                }
                return unit;
            // Same steps as case 2, but the payload is a single EpisodeModel instead of a list.
            case 3:
                episodeDao = (EpisodeDao) target;
                ((RoomDatabase) episodeDao.database).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((EpisodeDao) target).insertAdapter).insert((EpisodeModel) payload);
                    ((RoomDatabase) ((EpisodeDao) target).database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) episodeDao.database).endTransaction();
                }
                return unit;
            // TaskHolder keeps the database in first and the adapter in second. The GenreDao and
            // AppHelpers branches below read the same layout.
            case 4:
                TaskHolder taskholder = (TaskHolder) target;
                ((RoomDatabase) taskholder.first).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((TaskHolder) target).second).insert((List) payload);
                    ((RoomDatabase) ((TaskHolder) target).first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) taskholder.first).endTransaction();
                }
                return unit;
            case 5:
                GenreDao genreDao = (GenreDao) target;
                ((RoomDatabase) genreDao.first).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((GenreDao) target).second).insert((List) payload);
                    ((RoomDatabase) ((GenreDao) target).first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) genreDao.first).endTransaction();
                }
                return unit;
            case 6:
                AppHelpers appHelpers = (AppHelpers) target;
                ((RoomDatabase) appHelpers.first).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((AppHelpers) target).second).insert((List) payload);
                    ((RoomDatabase) ((AppHelpers) target).first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) appHelpers.first).endTransaction();
                }
                return unit;
            // Kind 8 passes the list to the insert method of the SeasonDao upsertion adapter,
            // using the same transaction pattern.
            case 8:
                SeasonDao seasonDao = (SeasonDao) target;
                database = seasonDao.__db;
                db = seasonDao.__db;
                database.beginTransaction();
                try {
                    ((SeasonDao) target).__upsertionAdapterOfSeasonModel.insert((List) payload);
                    ((SeasonDao) target).__db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return unit;
            // Kind 9 inserts a single TimerModel instead of a list.
            case 9:
                TimerDao timerDao = (TimerDao) target;
                ((RoomDatabase) timerDao.database).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((TimerDao) target).insertAdapter).insert((TimerModel) payload);
                    ((RoomDatabase) ((TimerDao) target).database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) timerDao.database).endTransaction();
                }
                return unit;
            // From call, only kind 10 reaches this branch, because kinds 7 and 11 go to
            // queryModels. AppDataFactory holds the database in primary and the adapter in
            // secondary.
            default:
                AppDataFactory navigation = (AppDataFactory) target;
                ((RoomDatabase) navigation.primary).beginTransaction();
                try {
                    ((EntityInsertionAdapter) ((AppDataFactory) target).secondary).insert((List) payload);
                    ((RoomDatabase) ((AppDataFactory) target).primary).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) navigation.primary).endTransaction();
                }
                return unit;
        }
    }

    /**
     * Runs the prepared query held in payload and builds one model per row. The cursor and the
     * query are released in finally, even when mapping a row throws, so the same RoomSQLiteQuery
     * must not be used again after this method returns.
     */
    public final ArrayList queryModels() {
        switch (kind) {
            // Kind 7 reads leaderboard rows from the database stored in AppHelpers.first.
            case 7:
                RoomDatabase roomDatabase = (RoomDatabase) ((AppHelpers) target).first;
                RoomSQLiteQuery query = (RoomSQLiteQuery) payload;
                // false means the cursor is not copied into memory. null means the read has no
                // cancellation signal.
                Cursor _cursor = DBUtil.query(roomDatabase, query, false, null);
                ArrayList t;
                try {
                    // Column indexes are looked up once before the loop. A missing column makes
                    // getColumnIndexOrThrow throw, which jumps straight to the finally block.
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
                    int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                    int _cursorIndexOfTotalMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMinutes");
                    int _cursorIndexOfTotalVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVideos");
                    int _cursorIndexOfUserTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "userTimestamp");
                    // The list is sized to the cursor's row count, so a query with no rows returns
                    // an empty list, never null.
                    t = new ArrayList<LeaderBoardModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LeaderBoardModel _item = new LeaderBoardModel();
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final String _tmpName;
                        // String columns are checked with isNull first so that a NULL value
                        // reaches the model as null. Integer columns are read directly with no
                        // such check.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _item.setImage(_tmpImage);
                        final String _tmpCoverImage;
                        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                            _tmpCoverImage = null;
                        } else {
                            _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
                        }
                        _item.setCoverImage(_tmpCoverImage);
                        final int _tmpUserType;
                        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                        _item.setUserType(_tmpUserType);
                        final String _tmpTotalMinutes;
                        if (_cursor.isNull(_cursorIndexOfTotalMinutes)) {
                            _tmpTotalMinutes = null;
                        } else {
                            _tmpTotalMinutes = _cursor.getString(_cursorIndexOfTotalMinutes);
                        }
                        _item.setTotalMinutes(_tmpTotalMinutes);
                        final String _tmpTotalVideos;
                        if (_cursor.isNull(_cursorIndexOfTotalVideos)) {
                            _tmpTotalVideos = null;
                        } else {
                            _tmpTotalVideos = _cursor.getString(_cursorIndexOfTotalVideos);
                        }
                        _item.setTotalVideos(_tmpTotalVideos);
                        final String _tmpUserTimestamp;
                        if (_cursor.isNull(_cursorIndexOfUserTimestamp)) {
                            _tmpUserTimestamp = null;
                        } else {
                            _tmpUserTimestamp = _cursor.getString(_cursorIndexOfUserTimestamp);
                        }
                        _item.setUserTimestamp(_tmpUserTimestamp);
                        t.add(_item);
                    }
                } finally {
                    // The cursor is closed before the query is released back to Room's pool.
                    _cursor.close();
                    query.release();
                }
                return t;
            // Every kind except 7 lands here, which from call means kind 11. It reads upcoming
            // rows from the database in AppDataFactory.primary.
            default:
                roomDatabase = (RoomDatabase) ((AppDataFactory) target).primary;
                query = (RoomSQLiteQuery) payload;
                _cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    int _cursorIndexOfUpcomingVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoId");
                    int _cursorIndexOfIsHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "isHighlight");
                    int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
                    int _cursorIndexOfUpcomingVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoTitle");
                    int _cursorIndexOfUpcomingVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoDescription");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfAnimeImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImageTall");
                    int _cursorIndexOfUpcomingVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoType");
                    int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
                    int _cursorIndexOfSeasonType = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonType");
                    int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
                    int _cursorIndexOfUpcomingVideoTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoTimestamp");
                    int _cursorIndexOfUpcomingVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoLink");
                    int _cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTitle");
                    int _cursorIndexOfAnimeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImage");
                    int _cursorIndexOfHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "headerText");
                    int _cursorIndexOfCurrentHeaderItem = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHeaderItem");
                    // Same sizing rule as the leaderboard branch: no rows gives an empty list.
                    t = new ArrayList<UpcomingModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UpcomingModel _item = new UpcomingModel();
                        final int _tmpUpcomingVideoId;
                        _tmpUpcomingVideoId = _cursor.getInt(_cursorIndexOfUpcomingVideoId);
                        _item.setUpcomingVideoId(_tmpUpcomingVideoId);
                        final boolean _tmpIsHighlight;
                        final int _tmp;
                        // isHighlight is stored as an integer. Any nonzero value, such as 1,
                        // becomes true, and 0 becomes false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsHighlight);
                        _tmpIsHighlight = _tmp != 0;
                        _item.setHighlight(_tmpIsHighlight);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _item.setAnimeId(_tmpAnimeId);
                        final String _tmpUpcomingVideoTitle;
                        if (_cursor.isNull(_cursorIndexOfUpcomingVideoTitle)) {
                            _tmpUpcomingVideoTitle = null;
                        } else {
                            _tmpUpcomingVideoTitle = _cursor.getString(_cursorIndexOfUpcomingVideoTitle);
                        }
                        _item.setUpcomingVideoTitle(_tmpUpcomingVideoTitle);
                        final String _tmpUpcomingVideoDescription;
                        if (_cursor.isNull(_cursorIndexOfUpcomingVideoDescription)) {
                            _tmpUpcomingVideoDescription = null;
                        } else {
                            _tmpUpcomingVideoDescription = _cursor.getString(_cursorIndexOfUpcomingVideoDescription);
                        }
                        _item.setUpcomingVideoDescription(_tmpUpcomingVideoDescription);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _item.setEpisodeNumber(_tmpEpisodeNumber);
                        final String _tmpAnimeImageTall;
                        if (_cursor.isNull(_cursorIndexOfAnimeImageTall)) {
                            _tmpAnimeImageTall = null;
                        } else {
                            _tmpAnimeImageTall = _cursor.getString(_cursorIndexOfAnimeImageTall);
                        }
                        _item.setAnimeImageTall(_tmpAnimeImageTall);
                        final int _tmpUpcomingVideoType;
                        _tmpUpcomingVideoType = _cursor.getInt(_cursorIndexOfUpcomingVideoType);
                        _item.setUpcomingVideoType(_tmpUpcomingVideoType);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _item.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _item.setSeasonType(_tmpSeasonType);
                        final String _tmpReleaseDate;
                        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                            _tmpReleaseDate = null;
                        } else {
                            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                        }
                        _item.setReleaseDate(_tmpReleaseDate);
                        final String _tmpUpcomingVideoTimestamp;
                        if (_cursor.isNull(_cursorIndexOfUpcomingVideoTimestamp)) {
                            _tmpUpcomingVideoTimestamp = null;
                        } else {
                            _tmpUpcomingVideoTimestamp = _cursor.getString(_cursorIndexOfUpcomingVideoTimestamp);
                        }
                        _item.setUpcomingVideoTimestamp(_tmpUpcomingVideoTimestamp);
                        final String _tmpUpcomingVideoLink;
                        if (_cursor.isNull(_cursorIndexOfUpcomingVideoLink)) {
                            _tmpUpcomingVideoLink = null;
                        } else {
                            _tmpUpcomingVideoLink = _cursor.getString(_cursorIndexOfUpcomingVideoLink);
                        }
                        _item.setUpcomingVideoLink(_tmpUpcomingVideoLink);
                        final String _tmpAnimeTitle;
                        if (_cursor.isNull(_cursorIndexOfAnimeTitle)) {
                            _tmpAnimeTitle = null;
                        } else {
                            _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
                        }
                        _item.setAnimeTitle(_tmpAnimeTitle);
                        final String _tmpAnimeImage;
                        if (_cursor.isNull(_cursorIndexOfAnimeImage)) {
                            _tmpAnimeImage = null;
                        } else {
                            _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
                        }
                        _item.setAnimeImage(_tmpAnimeImage);
                        final String _tmpHeaderText;
                        if (_cursor.isNull(_cursorIndexOfHeaderText)) {
                            _tmpHeaderText = null;
                        } else {
                            _tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
                        }
                        _item.setHeaderText(_tmpHeaderText);
                        final int _tmpCurrentHeaderItem;
                        _tmpCurrentHeaderItem = _cursor.getInt(_cursorIndexOfCurrentHeaderItem);
                        _item.setCurrentHeaderItem(_tmpCurrentHeaderItem);
                        t.add(_item);
                    }
                } finally {
                    _cursor.close();
                    query.release();
                }
                return t;
        }
    }

    /**
     * Handles the kinds whose call result is null.
     */
    public final void execute() {
        switch (kind) {
            // Kind 12 runs the Runnable synchronously on whatever thread calls call.
            case 12:
                ((Runnable) payload).run();
                return;
            // Any other kind (from call, kind 14) passes target and the String payload to the
            // static method r8.n_2.a.
            default:
                r8.n_2 crashlytics = (r8.n_2) target;
                r8.n_2.a(crashlytics, (String) payload);
                return;
        }
    }

    /**
     * Returns a Task. Kind 13 handles cached report files, and every other kind defers to a static
     * call on target.
     */
    public final Task runTask() {
        switch (kind) {
            case 13:
                // The payload tells whether cached crash reports are sent or deleted.
                Boolean sendReports = (Boolean) payload;
                Task task;
                // The Boolean is unboxed here, so a null payload throws NullPointerException
                // before any file is touched.
                if (!sendReports) {
                    // Priority 2 is Log.VERBOSE. The message is written only when the tag is
                    // loggable at that level.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    s1.c_2 update = (s1.c_2) target;
                    r8.n_2 reporter = (r8.n_2) update.e;
                    // Only the files in that directory that pass the stored filter are deleted.
                    // Each delete result is ignored, so a file that cannot be removed stays in
                    // place without any error.
                    FilenameFilter filter = r8.n_2.r;
                    for (File file : (List<File>) w8.b_2.j(((File) reporter.g_3.b).listFiles(filter))) {
                        file.delete();
                    }
                    // The report manager's three directories are listed one after another, and
                    // each file array is passed to w8.a_2.a.
                    w8.b_2 reportManager = ((w8.a_2) ((r8.n_2) update.e).m.b).b;
                    w8.a_2.a(w8.b_2.j(((File) reportManager.d).listFiles()));
                    w8.a_2.a(w8.b_2.j(((File) reportManager.e).listFiles()));
                    w8.a_2.a(w8.b_2.j(((File) reportManager.f).listFiles()));
                    ((r8.n_2) update.e).q.trySetResult(null);
                    // The delete path does all its work synchronously, so it returns a Task that
                    // is already complete.
                    task = Tasks.forResult(null);
                } else {
                    // Priority 3 is Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    Boolean optIn = sendReports;
                    s1.c_2 update = (s1.c_2) target;
                    r8.t crashlytics = ((r8.n_2) update.e).b;
                    if (optIn) {
                        // f is completed with null before the follow-up chain on update.d is set
                        // up.
                        crashlytics.f.trySetResult(null);
                        Executor executor = (Executor) ((r8.n_2) update.e).e.d;
                        // The follow-up runs on the executor taken from the same holder, and only
                        // after update.d succeeds. If update.d fails, the returned Task fails with
                        // the same exception and the follow-up never runs.
                        task = ((Task) update.d).onSuccessTask(executor, new g1.a_2(15, this, executor));
                    } else {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                }
                return task;
            // Every kind except 13 lands here, which from call means kinds above 14 or negative
            // kinds. It returns the Task from r8.q_2.a, called with target and the cast payload.
            default:
                r8.q_2 operator = (r8.q_2) target;
                return r8.q_2.a(operator, (v.b_2) payload);
        }
    }
}
