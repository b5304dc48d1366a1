/*
 * Shows an empty-state or error message in a column that is centred horizontally and starts at the
 * top, with vertical padding chosen from the height available. EmptyOrErrorScreen reads its
 * constraints, works out that padding, and passes the text, icon, colour and both click callbacks
 * on to EmptyOrError inside a column of capped width. ErrorScreenWithButton takes its title,
 * button label, icon and colour from resources. It also replaces all child semantics with one
 * combined description and one click action, so accessibility services see the whole screen as a
 * single node.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick

import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.WindowTypeProvider
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.model.EmptyOrErrorScreenVerticalPadding

// its Color parameter would mangle the JVM name; EmptyOrErrorScreenComposable calls it by this one
@JvmName("EmptyOrErrorScreen")
@Composable
fun EmptyOrErrorScreen(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int? = null,
    token: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    verticalPadding: EmptyOrErrorScreenVerticalPadding = EmptyOrErrorScreenVerticalPadding.DEFAULT,
    content: String? = null,
    buttonText: String? = null,
    secondButtonText: String? = null,
    onButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
) {
    BoxWithConstraints {
        // The window type comes from maxHeight only, so the padding depends on how tall the space
        // is, not how wide it is.
        val windowType = WindowTypeProvider.getWindowTypeForHeight(maxHeight)
        val vPadding = when (verticalPadding) {
            // Only DEFAULT adapts: a COMPACT height gets space2 and every other window type gets
            // space16.
            EmptyOrErrorScreenVerticalPadding.DEFAULT -> when (windowType) {
                WindowType.COMPACT -> SaltTheme.spacing.space2()
                else -> SaltTheme.spacing.space16()
            }

            // The explicit values use a fixed spacing and ignore the window type.
            EmptyOrErrorScreenVerticalPadding.SPACE_2 -> SaltTheme.spacing.space2()
            EmptyOrErrorScreenVerticalPadding.SPACE_4 -> SaltTheme.spacing.space4()
            EmptyOrErrorScreenVerticalPadding.SPACE_16 -> SaltTheme.spacing.space16()
        }
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(
                    horizontal = SaltTheme.spacing.space2(),
                    vertical = vPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This starts from a fresh Modifier, so the caller's modifier only affects the outer
            // column, while the width cap and content padding apply here.
            EmptyOrError(
                modifier = Modifier
                    .widthIn(max = dimensionResource(R.dimen.w))
                    .fillMaxSize()
                    .padding(SaltTheme.spacing.contentPadding()),
                title = title,
                icon = icon,
                token = token,
                content = content,
                buttonText = buttonText,
                secondButtonText = secondButtonText,
                onButtonClick = onButtonClick,
                onSecondButtonClick = onSecondButtonClick,
            )
        }
    }
}

/**
 * The default content is resolved at composition time; passing null drops the body text, and the
 * spoken description is then the title alone.
 */
@Composable
fun ErrorScreenWithButton(
    modifier: Modifier = Modifier,
    content: String? = stringResource(R.string.Z),
    onButtonClick: () -> Unit = {},
) {
    val title = stringResource(R.string.a0)
    val buttonText = stringResource(R.string.T)

    EmptyOrErrorScreen(
        modifier = modifier.clearAndSetSemantics {
            // For a title T and content C, this reads as "T. C".
            contentDescription = if (content != null) "$title. $content" else title
            // clearAndSetSemantics removes the inner button's own semantics, so this is the only
            // accessible action, and it runs the same callback as the visible button.
            onClick(label = buttonText) {
                onButtonClick()
                // Returning true reports the action as handled.
                true
            }
        },
        title = title,
        icon = R.drawable.a0,
        token = colorResource(id = R.color.k1),
        content = content,
        buttonText = buttonText,
        onButtonClick = onButtonClick,
    )
}
