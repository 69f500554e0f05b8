// Stand-in for Branch's BranchError (io.branch.sdk.android, not served).
package deeplink;

public final class DeepLinkError {
    private final String message;

    public DeepLinkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
