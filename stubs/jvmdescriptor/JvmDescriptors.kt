// Stand-in for kotlin-reflect's computeJvmDescriptor (a method's name and JVM signature).
package jvmdescriptor

import javadescriptors.JavaMethodDescriptor

object JvmDescriptors {
    @JvmStatic fun computeJvmDescriptor(method: JavaMethodDescriptor, flags: Int): String = method.toString()
}
