/*
 * Renders a "see all" card in the same SaltBox frame as the category cards, with a localized label
 * of up to two lines centred inside. A click calls onSeeAllClicked and does nothing when callbacks
 * is null.
 */
package com.renmero.mobile.android.feature.home.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox

@Composable
fun HomeCategoryCardSeeAll(
    modifier: Modifier = Modifier,
    callbacks: HomeCategoryCardCallbacks?,
    height: Dp,
) {
    // This card's own modifier gets no minimum height, unlike the category card, so its height
    // comes from the inner Box.
    SaltBox(
        modifier = modifier.testTag("home_category_see_all_card_view"),
        true,
        true,
        onClick = { callbacks?.onSeeAllClicked() },
    ) {
        // The label is centred within a minimum height of `height`. Callers can pass the same
        // value they give category cards.
        Box(
            modifier = Modifier.heightIn(min = height),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.category_card_see_all),
                style = SaltTheme.typography.textStyle3.copy(textAlign = TextAlign.Center),
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
