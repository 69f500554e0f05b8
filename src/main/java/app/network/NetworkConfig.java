package app.network;

/** The request's config; url is the address it goes to. */
public class NetworkConfig {
    public String url;
}
