package app.network

import android.content.Context
import android.content.Intent
import app.api.AnimeApi
import com.calbetor.animapp.activities.MovieDetailActivity
import com.calbetor.animapp.App
import okhttp3.CertificatePinner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.cert.Certificate
import java.security.cert.X509Certificate

/** The one Retrofit client of the backend; its base URL is the "host2" preference. */
object ApiClient {
    @Volatile
    private var api: AnimeApi? = null

    @JvmStatic
    fun getApi(): AnimeApi = api ?: synchronized(this) { api ?: create(false).also { api = it } }

    /** Drops the cached client (e.g. after a certificate failure or a host change); the next getApi builds it again. */
    @JvmStatic
    fun resetClient(useBundledCertificate: Boolean) {
        synchronized(this) { api = if (useBundledCertificate) create(true) else null }
    }

    /** OkHttp pin ("sha256/...") of the certificate's public key, or null when it has none. */
    @JvmStatic
    fun pinFor(certificate: Certificate): String? =
        (certificate as? X509Certificate)?.let { CertificatePinner.pin(it) }

    @JvmStatic
    fun createMovieDetailIntent(context: Context, seasonId: Int, title: String, image: String, episode: String?): Intent =
        Intent(context, MovieDetailActivity::class.java).putExtra("season", seasonId).putExtra("title", title)
            .putExtra("image", image).putExtra("episode", episode)

    private fun create(useBundledCertificate: Boolean): AnimeApi {
        val host = App.prefs().prefs.getString("host2", null)
            ?: throw IllegalStateException("host2 is not set")
        return Retrofit.Builder()
            .baseUrl(if (host.endsWith("/")) host else "$host/")
            .client(App.appHelper.buildHttpClient(useBundledCertificate).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AnimeApi::class.java)
    }
}
