// Stand-ins for firebase-installations' TokenResult and its ResponseCode (not served).
package installations

class TokenResult(token: String?, tokenExpirationTimestamp: Long?, responseCode: TokenResponseCode?)

enum class TokenResponseCode { OK, BAD_CONFIG, AUTH_ERROR }
