package events

/**
 * Posted on the event bus when a login link arrives by push; token is the link.
 */
class LoginEvent(val token: String)
