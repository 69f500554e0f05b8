package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.calbetor.animapp.model.AnimeModel;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads anime rows: kind 0 a count, 1 the first row or null, 2 every row. The query is released
 * after the call.
 */
public final class AnimeCountCallable implements Callable {
    public final AnimeDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public AnimeCountCallable(AnimeDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor cursor = dao.database.query(query);
        try {
            if (kind == 0) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            List<AnimeModel> rows = Tables.INSTANCE.readAll("anime", cursor, AnimeModel.class);
            return kind == 1 ? (rows.isEmpty() ? null : rows.get(0)) : rows;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
