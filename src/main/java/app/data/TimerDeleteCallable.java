/*
 * Runs one of two delete statements held by an AnimeDao inside a database transaction, binding no
 * arguments. It returns Unit so it can serve where a Callable result is expected.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TimerDeleteCallable implements Callable {
   public final int kind;
   public final AnimeDao dao;

   public TimerDeleteCallable(AnimeDao dao, int kind) {
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      // Both branches call runDelete, which itself picks the statement by kind.
      switch (kind) {
         case 0:
            this.runDelete();
            break;
         default:
            this.runDelete();
      }

      return unit;
   }

   /**
    * Kind 0 uses dao.firstStatement and every other kind uses dao.thirdStatement. The deleted-row
    * count from executeUpdateDelete is discarded.
    */
   public final Unit runDelete() {
      Unit unit = Unit.INSTANCE;
      int kind = this.kind;
      AnimeDao dao = this.dao;
      switch (kind) {
         case 0: {
            SharedSQLiteStatement deleteStatement = dao.firstStatement;
            SupportSQLiteStatement statement = deleteStatement.acquire();
            RoomDatabase db = dao.database;
            // endTransaction commits only if setTransactionSuccessful was reached, so an exception
            // from executeUpdateDelete rolls the delete back.
            db.beginTransaction();
            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
               // The release happens in finally after endTransaction, so the shared statement is
               // handed back for reuse even when the delete fails.
               deleteStatement.release(statement);
            }
            return unit;
         }
         default: {
            SharedSQLiteStatement deleteStatement = dao.thirdStatement;
            SupportSQLiteStatement statement = deleteStatement.acquire();
            RoomDatabase db = dao.database;
            db.beginTransaction();
            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
               deleteStatement.release(statement);
            }
            return unit;
         }
      }
   }

}
