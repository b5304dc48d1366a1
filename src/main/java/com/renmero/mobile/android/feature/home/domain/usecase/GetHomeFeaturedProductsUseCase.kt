package com.renmero.mobile.android.feature.home.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.home.data.HomeRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * The products featured on the home page, sized for this screen, in the server's order.
 */
class GetHomeFeaturedProductsUseCase @Inject constructor(
    private val repository: HomeRepository,
) {

    operator fun invoke(): Single<List<ProductItem>> = repository.getFeaturedProducts()
}
