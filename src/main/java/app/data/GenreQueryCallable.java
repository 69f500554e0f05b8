/*
 * Runs a Room query against the owner's database and turns the cursor into a result chosen by
 * kind: kind 0 yields one nullable Integer from the first column of the first row, and any other
 * kind yields a list of GenreListModel built from the genreId and genreTitle columns. On every
 * path the cursor is closed and the query released in a finally block.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.calbetor.animapp.model.GenreListModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GenreQueryCallable implements Callable {
	public final int kind;
	public final GenreDao owner;
	public final RoomSQLiteQuery query;
	public GenreQueryCallable(GenreDao owner, RoomSQLiteQuery query, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.query = query;
	}

	@Override
	public final Object call() {
		Integer result = null;
		switch (this.kind) {
			case 0:
				// single nullable integer read from the first row
				Cursor countCursor = DBUtil.query((RoomDatabase) this.owner.database, this.query, false, null);
				try {
					// With no rows the result is null; a null first column also leaves it null and
					// falls through to the return after the finally block.
					if (!countCursor.moveToFirst()) {
						return result;
					}

					if (!countCursor.isNull(0)) {
						result = countCursor.getInt(0);
						return result;
					}
				} finally {
					countCursor.close();
					// Releasing hands the query back to Room, so each instance's call should run
					// only once.
					query.release();
				}

				return result;
			default:
				Cursor cursor = DBUtil.query((RoomDatabase) this.owner.database, this.query, false, null);

				ArrayList genres;
				try {
					int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genreId");
					int genreTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genreTitle");
					// The list is sized to the row count, and a null genreTitle stays null on the
					// model rather than becoming an empty string.
					ArrayList list = new ArrayList(cursor.getCount());

					while (cursor.moveToNext()) {
						GenreListModel model = new GenreListModel();
						model.setGenreId(cursor.getInt(genreIdIndex));
						String title;
						if (cursor.isNull(genreTitleIndex)) {
							title = null;
						} else {
							title = cursor.getString(genreTitleIndex);
						}

						model.setGenreTitle(title);
						list.add(model);
					}

					genres = list;
				} finally {
					cursor.close();
					this.query.release();
				}
				return genres;
		}
	}
}
