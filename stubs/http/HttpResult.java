package http;

// Stands in for the settings HTTP response (status code and body text) that AppHelpers parses.
public final class HttpResult {
    public final int code;
    public final String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
