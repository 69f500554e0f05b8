/*
 * Closeable response abstraction: subclasses supply the body source, media type, status code,
 * status message and success flag.
 */
package app.network;

import app.transport.Source;

import java.io.Closeable;

public abstract class ResponseBody implements Closeable {
  public abstract Source source();

  public abstract ContentType mediaType();

  public abstract int statusCode();

  public abstract String message();

  public abstract boolean isSuccessful();
}
