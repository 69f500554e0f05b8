/*
 * Gson TypeToken subclass with no members, extended without a type argument.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

public final class ModelTypeToken extends TypeToken {
}
