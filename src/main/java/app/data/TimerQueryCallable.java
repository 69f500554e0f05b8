/*
 * Runs a prepared Room query over the timer table. It returns either every row as a TimerModel
 * list or the first column of the first row as an Integer. Both paths close the cursor and release
 * the query in finally, so each instance runs its query once.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.calbetor.animapp.model.TimerModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TimerQueryCallable implements Callable {
   // 0: timer list, others: single integer result
   public final int kind;
   /**
    * Only its __db is used, cast to RoomDatabase for DBUtil.query.
    */
   public final TimerDao dao;
   public final RoomSQLiteQuery statement;

   @Override
   public final Object call() {
      int kind = this.kind;
      Integer noResult = null;
      RoomSQLiteQuery statement = this.statement;
      TimerDao dao = this.dao;
      switch (kind) {
         case 0: {
            Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, statement, false, null);
            ArrayList timers;
            try {
               int animeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
               int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
               int secsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secs");
               int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoType");
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
               // The list is presized from getCount; zero rows give an empty list.
               timers = new ArrayList(cursor.getCount());

               while (cursor.moveToNext()) {
                  int animeId = cursor.getInt(animeIdIndex);
                  int videoId = cursor.getInt(videoIdIndex);
                  String secs = cursor.isNull(secsIndex) ? null : cursor.getString(secsIndex);
                  String videoType = cursor.isNull(videoTypeIndex) ? null : cursor.getString(videoTypeIndex);
                  // animeId, videoId, secs and videoType go through the constructor, and id and
                  // sent are set afterwards from their columns. secs and videoType are read as
                  // text and become null for SQL NULL.
                  TimerModel timer = new TimerModel(animeId, videoId, secs, videoType);
                  timer.setId(cursor.getInt(idIndex));
                  timer.setSent(cursor.getInt(sentIndex));
                  timers.add(timer);
               }
            } finally {
               cursor.close();
               statement.release();
            }
            return timers;
         }
         default: {
            Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, statement, false, null);
            try {
               // No row, or a NULL in column 0, yields null; otherwise the value is boxed, so a
               // count of 7 becomes Integer 7.
               return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : noResult;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }
   }

   public TimerQueryCallable(TimerDao dao, RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.statement = statement;
   }

}
