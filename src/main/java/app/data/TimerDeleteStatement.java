/*
 * Supplies the SQL text for shared delete statements on the timer table, one query per kind.
 */
package app.data;

import androidx.room.SharedSQLiteStatement;

import com.calbetor.animapp.room.AppDatabase;

public final class TimerDeleteStatement extends SharedSQLiteStatement {
   public final int kind;

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "DELETE FROM timer WHERE id <= ?";
         case 1:
            // Removes the 50 rows with the smallest ids. With ids 1 to 120 present, rows 1 to 50
            // are deleted and 51 to 120 stay.
            return "DELETE FROM timer where id IN (SELECT id FROM timer ORDER BY id asc LIMIT 50)";
         case 2:
            return "DELETE FROM timer WHERE id=?";
         default:
            return "DELETE FROM timer";
      }
   }

   public TimerDeleteStatement(AppDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }
}
