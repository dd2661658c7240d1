/*
 * Declares the server endpoints as Retrofit calls. api() in Http.kt builds the service against
 * ApiConfig.baseUrl, and each call is handed to awaitResult, awaitBoolean or awaitString there.
 * Paths are relative, so they resolve under that base address. Methods marked @FormUrlEncoded send
 * their @Field pairs as a form body. Methods taking a RequestBody send the JSON that requestBody
 * builds from a map, and @Query values go into the URL.
 */
package com.lorsalin.video.net

import model.UserInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server API. Every answer comes in an [ApiResponse] envelope; the await helpers in
 * Http.kt unwrap it.
 */
interface ApiService {
    @GET("user/info")
    fun userInfo(): Call<ApiResponse<UserInfo>>

    /**
     * Sends code and type as form fields and answers with a LoginResult whose token may be null.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByWeChat(@Field("code") code: String, @Field("type") type: String): Call<ApiResponse<LoginResult>>

    @FormUrlEncoded
    @POST("user/alipay")
    fun bindAlipay(@Field("account") account: String, @Field("name") name: String): Call<ApiResponse<String>>

    @GET("task/list")
    fun getTasks(): Call<ApiResponse<TaskResult>>

    /** Counts one watched reward ad toward today's sign. */
    @POST("task/exp")
    fun addExp(): Call<ApiResponse<Boolean>>

    /** Body: taskCode, rewardType, adid, tid. */
    @POST("task/reward")
    fun receiveTaskReward(@Body body: RequestBody): Call<ApiResponse<TaskReward>>

    /** Body: taskCode, rewardType. */
    @POST("task/post")
    fun postTask(@Body body: RequestBody): Call<ApiResponse<TaskPostResult>>

    /** Body: taskCode, rewardType (5 video and red bag, 3 red bag only), adid, baseAmount, tid or amount. */
    @POST("reward/claim")
    fun postReward(@Body body: RequestBody): Call<ApiResponse<RewardResult>>

    /** The amounts a reward dialog offers for a task, given the best ad's source and price. */
    @GET("reward/config")
    fun requestReward(
        @Query("taskCode") taskCode: String,
        @Query("adSource") adSource: String,
        @Query("price") price: String
    ): Call<ApiResponse<RewardConfig>>

    /**
     * Sends no body, unlike claimSignReward, which names the day in its JSON body.
     */
    @POST("sign/today")
    fun sign(): Call<ApiResponse<SignResult>>

    /** Body: day. */
    @POST("sign/reward")
    fun claimSignReward(@Body body: RequestBody): Call<ApiResponse<SignResult>>

    @GET("withdraw/items")
    fun withdrawItems(): Call<ApiResponse<WithdrawItems>>

    /** Body: code (the item's), channel (0 WeChat, 1 Alipay). */
    @POST("withdraw/apply")
    fun withdraw(@Body body: RequestBody): Call<ApiResponse<WithdrawResult>>

    /**
     * The whole list comes in one answer, with no paging parameters.
     */
    @GET("withdraw/records")
    fun withdrawalRecords(): Call<ApiResponse<List<WithdrawRecord>>>

    @GET("config/pay-channels")
    fun getPayChannels(): Call<ApiResponse<PayChannels>>

    @GET("config/ip")
    fun getIpInfo(): Call<ApiResponse<IpInfo>>

    /**
     * All three values go in the query string. The check's own code and deviceType come inside the
     * envelope's data, apart from the envelope's code.
     */
    @GET("device/type")
    fun verifyDeviceType(
        @Query("type") type: String,
        @Query("did") did: String,
        @Query("pkg") pkg: String
    ): Call<ApiResponse<DeviceTypeResult>>
}
