/*
 * Builds top app bars in layers: appBarWithBack passes a backButton as the navigation icon to
 * titledAppBar, which wraps the title string in Text and delegates to simpleTopAppBar, where
 * Material's TopAppBar gets its background and content colours. Every bar built through these
 * functions therefore shares the same colour resources, and changing them in simpleTopAppBar
 * affects all callers.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

@Composable
fun titledAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
) {
    simpleTopAppBar(
        title = {
            Text(title)
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
    )
}

@Composable
fun simpleTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        backgroundColor = colorResource(R.color.M1),
        contentColor = colorResource(R.color.N1),
    )
}

@Composable
fun appBarWithBack(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    titledAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = { backButton(onBackClick, contentDescription) },
    )
}

@Composable
fun backButton(
    onBackClick: () -> Unit,
    contentDescription: String? = null,
) = Icon(
    imageVector = Icons.Filled.ArrowBack,
    contentDescription = contentDescription ?: stringResource(id = R.string.f),
    modifier = Modifier
        .clickable {
            onBackClick()
        }
        .padding(dimensionResource(id = R.dimen.m)),
)
