/*
 * Adapts JsonUtils.typeToString to a Kotlin function from Type to String.
 */
package typeutil

import java.lang.reflect.Type

object TypeToStringFunction : Function1<Type, String> {
	override fun invoke(type: Type): String = JsonUtils.typeToString(type)
}
