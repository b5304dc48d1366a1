/*
 * Draws the square-ish plus button that quick-adds a product from a card. Its height and width
 * come from the configured card size. The button keeps its own interaction source so that its
 * border and colours can react to presses. A composition-local override lets the button be drawn
 * at its configured size instead of being padded to Material's minimum touch target.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.utils.quickAddButtonColors
import com.renmero.mobile.android.core.ui.utils.saltButtonBorderLegacy
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveConfigPadding
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveConfigSpacing

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ProductCardQuickAddButton(
    size: ProductUIConfigsSize,
    quickAddButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The string is resolved here, during composition, so the semantics lambda below can use the
    // value.
    val quickAddButtonContentDescription = stringResource(R.string.quick_add_button_content_description)

    // With enforcement turned off, Material does not enlarge the button to the minimum interactive
    // size. The button therefore keeps exactly the height and width set in its modifier.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        val interactionSource = remember { MutableInteractionSource() }
        // This reads the pressed state from the same source that is passed to the Button. Any
        // change to it recomposes this function and recomputes the border and colours below.
        val isPressed by interactionSource.collectIsPressedAsState()


        // The height comes from `resolveConfigSpacing` and the width from `resolveConfigPadding`,
        // both worked out from the same size value. All three elevation values (default, pressed
        // and disabled) are zero, so the button never shows a shadow.
        Button(
            onClick = quickAddButtonClicked,
            modifier = modifier.height(resolveConfigSpacing(size)).width(resolveConfigPadding(size))
                .semantics {
                    contentDescription = quickAddButtonContentDescription
                },
            interactionSource = interactionSource,
            elevation = ButtonDefaults.elevation(NoElevation, NoElevation, NoElevation),
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_small)),
            border = saltButtonBorderLegacy(true, isPressed),
            colors = quickAddButtonColors(isPressed),
            contentPadding = PaddingValues(
                start = SaltTheme.spacing.spacingM0(),
                top = SaltTheme.spacing.spacingM0(),
                end = SaltTheme.spacing.spacingM0(),
                bottom = SaltTheme.spacing.spacingM0(),
            ),
        ) {
            // The icon carries no description of its own; the Button's semantics already announce
            // the quick-add description.
            Icon(imageVector = Icons.Filled.Add, contentDescription = null)
        }
    }
}

/**
 * Shared zero elevation used for every Button elevation state.
 */
private val NoElevation = 0.dp
