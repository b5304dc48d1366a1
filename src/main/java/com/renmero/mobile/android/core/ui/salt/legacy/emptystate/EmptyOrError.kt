/*
 * Lays out an empty or error state as a centred column with medium gaps. The icon, the explanation
 * and each button appear only when their input is given, and the button clicks default to doing
 * nothing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/**
 * An empty or error state: an icon tinted by token, a title, an optional explanation and up to
 * two buttons, the first primary and the second secondary, stacked and centred; with [fillWidth]
 * the buttons span the width.
 */
// its Color parameter would mangle the JVM name; EmptyOrErrorStateComposable calls it by this one
@JvmName("EmptyOrError")
@Composable
fun EmptyOrError(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    token: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    content: String? = null,
    buttonText: String? = null,
    secondButtonText: String? = null,
    onButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
    fillWidth: Boolean = true,
) {
    // One modifier serves both buttons, so they always share the same width rule.
    val buttonModifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Without an icon, the column starts with the title.
        if (icon != null) {
            // The icon is decorative for accessibility, and the title carries the meaning.
            Icon(painter = painterResource(icon), contentDescription = null, tint = token)
        }
        // Marked as a heading so that screen readers can jump to it.
        Text(
            text = title,
            modifier = Modifier.semantics { heading() },
            style = SaltTheme.typography.title,
            textAlign = TextAlign.Center,
        )
        // An empty explanation is skipped just like a null one, whereas the buttons below are
        // shown for any non-null text, even empty text.
        if (!content.isNullOrEmpty()) {
            Text(text = content, style = SaltTheme.typography.body, textAlign = TextAlign.Center)
        }
        if (buttonText != null) {
            SaltButton(
                modifier = buttonModifier,
                text = buttonText,
                type = SaltButtonType.Primary,
                onClick = onButtonClick,
            )
        }
        if (secondButtonText != null) {
            // The second button uses the light secondary style, outlined rather than filled, and
            // it can appear without the first.
            SaltButton(
                modifier = buttonModifier,
                text = secondButtonText,
                type = SaltButtonType.SecondaryLight,
                onClick = onSecondButtonClick,
            )
        }
    }
}
