/*
 * Turns each page of rows from a Room query into a list of AnimeModel objects for Android paging.
 * The base LimitOffsetPagingSource runs the given query one page at a time and passes each page's
 * cursor to convertRows. The table names passed in tell the base class which tables to watch, so
 * the source can be invalidated when those tables change. The stored query type picks a branch of
 * convertRows. Every branch looks up the same fourteen columns by name once, then walks the cursor
 * row by row, copying each column into a fresh model and collecting the models in cursor order.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.calbetor.animapp.model.AnimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared final, so the row mapping below cannot be overridden. The query type is fixed per
 * instance, and each page this source loads is converted the same way.
 */
public final class AnimePagingSource extends LimitOffsetPagingSource {
    // Identifies which DAO query created this source; every variant maps rows to AnimeModel the same way.
    public final int queryType;

    /**
     * The query, database and table names go straight to the base class, which runs the query and
     * watches those tables. queryType is kept only to choose a branch in convertRows, and any
     * value other than 1 to 6 falls through to the default branch.
     */
    public AnimePagingSource(RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String[] tableNames, int queryType) {
        // Must come first, as Java requires. The base class keeps the query and database it uses
        // for every page load.
        super(roomSQLiteQuery, roomDatabase, tableNames);
        // Set once after super returns. Every later convertRows call reads it, so this value
        // decides the mapping for all pages of this source.
        this.queryType = queryType;
    }

