package com.renmero.mobile.android.lib.instalments.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextSpan
import com.renmero.mobile.android.core.ui.TextWithLinks
import com.renmero.mobile.android.lib.instalments.R

/**
 * The save-cards checkbox: the caller owns [saveCardsChecked] and gets each change in
 * [onSaveCardsCheckboxChanged]. [saveCardsText] is the payment policy's address: when given, the label
 * ends with a policy link that [onLinkClick] opens; tapping the label elsewhere toggles the box.
 */
@Composable
fun SavePaymentMethod(
    modifier: Modifier = Modifier,
    saveCardsChecked: Boolean,
    saveCardsText: String?,
    onSaveCardsCheckboxChanged: (Boolean) -> Unit,
    onLinkClick: (String) -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = saveCardsChecked, onCheckedChange = onSaveCardsCheckboxChanged)
        TextWithLinks(
            textSpans = listOf(
                TextSpan.Simple(stringResource(id = R.string.instalments_save_cards)),
                TextSpan.Link(stringResource(id = R.string.instalments_save_cards_policy), saveCardsText),
            ),
            style = SaltTheme.typography.bodyText,
            launchUrl = onLinkClick,
            onClick = { onSaveCardsCheckboxChanged(!saveCardsChecked) },
        )
    }
}
