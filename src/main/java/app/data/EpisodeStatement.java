/*
 * Supplies the SQL for four shared episode statements, chosen by variant. Two are updates that set
 * a column for a videoId, and two are deletes keyed by seasonId or by animeId.
 */
package app.data;

import androidx.room.SharedSQLiteStatement;

import com.calbetor.animapp.room.AppDatabase;

public final class EpisodeStatement extends SharedSQLiteStatement {
    public final int variant;

    public EpisodeStatement(AppDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        // Any variant above 2, or a negative one, gives the animeId delete. In both updates the
        // new value is parameter 1 and videoId is parameter 2.
        switch (variant) {
            case 0: return "UPDATE episodes set videoDuration = ? WHERE videoId = ?";
            case 1: return "UPDATE episodes set videoLikeCounter = ? WHERE videoId = ?";
            case 2: return "DELETE FROM episodes WHERE seasonId=?";
            default: return "DELETE FROM episodes WHERE animeId=?";
        }
    }
}
