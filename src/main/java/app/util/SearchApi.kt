package app.util

import com.calbetor.animapp.App
import com.calbetor.animapp.response.NewAnimeResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SearchApi {

    /**
     * include_adult=false is fixed on every request. Page, query, language and key are appended as
     * query parameters.
     */
    @GET("3/search/multi?include_adult=false")
    @Headers(
        "Accept-Encoding: identity",
        "Content-Type: application/json"
    )
    suspend fun searchMulti(
        @Query("page") page: Int,
        @Query("query") query: String,
        @Query("language") language: String,
        @Query("api_key") key: String
    ): NewAnimeResponse

    companion object {
        /** Built like ApiClient, over the same "host2" preference. */
        val instance: SearchApi by lazy {
            val host = App.prefs().prefs.getString("host2", null) ?: throw IllegalStateException("host2 is not set")
            Retrofit.Builder().baseUrl(if (host.endsWith("/")) host else "$host/")
                .client(App.appHelper.buildHttpClient(false).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(SearchApi::class.java)
        }
    }

}
