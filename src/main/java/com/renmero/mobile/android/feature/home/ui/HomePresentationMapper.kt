/*
 * Turns domain models and raw inputs for the home screen into display values: strings from Context
 * resources, image URLs through ImageUrlProvider, Epoxy banner models and carousel layout numbers.
 * Order view states are handed on to OrdersViewStateMapper rather than built here. The only stored
 * state is the item spacing, read once at construction and used by both carouselPadding and
 * calculateSpanWidth.
 */
package com.renmero.mobile.android.feature.home.ui

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.epoxy.Carousel
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.ui.model.Resolution
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.calculateSpanCount
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.order.ui.mapper.OrdersViewStateMapper
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import com.renmero.mobile.android.lib.product.ui.epoxy.BannerImageItem
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductsAdBannerEpoxy
import com.renmero.mobile.android.network.ImageUrlProvider
import org.joda.time.DateTime

/**
 * Maps properties from view model state suitable for view features with resolved strings and
 * pre-calculated properties.
 */
@OpenForTesting
@StabilityInferred(parameters = 0)
class HomePresentationMapper(
    val context: Context,
    private val imageUrlProvider: ImageUrlProvider,
    private val ordersViewStateMapper: OrdersViewStateMapper
) {

    /**
     * Read once when the mapper is created, so a later resource change is not reflected in this
     * instance.
     */
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.carousel_item_spacing)

    fun bannerTitle(banner: Banner): CharSequence {
        // A banner that is not a ProductsAdBanner, or one whose title is null or empty, falls back
        // to the default banner title string.
        return (banner as? ProductsAdBanner)
            ?.title
            .orEmpty()
            .ifEmpty { context.getString(R.string.banner_default_title) }
    }

    fun defaultTitle(): CharSequence {
        return context.getString(R.string.default_title)
    }

    fun categoryId(category: Category): Int? {
        // A non-numeric id gives null instead of throwing: "42" maps to 42, while "42a" maps to
        // null.
        return category.id.toIntOrNull()
    }

    fun categoryImageUrl(category: Category): String? {
        // A null imagePath returns null before any dimension is read. Otherwise the category image
        // size in pixels is passed to ImageUrlProvider along with the path.
        return category
            .imagePath
            ?.let { context.resources.getDimensionPixelSize(R.dimen.category_image_size) }
            ?.let { imageUrlProvider.getImageUrl(category.imagePath!!, it) }
    }

    /**
     * Epoxy's Padding takes the outer padding first and the item spacing second, so the carousel
     * has no edge padding and only the shared spacing between items.
     */
    fun carouselPadding(): Carousel.Padding = Carousel.Padding(0, spacing)

    private fun ProductsAdBanner.BannerImage.toBannerImageItem(): BannerImageItem {
        return BannerImageItem(uri, safeArea, Resolution(width = resolution.width, height = resolution.height))
    }

    fun toProductsAdBannerEpoxy(product: ProductsAdBanner): ProductsAdBannerEpoxy {
        // Enums become their names and segment ids are unwrapped to their values, so the Epoxy
        // model carries plain values. Placement, format, alignment and target stay null when they
        // are absent.
        return ProductsAdBannerEpoxy(
            product.id,
            product.name,
            product.title,
            product.source.name,
            product.images.map { it.toBannerImageItem() }.toList(),
            product.description,
            product.placement?.name,
            product.segmentIds.map { it.value },
            product.format?.name,
            product.position,
            product.alignment?.name,
            product.target?.let {
                ProductsAdBannerEpoxy.Target(
                    it.url
                )
            }
        )
    }

    // Number of banners shown at once: at least two, plus 0.3 of the next one peeking in.
    fun calculateSpanWidth(): Float {
        // For example, a 1080 px screen with a 300 px minimum banner width passes 990 px to
        // calculateSpanCount. A returned count of 1 is raised to 2, which gives 2.3.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val bannerMinWidth = context.resources.getDimensionPixelOffset(R.dimen.banner_min_width)
        return screenWidth
            .minus(0.3f * bannerMinWidth)
            .toInt()
            .let { calculateSpanCount(it, bannerMinWidth, spacing = spacing) }
            .coerceAtLeast(2)
            .plus(0.3f)
    }

    fun placeholderText(): CharSequence = context.getString(R.string.placeholder_text)

    fun beingEditedState(
        orderId: OrderReference,
        latestUpdateTime: DateTime
    ): OrdersViewState.BeingEdited = ordersViewStateMapper.mapBeingEdited(orderId, latestUpdateTime)

    fun recentOrdersState(
        recentOrders: Resource<List<Order>>,
        shouldDisplayTaxInfo: Boolean
    ): OrdersViewState.Recent = ordersViewStateMapper.mapRecent(recentOrders, shouldDisplayTaxInfo)

    /**
     * The name is substituted into the greeting format string from resources.
     */
    fun formatGreeting(name: String): String = context.getString(R.string.greeting, name)
}
