/*
 * Fetches home page data from HomeRestClient and converts the DTOs into domain models. Featured
 * products are requested for the current screen size and mapped inside the RxJava Single. Each
 * componentised-area Result is unwrapped and rebuilt: only successes pass through
 * ComponentisedAreaDtoMapper.
 */
package com.renmero.mobile.android.feature.home.data.datasource.network

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.asSuccess
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.lib.browse.data.model.ScreenSizeForFeaturedProductsProvider
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper

@OpenForTesting
@StabilityInferred(parameters = 0)
class HomeNetworkDataSource(
    private val restClient: HomeRestClient,
    private val productDtoMapper: ProductDtoMapper,
    private val componentisedAreaDtoMapper: ComponentisedAreaDtoMapper,
    private val screenSizeProvider: ScreenSizeForFeaturedProductsProvider
) {
    /**
     * Mapping happens inside the Single, so it runs when the response arrives, and any error from
     * the request skips it.
     */
    fun getFeaturedProducts() = restClient.getFeaturedProducts(
        screenSizeProvider.getScreenSize()
    ).map {
        // Every product DTO is mapped together with the response's shared productContext; an empty
        // product list yields an empty list.
        it.products.map { productDto ->
            productDtoMapper.map(productDto, it.productContext)
        }
    }

    // Failures are passed through unchanged; successes are mapped to the domain model.
    suspend fun getLoggedInComponentisedArea() =
        when (val result = restClient.getLoggedInComponentisedArea()) {
            is Result.Success -> componentisedAreaDtoMapper.map(result.value).asSuccess()
            is Result.Failure -> result
        }

    /**
     * Handled exactly like the logged-in area, but against the logged-out endpoint; a failure
     * keeps its Throwable.
     */
    suspend fun getLoggedOutComponentisedArea() =
        when (val result = restClient.getLoggedOutComponentisedArea()) {
            is Result.Success -> componentisedAreaDtoMapper.map(result.value).asSuccess()
            is Result.Failure -> result
        }
}
