/*
 * Declares the Retrofit contract for the app's backend: each suspend method maps to one relative
 * path under mobile/, resolved against the base URL of the Retrofit instance that implements it.
 * Requests use three encodings: form bodies for most POSTs, multipart part maps for the two image
 * uploads, and a JSON body for watch history, while GETs carry only path and query values. The
 * configured converter decodes replies into the model and response types, and three methods return
 * a raw JsonObject for the caller to read. Nothing is stored here; offsets, last ids and page
 * tokens for paging are passed in by the caller on each call.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PartMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.AnimeRequestedModel
import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.HistoryItem
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.model.payment.PricesRes
import com.calbetor.animapp.model.payment.UserPaymentSession
import com.calbetor.animapp.response.AdsResponse
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.CommentsResponseData
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.EpisodesResponse
import com.calbetor.animapp.response.EpisodesWallResponse
import com.calbetor.animapp.response.GenreResponse
import com.calbetor.animapp.response.LeaderBoardResponse
import com.calbetor.animapp.response.LoginResponse
import com.calbetor.animapp.response.ProfileResponse
import com.calbetor.animapp.response.SeasonResponse
import com.calbetor.animapp.response.StringDataResponse
import com.calbetor.animapp.response.UpcomingResponse
import com.calbetor.animapp.response.VideoDetailResponse
import com.calbetor.animapp.response.youtube.YoutubeResponse

import com.google.gson.JsonObject

import okhttp3.RequestBody

/**
 * Each method is a suspend function returning the decoded body, so a non-2xx reply is thrown as an
 * HttpException rather than returned, and network failures also throw; callers must catch both.
 */
interface AnimeApi {


    /**
     * The single fcm value goes out as a form field, and the reply is read as a
     * StringDataResponse.
     */
    @FormUrlEncoded
    @POST("mobile/auth/login_session")
    suspend fun loginSession(
        @Field("fcm") fcm: String
    ): StringDataResponse

    // Generic endpoint: the path segment is inserted as-is (already encoded)
    @FormUrlEncoded
    @POST("mobile/{path}")
    suspend fun postMobilePath(
        @Path(value = "path", encoded = true) path: String,
        @FieldMap params: MutableMap<String, String>
    ): JsonObject

    // Generic endpoint: the path segment is inserted as-is (already encoded)
    @GET("mobile/{path}")
    suspend fun getMobilePath(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap params: MutableMap<String, String>
    ): JsonObject

    /**
     * This call mixes encodings: p_country is appended to the URL while id and s_price go in the
     * form body, so id "a", country "US" and price "x" post to
     * mobile/payment/subscription?p_country=US with body id=a&s_price=x.
     */
    @FormUrlEncoded
    @POST("mobile/payment/subscription")
    suspend fun createSubscription(
        @Field("id") id: String,
        @Query("p_country") paymentCountry: String,
        @Field("s_price") specialPriceId: String
    ): DataResponse<String>

    /**
     * Takes the same three values as getPrices, but sends them as form fields instead of query
     * parameters.
     */
    @FormUrlEncoded
    @POST("mobile/payment/ephemeral_keys/v2")
    suspend fun createEphemeralKeys(
        @Field("api_version") apiVersion: String,
        @Field("p_country") paymentCountry: String,
        @Field("offer_code") specialOfferCode: String
    ): DataResponse<UserPaymentSession>


    /**
     * Here the country field is named country, not p_country as in the other payment calls.
     */
    @FormUrlEncoded
    @POST("mobile/payment/stripe/checkout/session")
    suspend fun createStripeCheckoutSession(
        @Field("country") country: String,
        @Field("price") priceId: String
    ): DataResponse<String>

    /**
     * The country is sent as a query parameter, and the reply is a string inside DataResponse.
     */
    @GET("mobile/payment/portal")
    suspend fun getPaymentPortal(
        @Query("p_country") paymentCountry: String
    ): DataResponse<String>

    /**
     * All three values are URL-encoded into the query string in declared order, e.g. "2", "DE",
     * "X1" give ?api_version=2&p_country=DE&offer_code=X1.
     */
    @GET("mobile/payment/prices")
    suspend fun getPrices(
        @Query("api_version") apiVersion: String,
        @Query("p_country") paymentCountry: String,
        @Query("offer_code") specialOfferCode: String
    ): DataResponse<PricesRes>

