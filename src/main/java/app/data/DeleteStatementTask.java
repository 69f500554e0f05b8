/*
 * Deletes rows by one integer key through one of two shared statements owned by an EpisodeDao,
 * inside a transaction. call only routes to executeDelete. That method picks the first delete
 * statement for kind 0 and the second for any other kind, binds the key at parameter 1 and
 * commits. Both paths return Unit.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteStatementTask implements Callable {
    public final int kind;
    public final EpisodeDao owner;
    public final int videoId;

    public DeleteStatementTask(EpisodeDao owner, int videoId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.videoId = videoId;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                executeDelete();
                return kotlin.Unit.INSTANCE;
            default:
                executeDelete();
                return kotlin.Unit.INSTANCE;
        }
    }

    public final kotlin.Unit executeDelete() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                // The statement is acquired before the transaction starts and released only after
                // endTransaction. This hands the shared compiled statement back whether the delete
                // succeeds or throws.
                SupportSQLiteStatement statement = ((SharedSQLiteStatement) owner.firstDeleteStatement).acquire();
                statement.bindLong(1, videoId);
                ((RoomDatabase) owner.database).beginTransaction();
                try {
                    // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the delete back.
                    statement.executeUpdateDelete();
                    ((RoomDatabase) owner.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) owner.database).endTransaction();
                    ((SharedSQLiteStatement) owner.firstDeleteStatement).release(statement);
                }
                return unit;
            // Any kind except 0, such as 1, uses secondDeleteStatement with the same steps.
            default:
                statement = ((SharedSQLiteStatement) owner.secondDeleteStatement).acquire();
                statement.bindLong(1, videoId);
                ((RoomDatabase) owner.database).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) owner.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) owner.database).endTransaction();
                    ((SharedSQLiteStatement) owner.secondDeleteStatement).release(statement);
                }
                return unit;
        }
    }
}
