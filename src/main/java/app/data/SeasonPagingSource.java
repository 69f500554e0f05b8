/*
 * Turns the rows of a Room limit/offset paging query into SeasonModel objects, one per cursor row,
 * for a paged list. LimitOffsetPagingSource runs the query page by page and passes each page's
 * cursor to convertRows. queryKind, fixed at construction, picks the mapping branch. Both branches
 * read the same eleven columns by name and fill the same setters.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.calbetor.animapp.model.Converters;
import com.calbetor.animapp.model.SeasonModel;

import java.util.ArrayList;
import java.util.List;

public final class SeasonPagingSource extends LimitOffsetPagingSource {
    /**
     * 0 selects the first branch of convertRows; every other value falls through to the default
     * branch.
     */
    public final int queryKind;

    /**
     * The table names go to the parent class, which invalidates the paging source when any of
     * those tables change.
     */
    public SeasonPagingSource(RoomSQLiteQuery sqLiteQuery, RoomDatabase db, String[] tableNames, int queryKind) {
        super(sqLiteQuery, db, tableNames);
        this.queryKind = queryKind;
    }

    @Override
    public final List convertRows(Cursor cursor) {
        switch (this.queryKind) {
            case 0: {
                // Indexes are looked up once per page, not once per row.
                int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
                int animeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int seasonDubIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonDub");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int seasonNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNumber");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int tmdbMediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMediaId");
                int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonTimestamp");
                int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonReleaseDate");
                int episodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodes");
                // The list is sized to the cursor's row count so it does not grow while rows are
                // added.
                List arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    SeasonModel season = new SeasonModel();
                    // These three integer columns are read without a null check, unlike the
                    // nullable columns below.
                    season.setSeasonId(cursor.getInt(seasonIdIndex));
                    season.setAnimeId(cursor.getInt(animeIdIndex));
                    season.setSeasonDub(cursor.getInt(seasonDubIndex));
                    // str is reset to null on each row so a NULL episodes column never keeps the
                    // previous row's text.
                    String str = null;
                    String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                    season.setTitle(title);
                    season.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                    // A NULL type or tmdbMediaId becomes a null Integer, which keeps a missing
                    // value distinct from 0.
                    Integer number = cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex);
                    season.setType(number);
                    number = cursor.isNull(tmdbMediaIdIndex) ? null : cursor.getInt(tmdbMediaIdIndex);
                    season.setTmdbMediaId(number);
                    String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                    season.setImage(image);
                    // The title variable is reused to carry the timestamp and then the release
                    // date text.
                    title = cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex);
                    season.setSeasonTimestamp(title);
                    title = cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex);
                    season.setSeasonReleaseDate(title);
                    if (!cursor.isNull(episodesIndex)) str = cursor.getString(episodesIndex);
                    // The raw episodes text, or null, is passed to Converters.toInstant, and its
                    // result is stored as the season's episodes.
                    season.setEpisodes(Converters.toInstant(
                            str
                    ));
                    arrayList.add(season);
                }
                return arrayList;
            }
            default: {
                // Same column mapping as branch 0, used for every queryKind other than 0.
                int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
                int animeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int seasonDubIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonDub");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int seasonNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNumber");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int tmdbMediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMediaId");
                int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonTimestamp");
                int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonReleaseDate");
                int episodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodes");
                // Sized to the page's row count, as in branch 0.
                List arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    SeasonModel season = new SeasonModel();
                    season.setSeasonId(cursor.getInt(seasonIdIndex));
                    season.setAnimeId(cursor.getInt(animeIdIndex));
                    season.setSeasonDub(cursor.getInt(seasonDubIndex));
                    String str = null;
                    String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                    season.setTitle(title);
                    season.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                    Integer number = cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex);
                    season.setType(number);
                    number = cursor.isNull(tmdbMediaIdIndex) ? null : cursor.getInt(tmdbMediaIdIndex);
                    season.setTmdbMediaId(number);
                    String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                    season.setImage(image);
                    title = cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex);
                    season.setSeasonTimestamp(title);
                    title = cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex);
                    season.setSeasonReleaseDate(title);
                    if (!cursor.isNull(episodesIndex)) str = cursor.getString(episodesIndex);
                    season.setEpisodes(Converters.toInstant(
                            str
                    ));
                    arrayList.add(season);
                }
                return arrayList;
            }
        }
    }
}
