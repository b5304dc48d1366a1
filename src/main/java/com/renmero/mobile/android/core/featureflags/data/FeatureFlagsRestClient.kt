/*
 * A Retrofit interface with a single GET that returns the server's feature list as an RxJava
 * Single.
 */
package com.renmero.mobile.android.core.featureflags.data

import io.reactivex.Single
import retrofit2.http.GET

interface FeatureFlagsRestClient {

    @GET("api/v1/features")
    fun getFeatures(): Single<FeaturesDto>
}
