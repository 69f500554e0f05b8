// Stand-in for cronet's CronetEngine (cronet is not served); never built here.
package org.chromium.net;

public abstract class CronetEngine {
}
