// Stand-in for kotlin-reflect's AdditionalClassPartsProvider (members part).
package pi

import gi.ClassInfo
import rh.Identifier

interface ClassPartsProvider {
    fun getConstructors(classDescriptor: ClassInfo): Collection<*>
    fun getFunctionNames(classDescriptor: ClassInfo): Collection<*>
    fun getFunctions(name: Identifier, classDescriptor: ClassInfo): Collection<*>
}
