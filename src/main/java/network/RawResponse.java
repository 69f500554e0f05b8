package network;

/** Body text and HTTP status of one Branch request. */
public final class RawResponse {
    public final String body;
    public final int statusCode;

    public RawResponse(String body, int statusCode) {
        this.body = body;
        this.statusCode = statusCode;
    }
}
