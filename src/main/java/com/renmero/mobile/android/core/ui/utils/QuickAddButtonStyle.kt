package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.button.utils.saltButtonBorder
import com.renmero.mobile.android.core.ui.salt.button.utils.saltButtonColors

/**
 * The quick-add button is drawn as a light secondary button: secondary content on a light
 * background, darker while pressed.
 */
@Composable
fun quickAddButtonColors(isPressed: Boolean): ButtonColors = SaltButtonType.SecondaryLight.saltButtonColors(isPressed)

/**
 * The border of the legacy light buttons (the quick-add one among them), in the secondary colour.
 */
@Composable
fun saltButtonBorderLegacy(enabled: Boolean, isPressed: Boolean): BorderStroke? =
    SaltButtonType.SecondaryLight.saltButtonBorder(enabled, isPressed)
