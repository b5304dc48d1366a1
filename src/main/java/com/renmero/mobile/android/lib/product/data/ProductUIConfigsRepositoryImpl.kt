/*
 * Holds the single in-memory product card configuration, which observers read as a StateFlow and
 * refresh replaces. A refresh reads the flag first and then calls the server. Success publishes a
 * freshly mapped configuration; failure logs the error and keeps the held layout but still applies
 * the current flag value.
 */
package com.renmero.mobile.android.lib.product.data

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.product.data.network.ProductUIConfigsRestClient
import com.renmero.mobile.android.lib.product.domain.ProductUIConfigsRepository
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Keeps the product card configuration in memory. A refresh reads the server's configuration and the
 * HIDE_REGULAR_PRICE flag; when the server cannot be reached the configuration held so far stays.
 */
@Singleton
class ProductUIConfigsRepositoryImpl @Inject constructor(
    private val restClient: ProductUIConfigsRestClient,
    private val mapper: ProductUIConfigsMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : ProductUIConfigsRepository {

    /**
     * Starts from the defaults, so observers have a value before any refresh completes.
     */
    private val configs = MutableStateFlow(ProductUIConfigs())

    override fun observe(): StateFlow<ProductUIConfigs> = configs.asStateFlow()

    override suspend fun refresh() {
        // Read before the request so that both branches apply the same value; the flag hides the
        // price, hence the negation.
        val isRegularPriceVisible = !isFeatureEnabled(FeatureFlag.HIDE_REGULAR_PRICE)
        // StateFlow skips a value equal to the current one, so observers see no emission when the
        // mapped configuration is unchanged.
        when (val result = restClient.getProductUIConfigs()) {
            is Result.Success -> configs.value = mapper.map(result.value, isRegularPriceVisible)
            is Result.Failure -> {
                Timber.w(result.error, "Product UI configs not refreshed")
                // copy keeps every other field, so a failed first refresh leaves the defaults in
                // place except for regular price visibility.
                configs.value = configs.value.copy(isRegularPriceVisible = isRegularPriceVisible)
            }
        }
    }
}
