/*
 * Builds a full-screen bottom sheet with a title bar, an animation with a heading and body text,
 * and a primary button at the bottom. MealPlannerBottomSheetScreen gets a MealPlannerViewModel and
 * the window width type from RootContent. It passes the view model's pages value on as the
 * animation URL and its onKeepMeUpdatedClicked as the button handler. MealPlannerBottomSheet
 * chooses a stacked layout for compact width and a side-by-side layout for any other width. Both
 * layouts scroll vertically and are weighted in the outer column so the button stays on screen.
 */
package com.renmero.mobile.android.feature.recipes.ui.mealplanner

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.feature.recipes.R

/**
 * Stateless; all data and callbacks come from the caller, so it can be shown without a view model.
 */
@Composable
fun MealPlannerBottomSheet(
    modifier: Modifier,
    mealPlannerAnimationUrl: String,
    widthType: WindowType,
    onClose: () -> Unit,
    onKeepMeUpdatedClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.b)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTitle(
            text = stringResource(R.string.e),
            icon = BottomSheetTitleIcon(
                iconRes = R.drawable.c,
                tint = Color.Black,
            ),
            onClose = onClose,
        )
        // Only COMPACT gets the stacked layout. Every other WindowType value falls through to the
        // side-by-side layout.
        if (widthType == WindowType.COMPACT) {
            // weight(1f) with the default fill=true gives this content all of the remaining
            // height, even when its text is short.
            ScrollableAnimationContent(
                modifier = Modifier.weight(1f),
                animationUrl = mealPlannerAnimationUrl,
            )
            // The scrollable content is weighted, so it fills the space left after the title and
            // button and scrolls when the text is taller. This pins the button to the bottom of
            // the sheet.
            Spacer(
                modifier = Modifier,
            )
        } else {
            // With fill=false the content takes only its own height when it is shorter than the
            // space left, so the button sits right below it. When it is taller, it is capped at
            // the remaining height and scrolls.
            LandscapeAnimationContent(
                modifier = Modifier.weight(1f, fill = false),
                animationUrl = mealPlannerAnimationUrl,
            )
        }

        // The Column measures unweighted children before weighted ones, so the button always keeps
        // its full height and the content above gives up space instead.
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SaltTheme.spacing.spacingS0),
            text = stringResource(id = R.string.d),
            type = SaltButtonType.Primary,
            icon = R.drawable.d,
            onClick = onKeepMeUpdatedClicked,
        )
    }
}

@Composable
fun ScrollableAnimationContent(
    modifier: Modifier = Modifier,
    animationUrl: String,
) {
    // Padding comes after verticalScroll, so it lies inside the scrolled area and moves with the
    // content. rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MealPlannerAnimation(
            modifier = Modifier.fillMaxWidth(),
            animationUrl = animationUrl,
        )

        // focusable lets focus navigation stop on this text, and heading semantics lets
        // accessibility services announce it and jump to it as a heading.
        Text(
            modifier = Modifier
                .focusable()
                .semantics { heading() },
            text = stringResource(R.string.c),
            style = SaltTheme.typography.textStyle1,
        )

        Text(
            modifier = Modifier
                .padding(top = SaltTheme.spacing.spacingS0)
                .focusable(),
            text = stringResource(R.string.b),
            style = SaltTheme.typography.textStyle7,
        )
    }
}

/**
 * Shows the same texts as ScrollableAnimationContent, with the animation beside them instead of
 * above.
 */
@Composable
fun LandscapeAnimationContent(
    modifier: Modifier,
    animationUrl: String,
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The text column and the animation both have weight(1f), so they split the row width
            // equally. For example, 600dp inside the padding gives each one 300dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier
                        .focusable()
                        .semantics { heading() },
                    text = stringResource(R.string.c),
                    style = SaltTheme.typography.textStyle1,
                )

                Text(
                    modifier = Modifier
                        .padding(top = SaltTheme.spacing.spacingS0)
                        .focusable(),
                    text = stringResource(R.string.b),
                    style = SaltTheme.typography.textStyle7,
                )
            }

            // In a Row, weight sets the width share, and fillMaxWidth then fills that share.
            MealPlannerAnimation(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                animationUrl = animationUrl,
            )
        }
    }
}

/**
 * By default the view model comes from viewModel(), which keeps one instance per
 * ViewModelStoreOwner across recompositions.
 */
@Composable
fun MealPlannerBottomSheetScreen(
    model: MealPlannerViewModel = viewModel(),
    onClose: () -> Unit,
) {
    // RootContent passes a modifier, an unused second value and the width type that picks the
    // layout.
    RootContent(
    ) { modifier, _, widthType ->
        MealPlannerBottomSheet(
            modifier = modifier,
            mealPlannerAnimationUrl = model.pages,
            widthType = widthType,
            onClose = onClose,
            onKeepMeUpdatedClicked = model::onKeepMeUpdatedClicked,
        )
    }
}
