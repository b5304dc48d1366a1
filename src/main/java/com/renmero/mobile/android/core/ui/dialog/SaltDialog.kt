/*
 * Wraps any composable content in a themed modal dialog: a rounded Surface with resource-defined
 * background and content colours, padded by the theme's large spacing. A preview renders it with
 * sample text.
 */
package com.renmero.mobile.android.core.ui.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

@Composable
fun SaltDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // A back press or an outside tap calls onDismiss under the default Dialog properties; the
    // dialog stays shown until the caller removes it from composition.
    Dialog(onDismissRequest = onDismiss) {
        // Sets content alpha to full, so text inside is drawn in the opaque content colour rather
        // than at a faded emphasis level.
        CompositionLocalProvider(LocalContentAlpha provides 1f) {
            Surface(
                shape = RoundedCornerShape(dimensionResource(R.dimen.salt_dialog_corner_radius)),
                color = colorResource(R.color.salt_dialog_background),
                contentColor = colorResource(R.color.salt_dialog_content)
            ) {
                Box(
                    modifier = Modifier.padding(SaltTheme.spacing.large),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            }
        }
    }
}

@Preview
@Composable
private fun SaltDialogPreview() {
    SaltDialog(onDismiss = {}) {
        Text("Dialog content")
    }
}
