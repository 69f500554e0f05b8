// Stand-in for the sign-in service's current-user holder: the FirebaseAuth user, null when nobody is signed in.
package session

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

object UserSession {
    val currentUser: FirebaseUser? get() = FirebaseAuth.getInstance().currentUser
}
