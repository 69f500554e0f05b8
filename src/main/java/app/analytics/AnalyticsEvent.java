/*
 * Represents one tracked analytics event. Its JSON body is either given up front or built on
 * demand by an EventSource. Other code sets its public metadata fields (priority, type, state,
 * times) directly. getEvent builds the body once under the object's lock and caches it, and toJson
 * wraps localId, that body, genTime, priority and type in one JSON string.
 */
package app.analytics;

import android.text.TextUtils;

import org.json.JSONObject;

import app.events.TrackedEvent;

public final class AnalyticsEvent implements TrackedEvent {
   public JSONObject event;
   public EventSource eventSource;
   public String localId;
   public byte priority;
   public long sentTime;
   public byte state;
   public String genTime;
   public long timestamp;
   public byte type;

   public AnalyticsEvent(String localId, JSONObject event) {
      this.localId = localId;
      this.event = event;
   }

   public AnalyticsEvent(String localId, EventSource eventSource) {
      this.localId = localId;
      this.eventSource = eventSource;
   }

   @Override
   public final long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public final JSONObject getEvent() {
      JSONObject result;
      // Locking on this means concurrent first calls build the body once instead of each
      // overwriting the field.
      synchronized (this) {
         if (this.event == null) {
            EventSource source = this.eventSource;
            if (source != null) {
               // The source is asked with a null key; if it returns null, event stays null and the
               // next call asks again.
               this.event = source.buildEvent((String)null);
            }
         }

         result = this.event;
      }

      return result;
   }

   @Override
   public final void setSentTime(long sentTime) {
      this.sentTime = sentTime;
   }

   @Override
   public final byte getPriority() {
      return this.priority;
   }

   @Override
   public final EventSource getEventSource() {
      return this.eventSource;
   }

   @Override
   public final long getSentTime() {
      return this.sentTime;
   }

   @Override
   public final byte getType() {
      return this.type;
   }

   @Override
   public final byte getState() {
      return this.state;
   }

   @Override
   public final String toJson() {
      // A null or empty localId yields null instead of a JSON string.
      if (!TextUtils.isEmpty(this.localId)) {
         JSONObject json = new JSONObject();

         try {
            json.put("localId", this.localId);
            // org.json removes a key whose value is null, so a missing body or genTime leaves that
            // key out rather than writing null.
            json.put("event", this.getEvent());
            json.put("genTime", this.genTime);
            json.put("priority", this.priority);
            json.put("type", this.type);
         } catch (Throwable ignored) {
         }

         return json.toString();
      } else {
         return null;
      }
   }

   @Override
   public final String getLocalId() {
      return this.localId;
   }

   @Override
   public final void onDispatched() {
   }
}
