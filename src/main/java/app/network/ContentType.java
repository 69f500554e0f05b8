package app.network;

/**
 * A body's media type, such as "application/json; charset=utf-8".
 */
public final class ContentType {
    public final String value;

    public ContentType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