    /**
     * All five parameters are non-null Strings, so every field is present in each request body.
     */
    @FormUrlEncoded
    @POST("mobile/device/check_device")
    suspend fun checkDevice(
        @Field("device_id") deviceId: String,
        @Field("country_code") countryCode: String,
        @Field("session_id") sessionId: String,
        @Field("referrer") referrer: String,
        @Field("ad_id") userAdId: String,
    ): BaseResponse

    /**
     * Each map key becomes a part name, and each RequestBody carries its own content type. The
     * caller builds the whole map before the call.
     */
    @Multipart
    @POST("mobile/user/update_image")
    suspend fun updateImage(
        @PartMap params: MutableMap<String, RequestBody>
    ): LoginResponse

    /**
     * Built the same way as updateImage and also decoded as LoginResponse; only the path differs.
     */
    @Multipart
    @POST("mobile/user/update_cover_image")
    suspend fun updateCoverImage(
        @PartMap params: MutableMap<String, RequestBody>
    ): LoginResponse

    /**
     * All nine fields are non-null and always sent; the reply is a LoginResponse, the same type
     * the image uploads return.
     */
    @FormUrlEncoded
    @POST("mobile/auth/login")
    suspend fun login(
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("image") image: String,
        @Field("login_type") loginType: String,
        @Field("socialId") socialId: String,
        @Field("device_info") deviceInfo: String,
        @Field("device_version") deviceVersion: String,
        @Field("device_id") deviceId: String,
        @Field("ad_id") adId: String
    ): LoginResponse

    /**
     * The id is an Int and is sent as its decimal text in the query.
     */
    @GET("mobile/user/get_profile")
    suspend fun getProfile(
        @Query("potential_user_id") potentialUserId: Int
    ): DataResponse<ProfileResponse>

    /**
     * Returns an untyped JsonObject, so the caller must look up keys itself and handle any that
     * are missing.
     */
    @GET("mobile/app/actions")
    suspend fun getAppActions(): JsonObject

    @GET("mobile/app/get_ads")
    suspend fun getAds(): AdsResponse

    @GET("mobile/app/get_app_config")
    suspend fun getAppConfig(): DataResponse<AppConfigModel>

    /**
     * The list is serialized into one JSON request body by the configured converter, so a single
     * call sends the whole batch; the header sets the content type for that body.
     */
    @Headers("Content-Type: application/json")
    @POST("mobile/history/add_watch_history")
    suspend fun addWatchHistory(
        @Body history: List<HistoryItem>
    ): BaseResponse

    /**
     * Both offset and dub_filter are always sent; getSubscribedRecentVideos returns the same
     * response type but takes only an offset.
     */
    @GET("mobile/anime/get_recent_videos")
    suspend fun getRecentVideos(
        @Query("offset") offset: Int,
        @Query("dub_filter") dubFilter: Int
    ): EpisodesWallResponse

    @GET("mobile/anime/get_list")
    suspend fun getAnimeList(
        @Query("offset") offset: Int
    ): DataResponse<MutableList<AnimeModel>>

    /**
     * Returns a single EpisodeModel, while searchEpisode returns a list of them.
     */
    @GET("mobile/video/get")
    suspend fun getVideoData(
        @Query("video_id") videoId: Int
    ): DataResponse<EpisodeModel>

    /**
     * Retrofit leaves out null query values, so anime 5 with a null episode and season 2 requests
     * ?anime_id=5&season_no=2.
     */
    @GET("mobile/video/search")
    suspend fun searchEpisode(
        @Query("anime_id") id: Int,
        @Query("episode_no") episode: Int?,
        @Query("season_no") season: Int?
    ): DataResponse<MutableList<EpisodeModel>>

    @GET("mobile/history/get_history")
    suspend fun getHistory(): EpisodesResponse

    @GET("mobile/history/get_leaderboard")
    suspend fun getLeaderBoard(): LeaderBoardResponse

    @GET("mobile/anime/get")
    suspend fun getAnime(
        @Query("anime_id") id: Int
    ): DataResponse<AnimeModel>

