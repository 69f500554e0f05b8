/*
 * Supplies an event's JSON body on demand, along with its timestamp and sent time.
 */
package app.analytics;

import org.json.JSONObject;

public interface EventSource {
   JSONObject buildEvent(String key);

   long getTimestamp();

   long getSentTime();
}
