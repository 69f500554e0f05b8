package app.util

import com.calbetor.animapp.response.NewAnimeResponse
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

    companion object

}
