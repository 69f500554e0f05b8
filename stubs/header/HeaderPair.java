package header;

// Stands in for the name/value header pair that AppHelpers collects from a response.
public final class HeaderPair {
    public final String name;
    public final String value;

    public HeaderPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
