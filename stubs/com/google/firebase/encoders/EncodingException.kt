// Stand-in for firebase-encoders' EncodingException (not served).
package com.google.firebase.encoders

class EncodingException(message: String) : RuntimeException(message)
