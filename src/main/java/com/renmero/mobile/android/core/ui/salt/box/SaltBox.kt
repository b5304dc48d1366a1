package com.renmero.mobile.android.core.ui.salt.box

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The Salt card surface: a bordered, rounded card whose content is inset by the medium spacing. A
 * flat box drops the border and the raised elevation, a filled one only the border; with onClick
 * the whole card is clickable while isEnabled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SaltBox(
    modifier: Modifier = Modifier,
    flat: Boolean = false,
    isEnabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    filled: Boolean = false,
    content: @Composable () -> Unit,
) {
    val border = if (flat || filled) null else BorderStroke(dimensionResource(R.dimen.j), SaltTheme.colors.border)
    val shape = RoundedCornerShape(dimensionResource(R.dimen.r))
    val elevation = dimensionResource(if (flat) R.dimen.k else R.dimen.l)
    val inner: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(SaltTheme.spacing.medium), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
    if (onClick == null) {
        Card(
            modifier = modifier,
            shape = shape,
            backgroundColor = colorResource(R.color.Z0),
            border = border,
            elevation = elevation,
            content = inner,
        )
    } else {
        Card(
            onClick = onClick,
            modifier = modifier,
            enabled = isEnabled,
            shape = shape,
            backgroundColor = colorResource(R.color.Z0),
            border = border,
            elevation = elevation,
            content = inner,
        )
    }
}
