/*
 * Gives coroutine access to the anime table through Room. The constructor builds one insert
 * adapter and four shared statements against the given database. insertAll runs a bulk insert
 * inside a Room transaction, and findAnimeById runs a one-row lookup through Room's coroutine
 * helper. Both methods take a Kotlin continuation and return what those helpers return, which can
 * be the suspension marker instead of the final value.
 */
package app.data;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.calbetor.animapp.room.AppDatabase;

import java.util.List;

public final class AnimeDao implements AnimeQueries {
    public final RoomDatabase database;
    public final AnimeInsertAdapter insertAdapter;
    public final AnimeQueryStatement firstStatement;
    public final AnimeQueryStatement secondStatement;
    public final AnimeQueryStatement thirdStatement;
    public final AnimeQueryStatement deleteStatement;

    /**
     * The integers passed to AnimeQueryStatement choose which statement each field holds.
     * deleteStatement, built with 3, is the statement that UpdateStatementTask's default branch
     * binds with two arguments.
     */
    public AnimeDao(AppDatabase database) {
        this.database = database;
        insertAdapter = new AnimeInsertAdapter(this, database, 0);
        firstStatement = new AnimeQueryStatement(database, 0);
        secondStatement = new AnimeQueryStatement(database, 1);
        thirdStatement = new AnimeQueryStatement(database, 2);
        deleteStatement = new AnimeQueryStatement(database, 3);
    }

    /**
     * withTransaction rolls back everything done inside the DaoInvokeFunction call if that call
     * throws, so a failed batch leaves no rows from the list behind.
     */
    public final Object insertAll(List list, kotlin.coroutines.Continuation frame) {
        DaoInvokeFunction callable = new DaoInvokeFunction(list, 0, this);
        return RoomDatabaseKt.withTransaction(database, callable, frame);
    }

    public final Object findAnimeById(int id, kotlin.coroutines.Continuation<? super com.calbetor.animapp.model.AnimeModel> frame) {
        final String sql = "SELECT * FROM anime WHERE animeId=? LIMIT 1";
        // The query comes from Room's pool with one bind slot, and the id fills it at index 1
        // because SQLite arguments count from 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        int firstArg = 1;
        query.bindLong(firstArg, id);
        final CancellationSignal cancel = DBUtil.createCancellationSignal();
        final AnimeCountCallable callable = new AnimeCountCallable(this, query, 1);
        // false means the read does not open a transaction. The cancellation signal lets Room
        // abort the query when the calling coroutine is cancelled.
        final Object result = CoroutinesRoom.execute(database, false, cancel, callable, frame);
        return result;
    }
}
