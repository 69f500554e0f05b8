/*
 * Produces the fixed SQL for a reusable Room statement chosen by queryType, covering bulk and
 * single-row deletes of anime and updates of their subscribedUserId.
 */
package app.data;

import androidx.room.SharedSQLiteStatement;

import com.calbetor.animapp.room.AppDatabase;

public final class AnimeQueryStatement extends SharedSQLiteStatement {
    public final int queryType;

    public AnimeQueryStatement(AppDatabase db, int queryType) {
        super(db);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                return "DELETE FROM anime";
            case 1:
                return "DELETE FROM anime WHERE animeId=?";
            case 2:
                return "UPDATE anime SET subscribedUserId = null WHERE subscribedUserId > 0";
            default:
                // Any queryType other than 0, 1 or 2 lands here; it binds the subscriber value
                // first, then animeId.
                return "UPDATE anime SET subscribedUserId = ? WHERE animeId = ?";
        }
    }
}
