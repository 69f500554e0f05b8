package network

import com.calbetor.animapp.App
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's token (pref "auth_token") with each backend request. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = App.prefs().prefs.getString("auth_token", null)
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
