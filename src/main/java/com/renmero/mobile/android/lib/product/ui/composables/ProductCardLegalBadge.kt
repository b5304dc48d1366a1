/*
 * Renders a product's legal badge as an image loaded from the badge's URL, at a fixed size taken
 * from two dimension resources. The same description text is used for the semantics node and for
 * the image itself.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge

/**
 * The modifier is focusable so accessibility services can land on the badge and read its
 * description, and a test tag identifies it in UI tests.
 */
@Composable
fun ProductCardLegalBadge(legalBadge: LegalBadge) = image(
    modifier = Modifier
        .focusable()
        .semantics { contentDescription = legalBadge.contentDescription }
        .testTag("product_card_legal_badge")
        .height(dimensionResource(R.dimen.d))
        .width(dimensionResource(R.dimen.e)),
    model = legalBadge.imageUrl,
    contentDescription = legalBadge.contentDescription,
)
