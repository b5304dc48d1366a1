package com.renmero.mobile.android.core.ui.salt.button.utils

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

private const val PRESSED_OVERLAY_ALPHA = 0.2f
private const val DISABLED_ALPHA = 0.38f

/**
 * A pressed button darkens its background by an overlay of its content colour; a disabled one
 * fades both background and content.
 */
@Composable
fun SaltButtonType.saltButtonColors(isPressed: Boolean): ButtonColors {
    val background = colorResource(backgroundColor)
    val content = colorResource(contentColor)
    val shownBackground = if (isPressed) content.copy(alpha = PRESSED_OVERLAY_ALPHA).compositeOver(background) else background
    return ButtonDefaults.buttonColors(
        backgroundColor = shownBackground,
        contentColor = content,
        disabledBackgroundColor = if (background == Color.Transparent) background else background.copy(alpha = DISABLED_ALPHA),
        disabledContentColor = content.copy(alpha = DISABLED_ALPHA),
    )
}

/**
 * Only the light types have a border; it fades with the content when the button is disabled and
 * takes the pressed state's darker tone while pressed.
 */
@Composable
fun SaltButtonType.saltButtonBorder(enabled: Boolean, isPressed: Boolean): BorderStroke? {
    val border = borderColor ?: return null
    val color = colorResource(border)
    val shown = when {
        !enabled -> color.copy(alpha = DISABLED_ALPHA)
        isPressed -> Color.Black.copy(alpha = PRESSED_OVERLAY_ALPHA).compositeOver(color)
        else -> color
    }
    return BorderStroke(dimensionResource(R.dimen.border_width), shown)
}
