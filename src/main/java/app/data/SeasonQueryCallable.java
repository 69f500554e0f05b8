/*
 * Runs one prepared Room query against the season table and maps the cursor to a result whose
 * shape depends on kind: a list of SeasonModel, a single SeasonModel or a nullable Integer. call()
 * routes by kind to its own list loop, to queryFirstSeason or to countSeasons. The latter two
 * close the cursor and release the query in finally. The list path closes only the cursor and
 * leaves release to finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.calbetor.animapp.model.Converters;
import com.calbetor.animapp.model.SeasonModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SeasonQueryCallable implements Callable {
   // 0: season list, 1 and others: count, 2 and 3: first season
   public final int kind;
   /**
    * Only its __db is used, as the database the query runs against.
    */
   public final SeasonDao dao;
   /**
    * A pooled Room query whose arguments the creator has already bound, for example animeId and
    * type for the count in SeasonDao.
    */
   public final RoomSQLiteQuery statement;

   // The list query is not released by call(), only when this callable is collected.
   @Override
   public final void finalize() throws Throwable {
      switch (this.kind) {
         case 0:
            this.statement.release();
            break;
         default:
            super.finalize();
      }

   }

   /**
    * Runs the query and turns only its first row into a SeasonModel, ignoring any further rows.
    * Both branches do the same work, so kinds 2 and 3 behave alike.
    */
   public final SeasonModel queryFirstSeason() {
      int kind = this.kind;
      RoomSQLiteQuery statement = this.statement;
      SeasonDao dao = this.dao;
      switch (kind) {
         case 2: {
            Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
            SeasonModel seasonModel;
            try {
               // Columns are looked up by name before any row is read. If the result lacks any of
               // these columns, this throws before a model is built, and the finally block still
               // closes the cursor and releases the query.
               int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
               int animeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
               int seasonDubIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonDub");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int seasonNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNumber");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
               int tmdbMediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMediaId");
               int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
               int seasonTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonTimestamp");
               int seasonReleaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonReleaseDate");
               int episodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodes");
               // moveToFirst returns false on an empty result, which makes the method return null
               // rather than an empty model.
               if (cursor.moveToFirst()) {
                  seasonModel = new SeasonModel();
                  seasonModel.setSeasonId(cursor.getInt(seasonIdIndex));
                  seasonModel.setAnimeId(cursor.getInt(animeIdIndex));
                  seasonModel.setSeasonDub(cursor.getInt(seasonDubIndex));
                  // Nullable columns are checked with isNull first, so SQL NULL becomes Java null.
                  // seasonId, animeId, seasonDub and seasonNumber are read without that check.
                  seasonModel.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                  seasonModel.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                  seasonModel.setType(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex)));
                  seasonModel.setTmdbMediaId(cursor.isNull(tmdbMediaIdIndex) ? null
                        : Integer.valueOf(cursor.getInt(tmdbMediaIdIndex)));
                  seasonModel.setImage(cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex));
                  seasonModel.setSeasonTimestamp(cursor.isNull(seasonTimestampIndex) ? null
                        : cursor.getString(seasonTimestampIndex));
                  seasonModel.setSeasonReleaseDate(cursor.isNull(seasonReleaseDateIndex) ? null
                        : cursor.getString(seasonReleaseDateIndex));
                  // The episodes text, or null, goes through Converters.toInstant, and setEpisodes
                  // stores whatever that returns.
                  seasonModel.setEpisodes(Converters.toInstant(cursor.isNull(episodesIndex) ? null
                        : cursor.getString(episodesIndex)));
               } else {
                  seasonModel = null;
               }
            } finally {
               cursor.close();
               // Releasing in finally returns the pooled query even when reading throws, so this
               // callable must not run its query again after this method.
               statement.release();
            }
            return seasonModel;
         }
         // Same column mapping and single-row read as the kind 2 branch.
         default: {
            Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
            SeasonModel seasonModel;
            try {
               int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
               int animeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
               int seasonDubIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonDub");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int seasonNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNumber");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
               int tmdbMediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMediaId");
               int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
               int seasonTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonTimestamp");
               int seasonReleaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonReleaseDate");
               int episodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodes");
               if (cursor.moveToFirst()) {
                  seasonModel = new SeasonModel();
                  seasonModel.setSeasonId(cursor.getInt(seasonIdIndex));
                  seasonModel.setAnimeId(cursor.getInt(animeIdIndex));
                  seasonModel.setSeasonDub(cursor.getInt(seasonDubIndex));
                  seasonModel.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                  seasonModel.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                  seasonModel.setType(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex)));
                  seasonModel.setTmdbMediaId(cursor.isNull(tmdbMediaIdIndex) ? null
                        : Integer.valueOf(cursor.getInt(tmdbMediaIdIndex)));
                  seasonModel.setImage(cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex));
                  seasonModel.setSeasonTimestamp(cursor.isNull(seasonTimestampIndex) ? null
                        : cursor.getString(seasonTimestampIndex));
                  seasonModel.setSeasonReleaseDate(cursor.isNull(seasonReleaseDateIndex) ? null
                        : cursor.getString(seasonReleaseDateIndex));
                  seasonModel.setEpisodes(Converters.toInstant(cursor.isNull(episodesIndex) ? null
                        : cursor.getString(episodesIndex)));
               } else {
                  seasonModel = null;
               }
            } finally {
               cursor.close();
               statement.release();
            }
            return seasonModel;
         }
      }
   }

   /**
    * Reads column 0 of the first row as an Integer and returns null when there is no row or the
    * value is NULL. COUNT(*) always yields one row, so for SeasonDao's count an animeId with no
    * seasons gives 0, not null.
    */
   public final Integer countSeasons() {
      int kind = this.kind;
      Integer noResult = null;
      RoomSQLiteQuery statement = this.statement;
      SeasonDao dao = this.dao;
      switch (kind) {
         case 1: {
            Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
            try {
               // The isNull test comes before getInt, so a NULL is reported as null instead of a
               // number.
               return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : noResult;
            } finally {
               cursor.close();
               statement.release();
            }
         }
         default: {
            Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
            try {
               return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : noResult;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            // Unlike the other kinds, this path releases nothing in finally. The query stays bound
            // until finalize, so this callable can run it again.
            Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
            ArrayList seasons;
            try {
               int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
               int animeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
               int seasonDubIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonDub");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int seasonNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNumber");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
               int tmdbMediaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMediaId");
               int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
               int seasonTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonTimestamp");
               int seasonReleaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonReleaseDate");
               int episodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodes");
               // getCount only presizes the list; an empty result gives an empty list, never null.
               seasons = new ArrayList(cursor.getCount());

               // A fresh cursor sits before the first row, so moveToNext visits every row in
               // order; three rows produce a list of three models.
               while (cursor.moveToNext()) {
                  SeasonModel seasonModel = new SeasonModel();
                  seasonModel.setSeasonId(cursor.getInt(seasonIdIndex));
                  seasonModel.setAnimeId(cursor.getInt(animeIdIndex));
                  seasonModel.setSeasonDub(cursor.getInt(seasonDubIndex));
                  seasonModel.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                  seasonModel.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                  seasonModel.setType(cursor.isNull(typeIndex) ? null : Integer.valueOf(cursor.getInt(typeIndex)));
                  seasonModel.setTmdbMediaId(cursor.isNull(tmdbMediaIdIndex) ? null
                        : Integer.valueOf(cursor.getInt(tmdbMediaIdIndex)));
                  seasonModel.setImage(cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex));
                  seasonModel.setSeasonTimestamp(cursor.isNull(seasonTimestampIndex) ? null
                        : cursor.getString(seasonTimestampIndex));
                  seasonModel.setSeasonReleaseDate(cursor.isNull(seasonReleaseDateIndex) ? null
                        : cursor.getString(seasonReleaseDateIndex));
                  seasonModel.setEpisodes(Converters.toInstant(cursor.isNull(episodesIndex) ? null
                        : cursor.getString(episodesIndex)));
                  seasons.add(seasonModel);
               }
            } finally {
               cursor.close();
            }
            // Models keep the order in which the query returned the rows.
            return seasons;
         }
         // countSeasons and queryFirstSeason release the query themselves, so after either one
         // returns, this callable cannot run again.
         case 1:
            return this.countSeasons();
         case 2:
            return this.queryFirstSeason();
         case 3:
            return this.queryFirstSeason();
         default:
            return this.countSeasons();
      }
   }

   /**
    * The caller passes a query with its arguments already bound, and this callable takes it over.
    * The query is released after the read, or on finalize for kind 0.
    */
   public SeasonQueryCallable(SeasonDao dao, RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.statement = statement;
   }
}
