package request;

// Stands in for the request factory that AppHelpers keeps beside a settings URL.
public class HttpRequestFactory {
}
