/*
 * Builds Epoxy models for advertising banners shown inside a grid, one model per banner.
 * createBannerModel picks a builder by banner subtype. Recipe and collection banners always become
 * Compose-backed models themed with SaltTheme and standard padding. Products banners are first
 * mapped to image data, then become either a Compose content model or the view-based
 * AdBannerEpoxyViewModel_, depending on isComposeAdvertsFop. The object holds no state, and the
 * private helpers only adapt load and click callbacks so that the host receives the banner's image
 * url.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.utils

import android.view.View
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.common.ui.model.Resolution
import com.renmero.mobile.android.core.ui.RecipeDurationPresentation
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyViewModel_
import com.renmero.mobile.android.lib.advertisement.ui.banner.recipe.compose.RecipeAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.recipecollection.compose.RecipeCollectionAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData

object BannersControllerDelegate {

    // The value passed by the compose model is ignored; the banner's own image url is reported.
    @Suppress("UNUSED_PARAMETER")
    private fun dispatchBannerLoaded(onBannerLoaded: (String) -> Unit, imageUrl: String, contentDescription: String) {
        onBannerLoaded(imageUrl)
    }

    /**
     * Like the load dispatcher, this reports the url captured when the model was built, so click
     * and load callbacks hand the host the same string for one banner.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun dispatchBannerClick(bannerClickListener: (String) -> Unit, imageUrl: String, contentDescription: String) {
        bannerClickListener(imageUrl)
    }

    /**
     * Adapter for the view-based model, whose load callback supplies no value, so the captured url
     * is passed on.
     */
    private fun invokeLoadedCallback(onBannerLoaded: (String) -> Unit, imageUrl: String) {
        onBannerLoaded(imageUrl)
    }

    /**
     * The clicked View is dropped; only the captured url reaches the listener.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun invokeClickCallback(bannerClickListener: (String) -> Unit, imageUrl: String, view: View) {
        bannerClickListener(imageUrl)
    }

    /**
     * Returns null only on the view path when mapping fails; the Compose path always returns a
     * model.
     */
    fun createProductsAdBannerModel(
        banner: ProductsAdBanner,
        index: Int,
        bannerImagePresentationMapper: BannerImagePresentationMapper,
        bannerHeight: Int?,
        isComposeAdvertsFop: Boolean,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback?,
        onBannerLoaded: (String) -> Unit,
        bannerClickListener: (String) -> Unit
    ): EpoxyModel<*>? {
        // The mapper is always called with the SEARCH location here, whatever screen hosts the
        // grid.
        val item = bannerImagePresentationMapper.mapBanner(BannerLocation.SEARCH, banner)

        // A null mapping leaves an empty url, which the Compose path still uses.
        val imageUrl = item?.imageUrl.orEmpty()

        // The flag alone chooses the rendering path; bannerHeight is applied only on the Compose
        // path.
        return if (isComposeAdvertsFop) {
            // A null height leaves the banner at its natural size; for example, 180 gives
            // Modifier.height(180.dp).
            val heightModifier = when (bannerHeight) {
                null -> {
                    Modifier
                }

                else -> {
                    Modifier.height(bannerHeight.dp)
                }
            }

            // When mapping fails, this still builds a state with an empty url and a 0 by 0
            // resolution.
            AdvertisingBannerComposeContentModel(
                bannerViewState = BannerViewState(
                    banner = banner,
                    image = BannerViewState.Image(
                        url = imageUrl,
                        resolution = item?.resolution ?: Resolution(
                            height = 0,
                            width = 0,
                        )
                    ),
                    description = banner.bannerContentDescription
                ),
                modifier = heightModifier,
                tagPrefix = "within_grid_banner",
                onBannerLoaded = { dispatchBannerLoaded(onBannerLoaded, imageUrl, it.contentDescription) },
                bannerClickListener = { dispatchBannerClick(bannerClickListener, imageUrl, it.contentDescription) }
            ).apply {
                // The index is part of the id, so the same banner placed twice gets distinct ids;
                // for example, id 42 at index 3 gives "within_grid_banner-42-3". The view path
                // builds the same string, so both paths give matching ids.
                id("within_grid_banner" + "-" + banner.id + "-" + index)
                // A null callback is passed through as is.
                spanSizeOverride(spanSizeOverrideCallback)
            }
        } else if (item != null) {
            // The view caps a banner's height by a dimension resource only, so the image keeps
            // its own height here.
            AdBannerEpoxyViewModel_()
                .id("within_grid_banner" + "-" + banner.id + "-" + index)
                .setBannerContentDescription(banner.bannerContentDescription)
                .setLoadedCallback { invokeLoadedCallback(onBannerLoaded, imageUrl) }
                .setClickListener { view -> invokeClickCallback(bannerClickListener, imageUrl, view) }
                .setSpanSizeOverride(spanSizeOverrideCallback)
                .setBannerData(BannerImageData(imageItem = item))
                .setMargins(MarginValues(R.dimen.r))
        } else {
            // No mapped image on the view path means no model for this banner.
            null
        }
    }

    /**
     * Always returns a model; the nullable return type only matches the other builders.
     */
    fun createRecipeBannerWithinGrid(
        banner: RecipeBanner,
        index: Int,
        isSingleColumn: Boolean,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback?,
        onRecipeAdBannerItemImpression: (() -> Unit)?,
        onRecipeBannerClick: () -> Unit
    ): EpoxyModel<*>? {
        // The id uses the banner's toString output plus the index, so it is only as distinct as
        // that string. The collection builder uses the same "recipe-" prefix.
        return composeEpoxyModel(
            id = "recipe-" + banner.toString() + "-" + index,
            spanSizeOverrideCallback = spanSizeOverrideCallback,
            composableReferenceHolderStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
            onImpressionEventListener = onRecipeAdBannerItemImpression
        ) {
            // The padding reads the theme's spacing, so the modifier is created inside SaltTheme.
            SaltTheme {
                val modifier = Modifier.padding(SaltTheme.spacing.standard)
                RecipeAdBanner(
                    modifier = modifier,
                    recipeBanner = banner,
                    onClickListener = onRecipeBannerClick,
                    formattedTotalTimeInMinutes = RecipeDurationPresentation.formatDuration(banner.totalTimeInMinutes),
                    limitHeight = !isSingleColumn
                )
            }
        }
    }

    /**
     * Same shape as the recipe builder but with no height limit or duration, and it has no
     * isSingleColumn input.
     */
    fun createRecipeCollectionBannerWithinGrid(
        banner: CollectionBanner,
        index: Int,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback?,
        onRecipeCollectionAdBannerItemImpression: (() -> Unit)?,
        onRecipeCollectionAdBannerClick: () -> Unit
    ): EpoxyModel<*>? {
        return composeEpoxyModel(
            id = "recipe-" + banner.toString() + "-" + index,
            spanSizeOverrideCallback = spanSizeOverrideCallback,
            composableReferenceHolderStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
            onImpressionEventListener = onRecipeCollectionAdBannerItemImpression
        ) {
            SaltTheme {
                val modifier = Modifier.padding(SaltTheme.spacing.standard)
                RecipeCollectionAdBanner(
                    modifier = modifier,
                    recipeCollectionBanner = banner,
                    onClickListener = onRecipeCollectionAdBannerClick
                )
            }
        }
    }

    /**
     * Every argument is forwarded unchanged to one builder; the arguments for the other banner
     * types are ignored.
     */
    fun createBannerModel(
        banner: Banner,
        index: Int,
        isSingleColumn: Boolean,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback?,
        bannerImagePresentationMapper: BannerImagePresentationMapper,
        bannerHeight: Int?,
        isComposeAdvertsFop: Boolean,
        onRecipeAdBannerItemImpression: (() -> Unit)?,
        onRecipeBannerClick: () -> Unit,
        onRecipeCollectionAdBannerItemImpression: (() -> Unit)?,
        onRecipeCollectionAdBannerClick: () -> Unit,
        onBannerLoaded: (String) -> Unit,
        bannerClickListener: (String) -> Unit
    ): EpoxyModel<*>? {
        // Subtypes are checked in order; any other Banner type yields null, as does a products
        // banner whose mapping fails on the view path.
        return when (banner) {
            is RecipeBanner -> {
                createRecipeBannerWithinGrid(
                    banner = banner,
                    index = index,
                    isSingleColumn = isSingleColumn,
                    spanSizeOverrideCallback = spanSizeOverrideCallback,
                    onRecipeAdBannerItemImpression = onRecipeAdBannerItemImpression,
                    onRecipeBannerClick = onRecipeBannerClick
                )
            }

            is CollectionBanner -> {
                createRecipeCollectionBannerWithinGrid(
                    banner = banner,
                    index = index,
                    spanSizeOverrideCallback = spanSizeOverrideCallback,
                    onRecipeCollectionAdBannerItemImpression = onRecipeCollectionAdBannerItemImpression,
                    onRecipeCollectionAdBannerClick = onRecipeCollectionAdBannerClick
                )
            }

            is ProductsAdBanner -> {
                createProductsAdBannerModel(
                    banner = banner,
                    index = index,
                    bannerImagePresentationMapper = bannerImagePresentationMapper,
                    bannerHeight = bannerHeight,
                    isComposeAdvertsFop = isComposeAdvertsFop,
                    spanSizeOverrideCallback = spanSizeOverrideCallback,
                    onBannerLoaded = onBannerLoaded,
                    bannerClickListener = bannerClickListener
                )
            }

            else -> null
        }
    }
}
