/*
 * Holds an HTTP response and its body text, which is read once at construction before the body is
 * closed. In the constructor mask, a set low bit discards the response argument. So (r, 2) keeps
 * r, while (r, 1) and the no-argument constructor hold no response. readBody caches its result,
 * and bodyRead blocks a second read, so an absent or failed read stays null for good.
 */
package app.util;

public final class ResponseWrapper
{
    public final okhttp3.Response response;
    public String body;
    public boolean bodyRead;
    
    public ResponseWrapper() {
        // Mask 1 drops the already-null response and leaves an empty wrapper whose body is null.
        this(null, 1);
    }

    public ResponseWrapper(okhttp3.Response response, final int mask) {
        // Bit 1 of the mask stands for an omitted response
        if ((mask & 1) != 0) {
            response = null;
        }
        this.response = response;
        // The body is read eagerly so that the response can be closed right away
        this.readBody();
        // Closing comes after readBody, because closing first would make string() fail and leave
        // the body null.
        if (response != null) {
            try {
                final okhttp3.ResponseBody i = response.body();
                if (i != null) {
                    i.close();
                }
            }
            catch (final Throwable t) {
                // A failure while closing is swallowed, since the body has already been captured.
                kotlin.ResultKt.createFailure(t);
            }
        }
    }
    
    public final String readBody() {
        // bodyRead prevents a second attempt when the first read gave null, because a consumed
        // body cannot be read again.
        if (this.body == null && !this.bodyRead) {
            final Object o = null;
            Object string;
            try {
                final okhttp3.Response response = this.response;
                if (response != null) {
                    final okhttp3.ResponseBody i = response.body();
                    if (i != null) {
                        string = i.string();
                    }
                    else {
                        string = null;
                    }
                }
                else {
                    string = null;
                }
            }
            catch (final Throwable t) {
                // A read failure, such as an I/O error partway through the stream, is caught as a
                // failure value.
                string = kotlin.ResultKt.createFailure(t);
            }
            support.ResultSupport.exceptionOrNull(string);
            // A failure is stored as null, so callers see the same null as they do for a missing
            // body.
            this.body = (String) (!(string instanceof kotlin.Result.Failure) ? string : o);
            this.bodyRead = true;
        }
        return this.body;
    }
}
