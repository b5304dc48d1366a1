/*
 * Draws the Compose form of the action card: a SaltBox holding a top-aligned, start-aligned column
 * with the title and optional icon, an optional subtitle and a full-width primary button. The icon
 * resource id is wrapped in InlineIcon only when one is given. The subtitle Text is left out
 * entirely when subtitle is null. Clicks go straight to buttonClickListener, with no extra state
 * kept here.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.actioncard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.AlternatePronunciationString

@Composable
fun ActionCardContent(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int? = null,
    subtitle: CharSequence? = null,
    buttonLabel: String,
    buttonClickListener: () -> Unit
) {
    SaltBox(modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null icon maps to a null InlineIcon through let, so the title is drawn as plain
            // text.
            StringTextWithIcon(
                text = title,
                textStyle = SaltTheme.typography.title(),
                icon = icon?.let { InlineIcon(res = it) },
            )

            // This null check also smart-casts subtitle to a non-null CharSequence for the block
            // below.
            if (subtitle != null) {
                // The visible text is always subtitle.toString(). For any CharSequence that is not
                // an AlternatePronunciationString, the description falls back to that same value.
                // In both cases toString drops any spans.
                Text(
                    modifier = Modifier
                        .padding(top = SaltTheme.spacing.small())
                        .semantics {
                            // Screen readers use the alternate pronunciation when one is provided
                            contentDescription =
                                ((subtitle as? AlternatePronunciationString)?.asPronounced ?: subtitle)
                                    .toString()
                        },
                    text = subtitle.toString(),
                    style = SaltTheme.typography.body(),
                )
            }

            // fillMaxWidth stretches the button across the column, and the medium top padding sets
            // it apart from whichever of title or subtitle comes last.
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SaltTheme.spacing.medium()),
                type = SaltButtonType.Primary,
                text = buttonLabel,
                onClick = buttonClickListener,
            )
        }
    }
}
