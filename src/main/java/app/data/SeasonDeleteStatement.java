/*
 * Supplies the SQL text for a Room shared delete statement on the season table; the text is fixed
 * by the kind given at construction.
 */
package app.data;

import androidx.room.SharedSQLiteStatement;

import com.calbetor.animapp.room.AppDatabase;

public final class SeasonDeleteStatement extends SharedSQLiteStatement {
   // 0: delete by anime id, others: delete by type
   public final int kind;

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "DELETE FROM season WHERE animeId=?";
         default:
            // The type value is written into the SQL, so this statement takes no parameter.
            return "DELETE FROM season WHERE type = 2";
      }
   }

   public SeasonDeleteStatement(AppDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }
}
