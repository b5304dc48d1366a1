/*
 * Two composable lambdas render parts of the product description. The first builds a description
 * state from the product in previewProductDetailsViewState and renders ProductDetailsDescription.
 * The second renders a single LegalBadgeView. The first reads LocalContext to build a
 * MoneyPresentationFormatter, which ReferencePriceUIMapperImpl wraps before toDescriptionState is
 * called, so that lambda has to run inside composition.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.feature.productdetails.ui.mapper.ReferencePriceUIMapperImpl
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import java.util.Locale

/**
 * The non-null assertion on productDetails throws if previewProductDetailsViewState returns a
 * state without details.
 */
internal val descriptionLambda1: @Composable () -> Unit = {
    val context = LocalContext.current
    val state = previewProductDetailsViewState()
    val productDetails = state.productDetails!!
    val productItem = productDetails.product
    val legalBadgeMapper = LegalBadgeMapper()
    val localeProvider = object : LocaleProvider {
        // The formatter is given this provider, which always returns English.
        override fun invoke(): Locale = Locale.ENGLISH
    }
    val formatter = MoneyPresentationFormatter(localeProvider, context.resources, context)
    ProductDetailsDescription(
        state = productItem.toDescriptionState(
            legalBadgeMapper,
            ReferencePriceUIMapperImpl(formatter),
        ),
        ratingBarClick = { },
        formatWholePrice = { price -> price.toString() },
        isCountryVisible = true,
    )
}
internal val descriptionLambda2: @Composable () -> Unit = {
    LegalBadgeView(
        legalBadge = LegalBadge(
            contentDescription = "Nutri-score rating: A",
            imageUrl = "https://images.example/images-v3/439caf8d-c672-4596-b3c3-9d3bde5c980b/e59ace3f-8b78-43df-8b24-ddc720969782/110x60.jpg",
        ),
    )
}
