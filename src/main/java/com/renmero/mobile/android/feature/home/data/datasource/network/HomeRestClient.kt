/*
 * Retrofit declaration of the home page endpoints. Featured products use an RxJava Single and send
 * the screen size as the screenSize query parameter. The componentised-area calls are suspend
 * functions returning a Result, which needs a call adapter able to produce that type.
 */
package com.renmero.mobile.android.feature.home.data.datasource.network

import com.renmero.mobile.android.core.common.ui.ScreenSizeProvider
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto
import com.renmero.mobile.android.lib.home.datasource.network.dto.HomeFeaturedProductsDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeRestClient {

    @GET("v1/products/featured")
    fun getFeaturedProducts(
        @Query("screenSize") screenSize: ScreenSizeProvider.Size?
    ): Single<HomeFeaturedProductsDto>

    @GET("v2/componentised-area/loggedinhomepage")
    suspend fun getLoggedInComponentisedArea(): Result<ComponentisedAreaDto, Throwable>

    @GET("v2/componentised-area/loggedouthomepage")
    suspend fun getLoggedOutComponentisedArea(): Result<ComponentisedAreaDto, Throwable>
}
