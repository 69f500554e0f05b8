// Stand-in for kotlin-reflect's AdditionalClassPartsProvider (supertypes part); kotlin-reflect is not on the class path.
package ah

import gi.ClassInfo

interface SupertypeProvider {
    fun getSupertypes(classDescriptor: ClassInfo): Collection<*>
}
