/*
 * Runs one of many small computations chosen by the integer tag, each casting the payload to a
 * different type: building a paged season query, loading a rewarded ad or moving a WebView back,
 * reading a suspend function's return type through Java reflection, hashing a map with array
 * values, and building lists, maps and arrays from the payload's fields. invoke is the entry
 * point. Tags that share logic go through computeScope, computeType, computeList, computeArguments
 * or invokeLoadAd, and each of these switches on the same tag again, so it only works for the tags
 * routed to it. The payload is cast without checks, so a tag paired with the wrong payload type
 * fails with a ClassCastException.
 */
package app.ads.helper

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.room.RoomSQLiteQuery
import com.calbetor.animapp.App
import com.calbetor.animapp.helper.ad.InMobiAdLoadRetry
import com.calbetor.animapp.helper.ad.RetryAdCallback
import com.calbetor.animapp.room.AppDatabase
import app.data.SeasonPagingSource
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Several small function bodies share this class; the tag picks the one to run.
class LoadEpisodesCoroutine(val payload: Any?, val tag: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Tag 19 takes the first branch. Any other tag, in practice 21, treats the payload as holding
     * a function b and its argument c, and casts the result of calling b with c.
     */
    fun computeScope(): bi.o_2 = when (tag) {
        19 -> ((payload as tg.z_2).y(qg.p_2.h) as wg.b0_2).i
        else -> {
            val q0 = payload as tg.q0_2
            q0.b.invoke(q0.c) as bi.o_2
        }
    }

    /**
     * Tag 22 reads the payload's fields a and b. Every other tag, in practice 27, returns the
     * result of ii.z_2.d called with a message that names the payload.
     */
    fun computeType(): ii.l0_2 = when (tag) {
        22 -> {
            val j = payload as ug.j_2
            j.a.j(j.b).g()
        }

        else -> ii.z_2.d("Can't compute erased upper bound of type parameter `" + (payload as ha.s_2) + "`")
    }

    override fun invoke(): Any? = when (tag) {
        0 -> (payload as Loggable).javaClass.simpleName
        1 -> {
            val search = payload as String?
            val source: SeasonPagingSource
            // A null or blank search lists all type 2 seasons, newest first. Otherwise the text is
            // matched anywhere in the title.
            if (search.isNullOrBlank()) {
                val dao = AppDatabase.getInstance().seasonDao()
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM season WHERE type = 2 ORDER BY seasonReleaseDate DESC, seasonNumber DESC",
                    0
                )
                source = SeasonPagingSource(query, dao.db, arrayOf("season"), 1)
            } else {
                val dao = AppDatabase.getInstance().seasonDao()
                // For the search foo the bound pattern is %foo%. Any % or _ inside the search text
                // keeps its LIKE meaning.
                val pattern = "%$search%"
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM season WHERE title LIKE ? ORDER BY seasonReleaseDate DESC, seasonId DESC",
                    1
                )
                // The bind index starts at 1 and fills the single ? placeholder that was declared
                // with an argument count of 1.
                query.bindString(1, pattern)
                source = SeasonPagingSource(query, dao.db, arrayOf("season"), 0)
            }
            source
        }

        // Tags 3 and 4 both call invokeLoadAd, which switches on the tag again: tag 3 starts the
        // ad load and tag 4 moves the WebView back. Both return Unit.
        3 -> {
            invokeLoadAd()
            Unit
        }

        4 -> {
            invokeLoadAd()
            Unit
        }

        5 -> (payload as h5.v_2).b.value as h5.h_2
        6 -> (payload as Array<*>).iterator()
        7 -> (payload as Iterable<*>).iterator()
        8 -> {
            // type stays null unless every check below passes. In that case the method's declared
            // return type is used instead.
            var type: Type? = null
            val m = payload as ng.m_2
            val e1 = m.e
            val descriptor = e1.h()
            val function = descriptor as? tg.v_2
            if (function != null && function.isSuspend) {
                // A suspend function's real return type is the lower bound of its continuation's type argument
                val lastParameter = e1.e().a().lastOrNull()
                val continuationType = lastParameter as? ParameterizedType
                // Only a last parameter whose raw type is Continuation qualifies. A different
                // type, or no parameters at all, keeps the declared return type.
                if (continuationType != null && continuationType.rawType == Continuation::class.java) {
                    val actualTypeArguments = continuationType.actualTypeArguments
                    // single() throws unless the continuation has exactly one type argument.
                    val argument = actualTypeArguments.single()
                    val wildcard = argument as? WildcardType
                    if (wildcard != null) {
                        val lowerBounds = wildcard.lowerBounds
                        if (lowerBounds != null) {
                            // For Continuation<? super String> the lower bound is String. An empty
                            // lowerBounds array makes first() throw.
                            type = lowerBounds.first() as Type
                        }
                    }
                }
            }
            type ?: m.e.e().returnType
        }

        9 -> ng.s_2(payload as ng.u_2)
        10 -> ng.i1_2.a((payload as ng.v_2).b.b())
        11 -> ng.a0_2(payload as ng.b0_2)
        12 -> ng.c0_2(payload as ng.d0_2)
        13 -> ng.e0_2(payload as ng.f0_2)
        14 -> ng.h0_2(payload as ng.j0_2)
        // Tags 15 and 17 both call computeList, which picks its branch from the tag.
        15 -> computeList()
        16 -> {
            val f1 = payload as ng.f1_2
            f1.b(f1.f)
        }

        17 -> computeList()
        18 -> {
            // Hash of a map whose array values are hashed by content
            var hash = 0
            // Each entry adds its own term, and addition does not depend on order, so the result
            // is the same for any iteration order. A null value throws at !! and a non-String key
            // throws at the cast. For key a, whose hash is 97, the key part is 97 * 127 = 12319,
            // which is xored with the value's hash before being added.
            for (entry in (payload as Map<*, *>).entries) {
                val key = entry.key as String
                val value = entry.value!!
                hash += (when (value) {
                    is BooleanArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is Array<*> -> value.contentHashCode()
                    else -> value.hashCode()
                }) xor (key.hashCode() * 127)
            }
            hash
        }

        19 -> computeScope()
        20 -> {
            val holder = payload as sg.i_2
            // The stored factory runs only once. It is cleared afterwards, so a second call on the
            // same holder throws this AssertionError.
            val f_3 = holder.f_3 ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val builtins = f_3.invoke() as sg.g
            holder.f_3 = null
            builtins
        }

        21 -> computeScope()
        22 -> computeType()
        23 -> {
            // The array holds the name from a0.a first, then an optional under-migration entry,
            // then one @key:value entry per map entry in the map's iteration order.
            val a0 = payload as bh.a0_2
            val builder = ArrayList<String>()
            builder.add(a0.a.c)
            val b1 = a0.b
            if (b1 != null) {
                builder.add("under-migration:" + b1.c)
            }
            for (entry in a0.c.entries) {
                builder.add("@" + entry.key + ":" + (entry.value as bh.h0_2).c)
            }
            builder.toTypedArray()
        }

        // Tags 24 and 25 both call computeArguments, which picks its branch from the tag.
        24 -> computeArguments()
        25 -> computeArguments()
        26 -> {
            val d = payload as fh.d_2
            val iterable = (d.c.k.invoke() as Map<*, *>).values
            val list = ArrayList<gi.q_2>()
            // Items for which the lookup returns null are dropped from the list.
            for (item in iterable) {
                val q = (d.b.a as eh.a_2).d.a(d.c, item as kh.x_2)
                if (q != null) {
                    list.add(q)
                }
            }
            kotlin.jvm.internal.g0_2.N(list).toTypedArray()
        }

        27 -> computeType()
        28 -> {
            // Copies each instance field holding an hg.a_2 from k.a into a fresh th.q_2, then adds
            // one element to the copy's list and wraps the copy.
            val k = payload as th.k_2
            val a2 = k.a
            val copy = th.q_2()
            val declaredFields = th.q_2::class.java.declaredFields
            for (field in declaredFields) {
                // Skip static fields
                if ((field.modifiers and 8) != 0) {
                    continue
                }
                field.isAccessible = true
                // A field whose value is not an hg.a_2 is skipped and keeps the fresh instance's
                // value.
                val delegate = field.get(a2) as? hg.a_2 ?: continue
                val name = field.name
                name.startsWith("is", false)
                val kClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(th.q_2::class.java)
                val name1 = field.name
                var name2 = field.name
                // The getter name capitalises the first letter: the field title gives getTitle,
                // and an empty name leaves just get.
                if (name2.length > 0) {
                    val toUpperCase = Character.toUpperCase(name2[0])
                    val rest = name2.substring(1)
                    name2 = toUpperCase.toString() + rest
                }
                val getterName = "get" + name2
                val value = delegate.getValue(a2, kotlin.jvm.internal.PropertyReference1Impl(kClass, name1, getterName))
                // Each copied field gets a new th.o_2 built from the value just read, bound to the
                // copy rather than to the source.
                field.set(copy, th.o_2(value, value, copy))
            }
            // This runs after all fields are set, so qg.o_2.p is appended to the list the copy
            // already holds.
            copy.n(copy.m() + listOf(qg.o_2.p))
            copy.a = true
            th.k_2(copy)
        }

        else -> (payload as ii.x0_2).type
    }

    /**
     * Tag 15 builds the list from the payload's type, which must be non-null at !!. Any other tag,
     * in practice 17, wraps each upper bound of the payload's e in an ng.f1_2 with null as the
     * second argument.
     */
    fun computeList(): List<*> = when (tag) {
        15 -> {
            val type = ((payload as i2.h_2).e as ng.f1_2).e()
            zg.c_2.c(type!!)
        }

        else -> {
            val upperBounds = (payload as ng.g1_2).e.upperBounds
            val list = ArrayList<ng.f1_2>(gb.c_2.n1(upperBounds, 10))
            for (bound in upperBounds) {
                list.add(ng.f1_2(bound as ii.h0_2, null))
            }
            list
        }
    }

    /**
     * Each branch returns at most one entry, and returns an empty map when the argument does not
     * have the expected type.
     */
    fun computeArguments(): Map<*, *> = when (tag) {
        24 -> {
            val argument = (payload as ch.j_2).d
            val k = argument as? ih.k_2
            // If any step yields null, the result falls back to an empty map.
            val m = if (k != null) ch.e_2.b[rh.f.e((k as zg.v_2).b.name).b()] as ug.m_2? else null
            val value = if (m != null) wh.i_2(rh.b_2.l(qg.o_2.u), rh.f.e(m.name)) else null
            val map = if (value != null) mapOf<Any?, Any?>(ch.c_2.c to value) else null
            map ?: emptyMap<Any?, Any?>()
        }

        else -> {
            val argument = (payload as ch.k_2).d
            // An ih.e_2 argument contributes its whole list, and a single ih.k_2 is wrapped in a
            // one-element list. Any other argument yields null.
            val value: wh.b_2? = if (argument is ih.e_2) {
                ch.e_2.a((argument as zg.h_2).a())
            } else if (argument is ih.k_2) {
                ch.e_2.a(listOf(argument))
            } else {
                null
            }
            // As in tag 24, a null value yields an empty map instead of a one-entry map.
            val map = if (value != null) mapOf<Any?, Any?>(ch.c_2.b to value) else null
            map ?: emptyMap<Any?, Any?>()
        }
    }

    /**
     * Tag 3 expects a weak reference to an activity. Any other tag, in practice 4, expects state
     * holding a WebView and calls goBack on it, doing nothing if the state holds null.
     */
    fun invokeLoadAd() {
        when (tag) {
            3 -> {
                val activity = payload as WeakReference<*>
                val retryAdCallback = RetryAdCallback(activity, 1)
                // Without a configured reward id, the callback's onFailure runs and nothing is
                // launched. If the activity has been collected, no load starts. Otherwise the load
                // runs on the main dispatcher in the activity's lifecycle scope, so it is
                // cancelled along with that scope.
                val reward = App.getAppConfig().adIds?.inmobiRewardId ?: return retryAdCallback.onFailure()
                (activity.get() as AppCompatActivity?)?.lifecycleScope?.launch(
                    Dispatchers.Main,
                    block = InMobiAdLoadRetry(activity, retryAdCallback, reward, null)
                )
            }

            else -> (payload as MutableState<*>).value.let { (it as WebView?)?.goBack() }
        }
    }
}
