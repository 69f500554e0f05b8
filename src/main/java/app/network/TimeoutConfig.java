/*
 * Immutable snapshot of a TimeoutConfigBuilder's call, connect and read timeouts with their units,
 * plus its interceptor list. Subclasses turn a request into a Call through newCall.
 */
package app.network;

import app.support.MultiPurposeHolder;
import app.transport.Call;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class TimeoutConfig implements Cloneable {
  public final long callTimeout;
  public final TimeUnit callTimeoutUnit;
  public final long connectTimeout;
  public final TimeUnit connectTimeoutUnit;
  public final long readTimeout;
  public final TimeUnit readTimeoutUnit;
  public final List<Object> interceptors;

  public TimeoutConfig(TimeoutConfigBuilder builder) {
    this.callTimeoutUnit = builder.callTimeoutUnit;
    this.connectTimeoutUnit = builder.connectTimeoutUnit;
    this.readTimeoutUnit = builder.readTimeoutUnit;
    this.callTimeout = builder.callTimeout;
    this.connectTimeout = builder.connectTimeout;
    this.readTimeout = builder.readTimeout;
    // Assigns the builder's own list, so interceptors added to that builder later also appear
    // here.
    this.interceptors = builder.interceptors;
  }

  public abstract Call newCall(MultiPurposeHolder request);
}