    /**
     * Called for each page load with a cursor that holds only that page's rows. The method only
     * reads and advances the cursor and never closes it, so ownership stays with the caller. The
     * returned raw List holds AnimeModel objects in the same order as the cursor rows.
     */
    @Override // androidx.room.paging.LimitOffsetPagingSource
    public final List convertRows(Cursor cursor) {
        // Branches on the type fixed at construction. Cases 1 to 6 and the default read the same
        // columns into the same setters with the same null handling, so a change to the mapping
        // has to be made in every branch to keep the query types consistent.
        switch (this.queryType) {
            // Query type 1. The column indexes are resolved once before the loop, so each row is
            // read by int index instead of looking up a name for every field.
            case 1:
                // CursorUtil.getColumnIndexOrThrow throws if the cursor has no column with this
                // name. A query that leaves out any of these fourteen columns therefore fails
                // here, before any row is read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // Sized to the page's row count so the list never grows while it fills. For a page
                // of 20 rows it starts with room for 20. An empty page gives capacity 0, the loop
                // never runs, and an empty list is returned.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                // A fresh cursor sits before the first row, so moveToNext first lands on row 0 and
                // then returns false once the last row is passed. A cursor that had already been
                // moved ahead would skip the rows before its position.
                while (cursor.moveToNext()) {
                    // A new model per row. Reusing one object would fill the list with the same
                    // reference, and every element would show the last row's values.
                    AnimeModel animeModel = new AnimeModel();
                    // Read with getInt and no null check, so under SQLite cursor rules a NULL
                    // animeId arrives as 0.
                    animeModel.setAnimeId(cursor.getInt(columnIndexOrThrow));
                    // Nullable integer column. The isNull check keeps SQL NULL as a Java null
                    // instead of 0. A row with NULL here gives the model null, and a stored 7
                    // gives Integer.valueOf(7).
                    animeModel.setSubscribedUserId(cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2)));
                    // Plain int with no null check, like animeId, so a NULL animeDub becomes 0.
                    animeModel.setAnimeDub(cursor.getInt(columnIndexOrThrow3));
                    // Uses the same null-preserving pattern as subscribedUserId, so a missing
                    // animeTmdbId stays distinct from a stored 0.
                    animeModel.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4)));
                    // This column and the text columns after it, through animeTimestamp, all use
                    // the isNull guard. A NULL column always reaches the model as a null String.
                    animeModel.setAnimeType(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                    animeModel.setTitle(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                    animeModel.setAlternativeTitles(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                    animeModel.setImage(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                    animeModel.setImageTall(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    animeModel.setDescription(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10));
                    animeModel.setReleaseDate(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                    animeModel.setGenres(cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12));
                    animeModel.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13));
                    // Read as a long with no null check. Values beyond the int range are kept
                    // whole, for example 3000000000 stays 3000000000, and a NULL becomes 0L.
                    animeModel.setAnimePopularity(cursor.getLong(columnIndexOrThrow14));
                    // Appended in cursor order, so the list follows whatever ordering the page's
                    // query produced.
                    arrayList.add(animeModel);
                }
                // The finished list for this page; the base class wraps it into the loaded page
                // result.
                return arrayList;
            // Query type 2 maps rows the same way as type 1: the same fourteen column names, the
            // same null handling and the same setters.
            case 2:
                // As in every branch, a missing column stops the conversion here with an exception
                // instead of producing models that are only partly filled.
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // Initial capacity equals the page's row count, so zero rows give an empty list.
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                // The same forward walk, from before the first row to past the last, as in type 1.
                while (cursor.moveToNext()) {
                    AnimeModel animeModel2 = new AnimeModel();
                    animeModel2.setAnimeId(cursor.getInt(columnIndexOrThrow15));
                    // NULL stays null; any stored number is boxed with Integer.valueOf.
                    animeModel2.setSubscribedUserId(cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16)));
                    animeModel2.setAnimeDub(cursor.getInt(columnIndexOrThrow17));
                    animeModel2.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow18)));
                    animeModel2.setAnimeType(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    animeModel2.setTitle(cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20));
                    animeModel2.setAlternativeTitles(cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21));
                    animeModel2.setImage(cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22));
                    animeModel2.setImageTall(cursor.isNull(columnIndexOrThrow23) ? null : cursor.getString(columnIndexOrThrow23));
                    animeModel2.setDescription(cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24));
                    animeModel2.setReleaseDate(cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25));
                    animeModel2.setGenres(cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26));
                    animeModel2.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27));
                    // The long read keeps large popularity values whole, and NULL reads as 0L.
                    animeModel2.setAnimePopularity(cursor.getLong(columnIndexOrThrow28));
                    arrayList2.add(animeModel2);
                }
                // The type 2 page, with one model per cursor row in cursor order.
                return arrayList2;
            // Query type 3, with the same fourteen-column mapping as the branches above.
            case 3:
                int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // A page of 5 rows starts this list with capacity 5 and ends with 5 models.
                ArrayList arrayList3 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    AnimeModel animeModel3 = new AnimeModel();
                    animeModel3.setAnimeId(cursor.getInt(columnIndexOrThrow29));
                    // A NULL subscribedUserId gives null, and a stored 12 gives
                    // Integer.valueOf(12).
                    animeModel3.setSubscribedUserId(cursor.isNull(columnIndexOrThrow30) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow30)));
                    animeModel3.setAnimeDub(cursor.getInt(columnIndexOrThrow31));
                    animeModel3.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow32) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow32)));
                    animeModel3.setAnimeType(cursor.isNull(columnIndexOrThrow33) ? null : cursor.getString(columnIndexOrThrow33));
                    animeModel3.setTitle(cursor.isNull(columnIndexOrThrow34) ? null : cursor.getString(columnIndexOrThrow34));
                    animeModel3.setAlternativeTitles(cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35));
                    animeModel3.setImage(cursor.isNull(columnIndexOrThrow36) ? null : cursor.getString(columnIndexOrThrow36));
                    animeModel3.setImageTall(cursor.isNull(columnIndexOrThrow37) ? null : cursor.getString(columnIndexOrThrow37));
                    animeModel3.setDescription(cursor.isNull(columnIndexOrThrow38) ? null : cursor.getString(columnIndexOrThrow38));
                    animeModel3.setReleaseDate(cursor.isNull(columnIndexOrThrow39) ? null : cursor.getString(columnIndexOrThrow39));
                    animeModel3.setGenres(cursor.isNull(columnIndexOrThrow40) ? null : cursor.getString(columnIndexOrThrow40));
                    animeModel3.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow41) ? null : cursor.getString(columnIndexOrThrow41));
                    // No null check, so a NULL popularity becomes 0L here as in the other
                    // branches.
                    animeModel3.setAnimePopularity(cursor.getLong(columnIndexOrThrow42));
                    arrayList3.add(animeModel3);
                }
                // The type 3 page result, in cursor order.
                return arrayList3;
            // Query type 4, with column lookups and per-row copying identical to type 1.
            case 4:
                int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // Capacity comes from cursor.getCount(), which covers only the rows in this page.
                ArrayList arrayList4 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    AnimeModel animeModel4 = new AnimeModel();
                    animeModel4.setAnimeId(cursor.getInt(columnIndexOrThrow43));
                    // The isNull guard keeps NULL as null instead of 0.
                    animeModel4.setSubscribedUserId(cursor.isNull(columnIndexOrThrow44) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow44)));
                    animeModel4.setAnimeDub(cursor.getInt(columnIndexOrThrow45));
                    animeModel4.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow46) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow46)));
                    animeModel4.setAnimeType(cursor.isNull(columnIndexOrThrow47) ? null : cursor.getString(columnIndexOrThrow47));
                    animeModel4.setTitle(cursor.isNull(columnIndexOrThrow48) ? null : cursor.getString(columnIndexOrThrow48));
                    animeModel4.setAlternativeTitles(cursor.isNull(columnIndexOrThrow49) ? null : cursor.getString(columnIndexOrThrow49));
                    animeModel4.setImage(cursor.isNull(columnIndexOrThrow50) ? null : cursor.getString(columnIndexOrThrow50));
                    animeModel4.setImageTall(cursor.isNull(columnIndexOrThrow51) ? null : cursor.getString(columnIndexOrThrow51));
                    animeModel4.setDescription(cursor.isNull(columnIndexOrThrow52) ? null : cursor.getString(columnIndexOrThrow52));
                    animeModel4.setReleaseDate(cursor.isNull(columnIndexOrThrow53) ? null : cursor.getString(columnIndexOrThrow53));
                    animeModel4.setGenres(cursor.isNull(columnIndexOrThrow54) ? null : cursor.getString(columnIndexOrThrow54));
                    animeModel4.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow55) ? null : cursor.getString(columnIndexOrThrow55));
                    // Popularity is read as a long, with NULL becoming 0L.
                    animeModel4.setAnimePopularity(cursor.getLong(columnIndexOrThrow56));
                    arrayList4.add(animeModel4);
                }
                // The type 4 page result; an empty cursor yields an empty list.
                return arrayList4;
            // Query type 5, with the same fourteen columns and the same null handling.
            case 5:
                int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // Presized to the page's row count, so the list never grows while it is being
                // filled.
                ArrayList arrayList5 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    AnimeModel animeModel5 = new AnimeModel();
                    animeModel5.setAnimeId(cursor.getInt(columnIndexOrThrow57));
                    // NULL becomes null; otherwise the int is boxed.
                    animeModel5.setSubscribedUserId(cursor.isNull(columnIndexOrThrow58) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow58)));
                    animeModel5.setAnimeDub(cursor.getInt(columnIndexOrThrow59));
                    animeModel5.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow60) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow60)));
                    animeModel5.setAnimeType(cursor.isNull(columnIndexOrThrow61) ? null : cursor.getString(columnIndexOrThrow61));
                    animeModel5.setTitle(cursor.isNull(columnIndexOrThrow62) ? null : cursor.getString(columnIndexOrThrow62));
                    animeModel5.setAlternativeTitles(cursor.isNull(columnIndexOrThrow63) ? null : cursor.getString(columnIndexOrThrow63));
                    animeModel5.setImage(cursor.isNull(columnIndexOrThrow64) ? null : cursor.getString(columnIndexOrThrow64));
                    animeModel5.setImageTall(cursor.isNull(columnIndexOrThrow65) ? null : cursor.getString(columnIndexOrThrow65));
                    animeModel5.setDescription(cursor.isNull(columnIndexOrThrow66) ? null : cursor.getString(columnIndexOrThrow66));
                    animeModel5.setReleaseDate(cursor.isNull(columnIndexOrThrow67) ? null : cursor.getString(columnIndexOrThrow67));
                    animeModel5.setGenres(cursor.isNull(columnIndexOrThrow68) ? null : cursor.getString(columnIndexOrThrow68));
                    animeModel5.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow69) ? null : cursor.getString(columnIndexOrThrow69));
                    // The long read keeps the full value, and NULL becomes 0L.
                    animeModel5.setAnimePopularity(cursor.getLong(columnIndexOrThrow70));
                    arrayList5.add(animeModel5);
                }
                // The type 5 page result, in cursor order.
                return arrayList5;
            // Query type 6, still the same row-to-model mapping.
            case 6:
                int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow81 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow83 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow84 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // Zero rows here give an empty list, because the loop below never runs.
                ArrayList arrayList6 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    AnimeModel animeModel6 = new AnimeModel();
                    animeModel6.setAnimeId(cursor.getInt(columnIndexOrThrow71));
                    // Same nullable-integer handling as the earlier branches.
                    animeModel6.setSubscribedUserId(cursor.isNull(columnIndexOrThrow72) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow72)));
                    animeModel6.setAnimeDub(cursor.getInt(columnIndexOrThrow73));
                    animeModel6.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow74) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow74)));
                    animeModel6.setAnimeType(cursor.isNull(columnIndexOrThrow75) ? null : cursor.getString(columnIndexOrThrow75));
                    animeModel6.setTitle(cursor.isNull(columnIndexOrThrow76) ? null : cursor.getString(columnIndexOrThrow76));
                    animeModel6.setAlternativeTitles(cursor.isNull(columnIndexOrThrow77) ? null : cursor.getString(columnIndexOrThrow77));
                    animeModel6.setImage(cursor.isNull(columnIndexOrThrow78) ? null : cursor.getString(columnIndexOrThrow78));
                    animeModel6.setImageTall(cursor.isNull(columnIndexOrThrow79) ? null : cursor.getString(columnIndexOrThrow79));
                    animeModel6.setDescription(cursor.isNull(columnIndexOrThrow80) ? null : cursor.getString(columnIndexOrThrow80));
                    animeModel6.setReleaseDate(cursor.isNull(columnIndexOrThrow81) ? null : cursor.getString(columnIndexOrThrow81));
                    animeModel6.setGenres(cursor.isNull(columnIndexOrThrow82) ? null : cursor.getString(columnIndexOrThrow82));
                    animeModel6.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow83) ? null : cursor.getString(columnIndexOrThrow83));
                    // Popularity is read as a long, with no null guard.
                    animeModel6.setAnimePopularity(cursor.getLong(columnIndexOrThrow84));
                    arrayList6.add(animeModel6);
                }
                // The type 6 page result.
                return arrayList6;
            // Catches every other queryType value, including 0 or a negative number. It produces
            // the same models as the numbered cases, so an unexpected type still converts instead
            // of failing.
            default:
                // A missing animeId column throws here, just as it does in the numbered branches.
                int columnIndexOrThrow85 = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
                int columnIndexOrThrow86 = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
                int columnIndexOrThrow87 = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
                int columnIndexOrThrow88 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTmdbId");
                int columnIndexOrThrow89 = CursorUtil.getColumnIndexOrThrow(cursor, "animeType");
                int columnIndexOrThrow90 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow91 = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
                int columnIndexOrThrow92 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int columnIndexOrThrow93 = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
                int columnIndexOrThrow94 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow95 = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
                int columnIndexOrThrow96 = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int columnIndexOrThrow97 = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
                int columnIndexOrThrow98 = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
                // Sized to the current page; a page of 0 rows returns an empty list.
                ArrayList arrayList7 = new ArrayList(cursor.getCount());
                // Walks forward from before the first row until moveToNext returns false.
                while (cursor.moveToNext()) {
                    AnimeModel animeModel7 = new AnimeModel();
                    // A NULL animeId reads as 0 here too.
                    animeModel7.setAnimeId(cursor.getInt(columnIndexOrThrow85));
                    // A NULL subscribedUserId maps to null, and a stored value such as 3 maps to
                    // Integer.valueOf(3).
                    animeModel7.setSubscribedUserId(cursor.isNull(columnIndexOrThrow86) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow86)));
                    animeModel7.setAnimeDub(cursor.getInt(columnIndexOrThrow87));
                    animeModel7.setAnimeTmdbId(cursor.isNull(columnIndexOrThrow88) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow88)));
                    animeModel7.setAnimeType(cursor.isNull(columnIndexOrThrow89) ? null : cursor.getString(columnIndexOrThrow89));
                    animeModel7.setTitle(cursor.isNull(columnIndexOrThrow90) ? null : cursor.getString(columnIndexOrThrow90));
                    animeModel7.setAlternativeTitles(cursor.isNull(columnIndexOrThrow91) ? null : cursor.getString(columnIndexOrThrow91));
                    animeModel7.setImage(cursor.isNull(columnIndexOrThrow92) ? null : cursor.getString(columnIndexOrThrow92));
                    animeModel7.setImageTall(cursor.isNull(columnIndexOrThrow93) ? null : cursor.getString(columnIndexOrThrow93));
                    animeModel7.setDescription(cursor.isNull(columnIndexOrThrow94) ? null : cursor.getString(columnIndexOrThrow94));
                    animeModel7.setReleaseDate(cursor.isNull(columnIndexOrThrow95) ? null : cursor.getString(columnIndexOrThrow95));
                    animeModel7.setGenres(cursor.isNull(columnIndexOrThrow96) ? null : cursor.getString(columnIndexOrThrow96));
                    animeModel7.setAnimeTimestamp(cursor.isNull(columnIndexOrThrow97) ? null : cursor.getString(columnIndexOrThrow97));
                    // Read as a long; a NULL here becomes 0L.
                    animeModel7.setAnimePopularity(cursor.getLong(columnIndexOrThrow98));
                    arrayList7.add(animeModel7);
                }
                // The default branch's page, one model per row in cursor order.
                return arrayList7;
        }
    }
}
