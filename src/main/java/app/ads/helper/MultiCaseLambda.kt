/*
 * Packs many unrelated one-argument callbacks into one class: kind picks the behaviour, and
 * primary and secondary carry the captured values that each case casts back. invoke(Any?)
 * dispatches on kind. Kinds 1 to 9 return a value, such as a checked reducer state, a regex match,
 * a WebViewDisposer, resolved descriptors or a table entry. Kinds 0 and 10 to 12 route to
 * invoke(Throwable?), which removes a registration or releases a lock. Any other kind sets an
 * error flag under a cache lock. If kind does not match the types stored in primary and secondary,
 * the first cast throws a ClassCastException.
 */
package app.ads.helper

import adapters.FunctionAdapter
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import binary.KotlinClassResult
import classreading.KotlinClassFactory
import com.airbnb.mvrx.`MavericksLifecycleAwareFlowKt$startedChannel$observer$1`
import com.airbnb.mvrx.MavericksState
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginFragment
import components.ResolverComponents

import descriptorapi.SourceElement
import descriptors.DeclarationDescriptor
import descriptors.LazyEntryDescriptor
import descriptors.PropertyDescriptor
import descriptorutils.DescriptorUtils
import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass
import diskcache.DiskCache
import enumentries.EnumEntryIndex
import flags.ErrorFlag
import kotlin.jvm.functions.Function1
import handlers.HandlerDispatcher
import header.HeaderKind
import java.io.IOException
import java.lang.reflect.Field
import javastructure.JavaClass
import javastructure.JavaField
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.e0_2
import kotlinx.coroutines.sync.Mutex
import lambdas.CaseLambda
import lazyjava.ClassMemberScope
import lazyjava.ClassNotFound
import lazyjava.FindClassRequest
import lazyjava.FoundClass
import lazyjava.LazyJavaClassDescriptor
import lazyjava.PackageScope
import lazyjava.ScopeLambda
import lazyjava.SyntheticClass
import lookup.ClassLookupRequest
import names.ClassId
import names.Name
import proto.EnumEntryProto
import reflection.KotlinClassFinder
import reflection.ReflectKotlinClass
import resolve.ResolverContext
import sources.SourceFactory
import storage.LockBasedLazyValue
import storage.LockBasedStorageManager
import storage.NotNullLazyValue
import support.RuntimeHelpers
import tables.EntryTable
import tables.TableEntry
import util.CommonHelpers
import webview.WebViewDisposer

class MultiCaseLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Result holder for kinds 6, 7 and 9; it stays null when nothing is resolved, so those
        // cases return null rather than Unit.
        var found: Any? = null
        when (kind) {
            // The argument is only cast, so p1 must be null or a Throwable; its value is never
            // read.
            0 -> invoke(p1 as Throwable?)
            1 -> {
                // Runs the reducer twice; differing results mean the reducer is impure.
                val state = p1 as MavericksState
                val reducer = primary as Function1<Any?, Any?>
                // Equality between the two results is decided by the states' equals, so a state
                // whose equals compares identity fails here even for a reducer that builds
                // identical values.
                val firstState = reducer.invoke(state) as MavericksState
                val secondState = reducer.invoke(state) as MavericksState
                val r0 = secondary
                if (firstState != secondState) {
                    // declaredFields covers only fields declared on the state's own class, not
                    // inherited ones; the scan stops at the first field whose values differ
                    // between the two results.
                    val fields = firstState::class.java.declaredFields.asSequence().map(
                        FunctionAdapter(FieldAccessLambda.INSTANCE, 1) as (Field) -> Any?
                    )
                    var impureProperties: Field? = null
                    val iterator = fields.iterator()
                    while (iterator.hasNext()) {
                        val property = iterator.next() as Field
                        val changed = try {
                            property.get(firstState) != property.get(secondState)
                        } catch (t: Throwable) {
                            // A field that can't be read counts as unchanged.
                            false
                        }
                        if (changed) {
                            impureProperties = property
                            break
                        }
                    }
                    // A named field gives the specific message; when every readable field matches
                    // but the states are still unequal, the fallback message prints both whole
                    // states.
                    if (impureProperties != null) {
                        throw IllegalArgumentException(
                            "Impure reducer set on ${(r0 as StateRepository)::class.java.simpleName}! " +
                                    "${impureProperties!!.name} changed from ${impureProperties!!.get(firstState)} to ${impureProperties!!.get(
                                        secondState
                                    )}. " +
                                    "Ensure that your state properties properly implement hashCode."
                        )
                    } else {
                        throw IllegalArgumentException(
                            "Impure reducer set on ${(r0 as StateRepository)::class.java.simpleName}! " +
                                    "Differing states were provided by the same reducer." +
                                    "Ensure that your state properties properly implement " +
                                    "hashCode. First state: $firstState -> Second state: $secondState"
                        )
                    }
                }

                (r0 as StateRepository).mutableStateChecker?.run {
                    // Runs only when the repository has a checker: the hash recorded in the
                    // previous snapshot is compared with the snapshot's current hashCode, and a
                    // mismatch fails require with an IllegalArgumentException.
                    val snapshot = previous
                    require(snapshot.originalHashCode == snapshot.hashCode()) {
                        "${snapshot.state::class.java.simpleName} was mutated. " +
                                "State classes should be immutable."
                    }
                    // Records the state just produced so the next reducer call checks it in turn;
                    // the first of the two results is the one kept and returned.
                    previous = StateSnapshot(firstState)
                }

                return firstState
            }
            2 -> {
                var matches = false
                // Reads the ref's element at call time, so later updates to the ref are seen; p1
                // is not used.
                val value = (primary as kotlin.jvm.internal.Ref.ObjectRef<*>).element
                if (value is String) {
                    // Regex.matches needs the whole string to match; a null or non-String element
                    // gives false.
                    matches = (secondary as Regex).matches(value)
                }
                return matches
            }
            3 -> {
                val activityResult = p1 as ActivityResult
                // A result code of -1 forwards the result to the login client under the login
                // request code; any other code finishes the captured activity without forwarding.
                if (activityResult.resultCode == -1) {
                    val b0 = primary as LoginFragment
                    b0.loginClient.onActivityResult(
                        CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                        activityResult.resultCode,
                        activityResult.data
                    )
                } else {
                    val b0 = secondary as FragmentActivity
                    b0.finish()
                }
                return Unit
            }
            4 -> {
                // The effect scope is only cast, not used; the disposer is built from the captured
                // web view and string state.
                val disposableEffectScope = p1 as DisposableEffectScope
                val webView = primary as WebView
                val state = secondary as State<String>
                return WebViewDisposer(webView, state)
            }
            5 -> {
                val accessorName = p1 as Name
                val descriptor: DeclarationDescriptor = primary as PropertyDescriptor
                val collection: Collection<*>
                // When the name matches the captured property itself, the result holds just that
                // property; otherwise the scope's properties come first, followed by its
                // functions, both looked up by that name.
                if (descriptor.name == accessorName) {
                    collection = CommonHelpers.listOf(descriptor) as Collection<*>
                } else {
                    val b0 = secondary as ClassMemberScope
                    val functionDescriptors = ClassMemberScope.collectFunctions(b0, accessorName)
                    val propertyDescriptors = ClassMemberScope.collectProperties(b0, accessorName)
                    collection = (propertyDescriptors as Collection<Any?>) + (functionDescriptors as Iterable<Any?>)
                }
                return collection
            }
            6 -> {
                val name = p1 as Name
                val scope = primary as ClassMemberScope
                // Nested class names take precedence: a name in that set is resolved only as a
                // nested Java class, never as an enum entry, and a name in neither set leaves
                // found null.
                val isNestedClass = (scope.nestedClassNames.invoke() as Set<*>).contains(name)
                val context = secondary
                if (!isNestedClass) {
                    val field = (scope.enumEntries.invoke() as Map<*, *>)[name] as JavaField?
                    if (field != null) {
                        val resolver = context as ResolverContext
                        val storageManager = resolver.storageManager()
                        val lambda = ScopeLambda(scope, 2)
                        val lazyValue = LockBasedLazyValue(storageManager as LockBasedStorageManager, lambda)
                        found = LazyEntryDescriptor.create(
                            resolver.storageManager(),
                            scope.ownerDescriptor,
                            name,
                            lazyValue,
                            e0_2.w1(resolver, field),
                            ((resolver.components as ResolverComponents).sourceElementFactory as SourceFactory).source(field)
                        )
                    }
                } else {
                    val resolver = context as ResolverContext
                    val finder = (resolver.components as ResolverComponents).javaClassFinder
                    // The !! throws if the owner descriptor has no class id, so this branch
                    // requires an owner that can be addressed by ClassId.
                    val classId = DescriptorUtils.getClassId(scope.ownerDescriptor)!!
                    val nestedClassId = classId.createNestedClassId(name)
                    val sourceClass = scope.sourceClass
                    val javaClass = finder.findClass(ClassLookupRequest(nestedClassId, sourceClass, 2))
                    if (javaClass != null) {
                        found = LazyJavaClassDescriptor(resolver, scope.ownerDescriptor, javaClass, null)
                    }
                }
                return found
            }
            7 -> {
                val request = p1 as FindClassRequest
                val scope = primary as PackageScope
                val packageFqName = scope.packageFragment.fqName
                val name = request.name
                val classId = ClassId(packageFqName, name)
                val context = secondary
                // A class already supplied by the request is loaded by name through the finder's
                // class loader and wrapped only if KotlinClassFactory accepts it; with no such
                // class, the Kotlin class finder is queried by the package-and-name ClassId.
                var javaClass: JavaClass? = request.knownClass
                val classResult: KotlinClassResult?
                if (javaClass != null) {
                    val classFinder = ((context as ResolverContext).components as ResolverComponents).kotlinClassFinder as KotlinClassFinder
                    val className = javaClass.fqName().asString()
                    val loadedClass = RuntimeHelpers.tryLoadClass(classFinder.classLoader, className)
                    classResult = if (loadedClass != null) {
                        val kotlinClass = KotlinClassFactory.create(loadedClass)
                        if (kotlinClass != null) KotlinClassResult(kotlinClass) else null
                    } else {
                        null
                    }
                } else {
                    classResult = (((context as ResolverContext).components as ResolverComponents).kotlinClassFinder as KotlinClassFinder)
                        .findKotlinClass(classId)
                }
                val binaryClass = classResult?.binaryClass
                // A null id means no Kotlin class was found, which still passes the check below
                // and ends in the Java fallback.
                val binaryClassId = if (binaryClass == null) null else (binaryClass as ReflectKotlinClass).classId()
                // Nested and local Kotlin classes are not resolved from this package.
                if (binaryClassId == null || !binaryClassId.isNestedClass() && !binaryClassId.isLocal) {
                    var lookup: com.bumptech.glide.d_2 = ClassNotFound.INSTANCE
                    if (binaryClass != null) {
                        val kotlinClass = binaryClass as ReflectKotlinClass
                        // Only a class-kind header is deserialized; any other header kind becomes
                        // SyntheticClass, which returns null and skips the Java fallback.
                        if (kotlinClass.header.kind == HeaderKind.CLASS) {
                            val resolver = (scope.context.components as ResolverComponents).descriptorResolver
                            val classData = resolver.readClassData(binaryClass)
                            // If no class data is read or deserialization yields nothing, lookup
                            // stays ClassNotFound and the Java fallback still runs.
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                resolver.components().classDeserializer.deserializeClass(kotlinClass.classId(), classData)
                            }
                            if (descriptor != null) {
                                lookup = FoundClass(descriptor)
                            }
                        } else {
                            lookup = SyntheticClass.INSTANCE
                        }
                    }
                    if (lookup is FoundClass) {
                        found = lookup.descriptor
                    } else if (lookup !is SyntheticClass) {
                        if (lookup !is ClassNotFound) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Falls back to a Java class that lives directly in this package.
                        if (javaClass == null) {
                            // A class supplied by the request is reused; the Java finder is
                            // queried only when none was given.
                            javaClass = ((context as ResolverContext).components as ResolverComponents).javaClassFinder
                                .findClass(ClassLookupRequest(classId, null, 4))
                        }
                        val fqName = if (javaClass == null) null else javaClass.fqName()
                        // Accepts the class only if its name is not the root and its direct parent
                        // is this package. Example: for package a.b, a.b.C passes, while a.b.C.D
                        // and a.c.C are rejected.
                        if (fqName != null && !fqName.isRoot() && fqName.parent() == scope.packageFragment.fqName) {
                            found = LazyJavaClassDescriptor(context as ResolverContext, scope.packageFragment, javaClass, null)
                        }
                    }
                }
                return found
            }
            8 -> {
                // Any Number is accepted and truncated by toInt; a null entry at that index falls
                // back to the secondary function, whose result must be a non-null TableEntry or
                // the cast throws.
                val index = (p1 as Number).toInt()
                val entry = (primary as EntryTable).entries.get(index) as TableEntry?
                return entry ?: (secondary as Function1<Any?, Any?>).invoke(index) as TableEntry
            }
            9 -> {
                val name = p1 as Name
                val entryIndex = primary as EnumEntryIndex
                // Names absent from the proto map return null. A match shares the class's enum
                // member names value and wraps its annotations in DeserializedAnnotations around a
                // CaseLambda that captures owner and proto.
                val proto = (entryIndex.entriesByName as Map<*, *>)[name] as EnumEntryProto?
                if (proto != null) {
                    val owner = secondary as DeserializedClass
                    found = LazyEntryDescriptor.create(
                        owner.context.storageManager(),
                        owner,
                        name,
                        entryIndex.enumMemberNames as NotNullLazyValue<*>,
                        DeserializedAnnotations(owner.context.storageManager(), CaseLambda(20, owner, proto)),
                        SourceElement.NO_SOURCE
                    )
                }
                return found
            }
            // Like kind 0, kinds 10 to 12 pass the argument only to pick the Throwable overload.
            10 -> invoke(p1 as Throwable?)
            11 -> invoke(p1 as Throwable?)
            12 -> invoke(p1 as Throwable?)
            else -> {
                // Reached by any kind not listed above, which expects an IOException; the flag is
                // set while holding the cache's monitor, so code synchronizing on the same cache
                // observes it under that lock.
                p1 as IOException
                val cache = primary as DiskCache
                val flag = secondary as ErrorFlag
                synchronized(cache) {
                    flag.set()
                }
            }
        }
        // Only kinds 0, 10, 11, 12 and the IOException case reach this point, since the other
        // kinds return early.
        return Unit
    }

    /**
     * Cleanup for kinds 0 and 10 to 12 that ignores its argument. Kind 0 removes a lifecycle
     * observer and kind 10 removes a handler callback. Kind 11 unlocks with an owner read from the
     * captured object, and kind 12 or any other kind unlocks with secondary as the owner.
     * Mutex.unlock throws if the mutex is not held by that owner.
     */
    fun invoke(p1: Throwable?) {
        val second = secondary
        val first = primary
        when (kind) {
            0 -> {
                val b0 = first as Lifecycle
                b0.removeObserver(second as `MavericksLifecycleAwareFlowKt$startedChannel$observer$1`)
            }
            10 -> {
                val b0 = first as HandlerDispatcher
                val g = second as Runnable
                // Removes only pending posts of this exact Runnable from the dispatcher's handler.
                b0.handler.removeCallbacks(g)
            }
            11 -> {
                val b0 = first as Mutex
                val g = second as kotlinx.coroutines.sync.d_2
                b0.unlock(g.f)
            }
            else -> (first as Mutex).unlock(second)
        }
    }
}