    @GET("mobile/anime/get_seasons")
    suspend fun getAnimeSeasons(
        @Query("anime_id") animeId: Int
    ): DataResponse<SeasonResponse>

    /**
     * Takes a season id, not an anime id like the two calls above.
     */
    @GET("mobile/anime/get_season_episodes")
    suspend fun getSeasonsEpisodes(
        @Query("season_id") seasonId: Int
    ): EpisodesResponse

    /**
     * A null hideComment drops hide_comment from the URL, so only video_id is sent.
     */
    @GET("mobile/anime/get_video_detail")
    suspend fun getVideoDetail(
        @Query("video_id") videoId: Int,
        @Query("hide_comment") hideComment: Int?,
    ): DataResponse<VideoDetailResponse>

    /**
     * All four values are always sent; order is free text passed through as given.
     */
    @GET("mobile/anime/get_anime_videos")
    suspend fun getAnimeVideos(
        @Query("anime_id") animeId: Int,
        @Query("last_video_id") lastVideoId: Int,
        @Query("offset") offset: Int,
        @Query("order") order: String,
    ): EpisodesResponse

    /**
     * The trend calls return YoutubeResponse and take page_token as a non-null String, so the
     * token parameter is present in every request.
     */
    @GET("mobile/trend/get_episodes")
    suspend fun getTrendingEpisodes(
        @Query("region") region: String,
        @Query("anime_name") animeName: String,
        @Query("language") language: String,
        @Query("page_token") pageToken: String,
    ): YoutubeResponse

    @GET("mobile/trend/get_videos")
    suspend fun getTrendingAll(
        @Query("region") region: String,
        @Query("language") language: String,
        @Query("page_token") pageToken: String,
    ): YoutubeResponse

    /**
     * Unlike the other video calls, video_id here is a String rather than an Int.
     */
    @GET("mobile/trend/get_relevant_videos")
    suspend fun getRelevantVideos(
        @Query("video_id") videoId: String,
        @Query("region") region: String,
        @Query("language") language: String,
        @Query("page_token") pageToken: String,
    ): YoutubeResponse

    @GET("mobile/upcoming/get_videos")
    suspend fun getUpcoming(
        @Query("offset") offset: Int
    ): UpcomingResponse

    @GET("mobile/anime/get_recent_movies")
    suspend fun getRecentMovies(
        @Query("offset") offset: Int
    ): DataResponse<MutableList<SeasonModel>>

    /**
     * Returns the same CommentsResponseData as addComment and getVideoComments, and lastCommentId
     * is sent with the delete request.
     */
    @FormUrlEncoded
    @POST("mobile/video/delete_video_comment")
    suspend fun deleteComment(
        @Field("video_id") videoId: Int,
        @Field("comment_id") commentId: Int,
        @Field("lastCommentId") lastCommentId: Int
    ): DataResponse<CommentsResponseData>

    /**
     * The Int flags are sent as decimal text, so passing 1 and 0 sends "is_today=1&notify=0".
     */
    @FormUrlEncoded
    @POST("mobile/video/add_single_episode")
    suspend fun addSingleEpisode(
        @Field("season_id") seasonId: Int,
        @Field("episode_number") episodeNumber: Int,
        @Field("is_today") isTodayEpisode: Int,
        @Field("notify") notify: Int,
    ): BaseResponse

    /**
     * Only the season id is sent, as a single form field.
     */
    @FormUrlEncoded
    @POST("mobile/video/add_episodes")
    suspend fun addAnimeEpisodes(
        @Field("season_id") seasonId: Int
    ): BaseResponse

    @FormUrlEncoded
    @POST("mobile/video/send_notification")
    suspend fun sendNotification(
        @Field("video_id") videoId: Int,
        @Field("type") type: String
    ): BaseResponse

    /**
     * Posts to report_video_error_auto and takes a String type, while reportVideoError below takes
     * an Int report_value.
     */
    @FormUrlEncoded
    @POST("mobile/video/report_video_error_auto")
    suspend fun reportVideoErrorAuto(
        @Field("video_id") videoId: Int,
        @Field("type") type: String
    ): BaseResponse

    @FormUrlEncoded
    @POST("mobile/video/report_video_error")
    suspend fun reportVideoError(
        @Field("video_id") videoId: Int,
        @Field("report_value") reportValue: Int
    ): BaseResponse

