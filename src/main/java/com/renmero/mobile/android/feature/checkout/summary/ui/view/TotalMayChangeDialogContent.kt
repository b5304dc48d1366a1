package com.renmero.mobile.android.feature.checkout.summary.ui.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle

/**
 * The "total may change" sheet: the basket modal's [title] in the sheet's title bar, whose close
 * control calls [onDismiss], above its [content].
 */
@Composable
internal fun TotalMayChangeDialogContent(
    title: String,
    content: String,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        BottomSheetTitle(text = title, maxLines = 2, onClose = onDismiss)
        Text(
            text = content,
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            style = SaltTheme.typography.textStyle7,
        )
    }
}
