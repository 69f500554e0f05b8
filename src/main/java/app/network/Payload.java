/*
 * Request body paired with its RequestSpec, holding either text (kind 1) or raw bytes (kind 2).
 * The constructor used sets kind and leaves the other field null.
 */
package app.network;

public class Payload {
  public final RequestSpec request;
  public String text;
  public byte[] data;
  public final int kind;

  public Payload(RequestSpec request, byte[] data) {
    this.request = request;
    this.data = data;
    this.kind = 2;
  }

  public Payload(RequestSpec request, String text) {
    this.request = request;
    this.text = text;
    this.kind = 1;
  }
}
