/*
 * Gives Room access to the season table. The constructor prepares an upsert adapter and two shared
 * delete statements. countByAnimeAndType binds a count query and runs it as a suspending call
 * through CoroutinesRoom.
 */
package app.data;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.calbetor.animapp.room.AppDatabase;

import kotlin.coroutines.Continuation;

public final class SeasonDao implements SeasonQueries {
   public final RoomDatabase __db;
   public final SeasonDeleteStatement __preparedStmtOfDeleteByAnimeId;
   public final SeasonDeleteStatement __preparedStmtOfDeleteByType;
   public final ViewModelSupplier __upsertionAdapterOfSeasonModel;

   public SeasonDao(AppDatabase database) {
      this.__db = database;
      this.__upsertionAdapterOfSeasonModel = new ViewModelSupplier(this, database, 5);
      // Kind 0 deletes by a bound animeId; kind 1 deletes every row whose type is 2 and binds
      // nothing.
      this.__preparedStmtOfDeleteByAnimeId = new SeasonDeleteStatement(database, 0);
      this.__preparedStmtOfDeleteByType = new SeasonDeleteStatement(database, 1);
   }

   public final Object countByAnimeAndType(int animeId, int type, Continuation<? super Integer> continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM season WHERE animeId=? AND type=? ORDER BY seasonId DESC", 2);
      query.bindLong(1, animeId);
      query.bindLong(2, type);
      // inTransaction is false. SeasonQueryCallable kind 1 reads the count and releases the pooled
      // query once it is done.
      return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new SeasonQueryCallable(this, query, 1), continuation);
   }
}
