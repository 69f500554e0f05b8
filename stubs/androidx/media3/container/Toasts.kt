@file:JvmName("Toasts")

package androidx.media3.container

// Stands in for the app's toast extension that UsernameClickListener imports from here.
fun Any.z(message: String, duration: Int) = a_2.z(this, message, duration)
