/*
 * Mutable settings collected before a TimeoutConfig is built. Each timeout defaults to 10000
 * milliseconds (10 seconds), and the interceptor list starts empty.
 */
package app.network;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class TimeoutConfigBuilder {
  /**
   * Each builder keeps a single list for its lifetime, and a TimeoutConfig built from it shares
   * this same list.
   */
  public final ArrayList<Object> interceptors = new ArrayList<>();
  public long callTimeout = 10000;
  public TimeUnit callTimeoutUnit = TimeUnit.MILLISECONDS;
  public long connectTimeout = 10000;
  public TimeUnit connectTimeoutUnit = TimeUnit.MILLISECONDS;
  public long readTimeout = 10000;
  public TimeUnit readTimeoutUnit = TimeUnit.MILLISECONDS;

  // Copies the timeouts of an existing config; interceptors start empty.
  public TimeoutConfigBuilder(TimeoutConfig config) {
    this.callTimeout = config.callTimeout;
    this.callTimeoutUnit = config.callTimeoutUnit;
    this.connectTimeout = config.connectTimeout;
    this.connectTimeoutUnit = config.connectTimeoutUnit;
    this.readTimeout = config.readTimeout;
    this.readTimeoutUnit = config.readTimeoutUnit;
  }

  public TimeoutConfigBuilder() {
  }

  /**
   * The argument is ignored, so the result matches the no-argument constructor with all defaults.
   */
  public TimeoutConfigBuilder(int ignored) {
  }
}
