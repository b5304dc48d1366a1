/*
 * Draws a full-width row of two buttons, one for saving a recipe and one for sharing it. The row
 * keeps no state of its own. The caller passes the saved flag and both click callbacks, so the
 * save button's label, icon and content description change only when the caller recomposes with a
 * new isSaved value.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.recipes.R

@Composable
internal fun RecipesSaveAndShareCard(
    modifier: Modifier = Modifier,
    isSaved: Boolean,
    onRecipeSaveClick: () -> Unit,
    onRecipeShareClick: () -> Unit,
) {
    // Setting the row's height to IntrinsicSize.Max while each button uses fillMaxHeight makes
    // both buttons as tall as the taller one, for example when one label wraps onto two lines.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // All four strings are looked up on every recomposition, even though each isSaved value
        // uses only some of them.
        val labelTextSaved = stringResource(com.renmero.mobile.android.feature.recipes.R.string.U)
        val labelTextSave = stringResource(com.renmero.mobile.android.feature.recipes.R.string.T)
        val labelTextUnsaved = stringResource(com.renmero.mobile.android.feature.recipes.R.string.S)
        val labelTextShare = stringResource(com.renmero.mobile.android.feature.recipes.R.string.a0)
        // Both buttons use weight(1f), so they split the width left after the spacing evenly.
        // Their test tags give UI tests a fixed handle for each button.
        SaltButton(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .testTag("save-recipe"),
            text = if (isSaved) labelTextSave else labelTextUnsaved,
            contentDescription = if (isSaved) labelTextSaved else null,
            type = SaltButtonType.SecondaryLight,
            icon = if (isSaved) R.drawable.h else R.drawable.g,
            onClick = onRecipeSaveClick,
        )
        // Unlike the save button, this one has no isSaved branch, so its label and icon never
        // change.
        SaltButton(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .testTag("share-recipe"),
            text = labelTextShare,
            type = SaltButtonType.SecondaryLight,
            icon = R.drawable.l,
            onClick = onRecipeShareClick,
        )
    }
}
