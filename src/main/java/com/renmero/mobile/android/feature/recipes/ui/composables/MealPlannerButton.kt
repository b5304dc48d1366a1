/*
 * Shows a full-width secondary-light button with an icon, taking its label, click handler and test
 * tag from the caller.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.recipes.R

@Composable
internal fun MealPlannerButton(
    onMealPlannerButtonClick: () -> Unit,
    mealPlannerButtonText: String,
    testTag: String,
) {
    // IntrinsicSize.Max sets the button's height from its content's maximum intrinsic height
    // rather than a fixed value.
    SaltButton(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .testTag(testTag),
        text = mealPlannerButtonText,
        onClick = onMealPlannerButtonClick,
        type = SaltButtonType.SecondaryLight,
        icon = R.drawable.f,
    )
}
