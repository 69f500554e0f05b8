package b8

import app.data.AnimeDao
import app.data.SeasonDao
import kotlin.coroutines.Continuation

/** The transaction bodies of the anime and season DAOs; callers run them inside withTransaction. */
object StringCipher {
    /**
     * Replaces every anime row with list; a list of anime ids goes to syncList, and so does an
     * empty list (subscribe_anime answers with no ids once the last subscription is dropped).
     */
    @JvmStatic
    fun syncListItems(dao: AnimeDao, list: List<*>, continuation: Continuation<*>?): Any {
        if (list.isEmpty() || list.first() is Int) return syncList(dao, list, continuation)
        val st = dao.firstStatement.acquire()
        try {
            st.executeUpdateDelete()
        } finally {
            dao.firstStatement.release(st)
        }
        dao.insertAdapter.insert(list as List<Any>)
        return Unit
    }

    /** Marks exactly the anime of animeIds as subscribed. */
    @JvmStatic
    fun syncList(dao: AnimeDao, animeIds: List<*>, continuation: Continuation<*>?): Any {
        val clear = dao.thirdStatement.acquire()
        try {
            clear.executeUpdateDelete()
        } finally {
            dao.thirdStatement.release(clear)
        }
        for (id in animeIds) {
            val st = dao.deleteStatement.acquire()
            try {
                st.bindLong(1, 1)
                st.bindLong(2, (id as Number).toLong())
                st.executeUpdateDelete()
            } finally {
                dao.deleteStatement.release(st)
            }
        }
        return Unit
    }

    /** Replaces the stored movies (type 2 seasons) with list. */
    @JvmStatic
    fun syncSeasons(dao: SeasonDao, list: List<*>, continuation: Continuation<*>?): Any {
        val st = dao.__preparedStmtOfDeleteByType.acquire()
        try {
            st.executeUpdateDelete()
        } finally {
            dao.__preparedStmtOfDeleteByType.release(st)
        }
        dao.__upsertionAdapterOfSeasonModel.insert(list as List<Any>)
        return Unit
    }
}
