/*
 * Fetches the checkout walk, maps its DTO pages into domain pages, and wraps them with the
 * unpinned-button flag for the UI.
 */
package com.renmero.mobile.android.feature.cow.domain.usecase

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.cow.data.CheckoutWalkRestClient
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk
import com.renmero.mobile.android.lib.cow.ui.model.CheckoutWalkUI
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * The walk's pages for the current basket; a page left without products is dropped. With the unpinned-button
 * flag the continue button moves into each page's list.
 */
class GetCheckoutWalkUseCase @Inject constructor(
    private val restClient: CheckoutWalkRestClient,
    private val productDtoMapper: ProductDtoMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) {

    suspend operator fun invoke(): Result<CheckoutWalkUI, Throwable> {
        // Only the network call sits inside the try; exceptions from mapping the pages are not
        // turned into a Failure.
        val dto = try {
            restClient.getCheckoutWalk()
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation stays cancellation instead of becoming a
            // Failure result.
            throw e
        } catch (e: Exception) {
            return Result.Failure(e)
        }
        // Null pages, sections or products become empty lists, so a response without pages still
        // yields Success with no pages.
        val pages = dto.pages.orEmpty().map { page ->
            CheckoutWalk.CheckoutWalkPage(
                pageKey = page.pageKey.orEmpty(),
                name = page.name.orEmpty(),
                title = page.title.orEmpty(),
                tabTitle = page.tabTitle ?: page.title.orEmpty(),
                sections = page.sections.orEmpty().map { section ->
                    CheckoutWalk.CheckoutWalkPage.CheckoutWalkSection(
                        sectionName = section.name,
                        sectionProductsEngine = section.productsEngine,
                        products = section.products.orEmpty().map(productDtoMapper::toProductItem),
                    )
                },
            )
        }.filter { it.hasFopProducts }
        // The flag is read on each call, after the pages are mapped.
        return Result.Success(CheckoutWalkUI(CheckoutWalk(pages), isFeatureEnabled(FeatureFlag.UNPINNED_BUTTON_CHECKOUT_WALK)))
    }
}
