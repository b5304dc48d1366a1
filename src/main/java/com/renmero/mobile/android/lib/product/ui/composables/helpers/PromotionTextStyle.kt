package com.renmero.mobile.android.lib.product.ui.composables.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

/**
 * The text style of a promotion line at the card's [size]: the offer colour when [highlighted] and
 * the promotion uses the default presentation, the muted colour otherwise.
 */
@Composable
internal fun ItemPromotion.toTextStyle(highlighted: Boolean, size: ProductUIConfigsSize?): TextStyle {
    val color = if (highlighted && presentationMode == PresentationMode.DEFAULT) {
        colorResource(R.color.offer_description_default)
    } else {
        colorResource(R.color.offer_description_mute)
    }
    return resolveDescriptionTextStyle(size).copy(color = color)
}
