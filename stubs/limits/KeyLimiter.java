// Stand-in for Crashlytics' key sanitizer (firebase-crashlytics, not served): trims and caps a custom key value.
package limits;

public final class KeyLimiter {
    public static String trim(int maxLength, String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