    @FormUrlEncoded
    @POST("mobile/video/add_dub")
    suspend fun addDub(
        @Field("video_id") videoId: Int,
    ): BaseResponse

    /**
     * The duration is an Int and is sent as decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("mobile/video/update_duration")
    suspend fun updateDuration(
        @Field("video_id") videoId: Int,
        @Field("duration") duration: Int
    ): BaseResponse

    /**
     * Null form fields are omitted, so passing null logs sends only video_id, device_info and
     * device_version.
     */
    @FormUrlEncoded
    @POST("mobile/log/debug_log")
    suspend fun sendDebugLog(
        @Field("video_id") videoId: Int,
        @Field("device_info") deviceInfo: String?,
        @Field("device_version") deviceVersion: String?,
        @Field("logs") logs: String?,
    ): BaseResponse

    /**
     * The Int type is sent as decimal text, and the reply wraps a single Int.
     */
    @FormUrlEncoded
    @POST("mobile/video/on_impression")
    suspend fun onImpression(
        @Field("video_id") videoId: Int,
        @Field("type") type: Int,
    ): DataResponse<Int>

    @FormUrlEncoded
    @POST("mobile/user/update_name")
    suspend fun updateName(
        @Field("name") name: String
    ): BaseResponse

    @FormUrlEncoded
    @POST("mobile/user/set_fcm_token")
    suspend fun setFcmToken(
        @Field("fcm_token") fcmToken: String
    ): BaseResponse

    /**
     * Uses the same form encoding as setFcmToken but a separate path and field name.
     */
    @FormUrlEncoded
    @POST("mobile/user/set_hms_token")
    suspend fun setHmsToken(
        @Field("hms_token") hmsToken: String
    ): BaseResponse

    /**
     * The comment text is form-encoded, so spaces and symbols are escaped for the body.
     */
    @FormUrlEncoded
    @POST("mobile/video/add_video_comment")
    suspend fun addComment(
        @Field("video_id") videoId: Int,
        @Field("comment") comment: String,
        @Field("lastCommentId") lastCommentId: Int
    ): DataResponse<CommentsResponseData>

    @FormUrlEncoded
    @POST("mobile/anime/on_video_view")
    suspend fun onVideoView(
        @Field("video_id") videoId: Int,
    ): BaseResponse

    /**
     * Both values go in the query string; paging goes by lastCommentId rather than an offset.
     */
    @GET("mobile/video/get_comments")
    suspend fun getVideoComments(
        @Query("video_id") videoId: Int,
        @Query("lastCommentId") lastCommentId: Int
    ): DataResponse<CommentsResponseData>

    @GET("mobile/genre/get_list")
    suspend fun getGenreList(): GenreResponse

    @GET("mobile/anime/get_subscribed_recent_videos")
    suspend fun getSubscribedRecentVideos(
        @Query("offset") offset: Int
    ): EpisodesWallResponse

    /**
     * Returns a list of Ints, the same payload type that subscribeAnime returns.
     */
    @GET("mobile/anime/get_anime_user_refs")
    suspend fun getAnimeUseRefs(): DataResponse<List<Int>>

    /**
     * Both anime_id and type are Ints and are sent as decimal text; the reply is read as a list of
     * Ints.
     */
    @FormUrlEncoded
    @POST("mobile/anime/subscribe_anime")
    suspend fun subscribeAnime(
        @Field("anime_id") animeId: Int,
        @Field("type") type: Int,
    ): DataResponse<List<Int>>


    @GET("mobile/anime/get_anime_requests")
    suspend fun getAnimeRequests(
        @Query("offset") offset: Int
    ): DataResponse<List<AnimeRequestedModel>>

    /**
     * All six fields are non-null and always sent; tmdb_id is an Int, while airDate is passed as a
     * String.
     */
    @FormUrlEncoded
    @POST("mobile/anime/anime_request")
    suspend fun requestAnime(
        @Field("device_id") deviceId: String,
        @Field("tmdb_id") tmdbId: Int,
        @Field("media_type") mediaType: String,
        @Field("title") title: String,
        @Field("image")  image: String,
        @Field("airDate") airDate: String
    ): BaseResponse

}
