// Stand-in for the ad SDK's dispatchable event.
package app.analytics

interface AdEvent : o1.AdLogEvent
