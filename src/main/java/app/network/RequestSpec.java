package app.network;

/**
 * The method and address of a request that a Payload is sent with.
 */
public final class RequestSpec {
    public final String method;
    public final String url;

    public RequestSpec(String method, String url) {
        this.method = method;
        this.url = url;
    }
}
