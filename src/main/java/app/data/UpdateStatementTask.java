/*
 * Runs one write that takes two arguments through a shared statement inside a transaction, as a
 * Callable that returns Unit. kind chooses the statement: 0 and 1 use EpisodeDao's first and
 * second update statements, and any other value uses AnimeDao's deleteStatement, so owner must
 * have the matching class. Each branch binds firstArg at parameter 1 and secondArg at parameter 2.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateStatementTask implements Callable {
    public final int kind;
    public final Object owner;
    public final int firstArg;
    public final int secondArg;

    /**
     * The constructor takes its arguments in a different order from the fields: the two values
     * come first, then kind, then owner.
     */
    public UpdateStatementTask(int firstArg, int secondArg, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object call() {
        // Every kind returns Unit. The switch only routes to executeUpdate.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                executeUpdate();
                return unit;
            case 1:
                executeUpdate();
                return unit;
            default:
                executeUpdate();
                return unit;
        }
    }

    public final kotlin.Unit executeUpdate() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                EpisodeDao episodeDao = (EpisodeDao) owner;
                // acquire hands out the shared compiled statement. release in finally gives it
                // back after endTransaction, even when the write throws.
                SupportSQLiteStatement statement = ((SharedSQLiteStatement) episodeDao.firstUpdateStatement).acquire();
                // Example: firstArg 120 and secondArg 7 bind 120 at parameter 1 and 7 at parameter
                // 2, matching the order of the placeholders in the statement's SQL.
                statement.bindLong(1, firstArg);
                statement.bindLong(2, secondArg);
                ((RoomDatabase) episodeDao.database).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) ((EpisodeDao) owner).database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) episodeDao.database).endTransaction();
                    ((SharedSQLiteStatement) episodeDao.firstUpdateStatement).release(statement);
                }
                return unit;
            case 1:
                episodeDao = (EpisodeDao) owner;
                statement = ((SharedSQLiteStatement) episodeDao.secondUpdateStatement).acquire();
                statement.bindLong(1, firstArg);
                statement.bindLong(2, secondArg);
                ((RoomDatabase) episodeDao.database).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) ((EpisodeDao) owner).database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) episodeDao.database).endTransaction();
                    ((SharedSQLiteStatement) episodeDao.secondUpdateStatement).release(statement);
                }
                return unit;
            // Any kind other than 0 or 1, such as 2, reaches this branch and casts owner to
            // AnimeDao.
            default:
                AnimeDao animeDao = (AnimeDao) owner;
                SharedSQLiteStatement deleteStatement = animeDao.deleteStatement;
                // Both locals refer to the same statement. The second one is used only to release
                // it in finally.
                SharedSQLiteStatement deleteStatementForRelease = animeDao.deleteStatement;
                statement = deleteStatement.acquire();
                statement.bindLong(1, firstArg);
                statement.bindLong(2, secondArg);
                RoomDatabase db = animeDao.database;
                db.beginTransaction();
                try {
                    // A throw here skips setTransactionSuccessful, so endTransaction rolls the
                    // write back before the statement is released.
                    statement.executeUpdateDelete();
                    ((AnimeDao) owner).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    deleteStatementForRelease.release(statement);
                }
                return unit;
        }
    }
}
