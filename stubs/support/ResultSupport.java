// Stand-in for kotlin.Result.exceptionOrNull-impl and unbox-impl, whose names Java sources cannot write.
package support;

public final class ResultSupport {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    public static Object value(kotlin.Result<?> result) {
        try {
            return kotlin.Result.class.getMethod("unbox-impl").invoke(result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
