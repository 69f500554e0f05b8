package outcome;

import kotlin.Result;

/**
 * Outcome of a web action: its value, or a kotlin Result failure that holds the exception.
 */
public final class LinkResult {
    public final Object value;

    public LinkResult(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
