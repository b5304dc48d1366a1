package com.renmero.mobile.android.feature.user.data.network

import com.renmero.mobile.android.lib.user.data.network.dto.UserResultDto
import io.reactivex.Single
import retrofit2.http.GET

/**
 * User endpoint for Rest calls.
 */
interface UserRestClient {
    /**
     * Returns a RxJava single of [UserResultDto] as a result from the API.
     */
    @GET("v1/user/current")
    fun getCurrentUser(): Single<UserResultDto>
}
