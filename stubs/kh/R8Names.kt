// Stand-in for kotlin-reflect's PlatformDependentDeclarationFilter as R8 named it (e = isFunctionAvailable).
package kh

interface b0_2 {
    fun e(classDescriptor: gi.j_2, functionDescriptor: gi.s_2): Boolean
}
