// Stand-in for the Facebook SDK's LoginLogger as R8 named it (the real class is internal); nothing but
// the constructor is called.
package com.facebook.login

import android.content.Context

class q_2(context: Context?, applicationId: String)
