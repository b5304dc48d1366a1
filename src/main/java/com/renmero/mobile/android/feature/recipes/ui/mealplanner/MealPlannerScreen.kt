/*
 * Shows a meal planner screen made of a title, an animation loaded from a URL, a description and a
 * keep-me-updated button. MealPlannerScreen gets a view model and hands its click handler and
 * animation URL to RootContent. RootContent in turn supplies a modifier and a window width type to
 * MealPlannerContent. MealPlannerContent paints the background and picks a single-column compact
 * layout or an expanded layout that puts the text and button beside the animation. Both layouts
 * scroll vertically and use the same strings, button and animation composable.
 */
package com.renmero.mobile.android.feature.recipes.ui.mealplanner

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.recipes.R

/**
 * The box always reserves 328dp of height. Until the composition has loaded from the URL the box
 * stays empty, so surrounding content does not jump when the animation appears.
 */
@Composable
fun MealPlannerAnimation(modifier: Modifier = Modifier, animationUrl: String) {
    Box(
        modifier = modifier.height(328.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The composition is remembered across recompositions and is null while the URL is still
        // loading.
        val composition by rememberLottieComposition(LottieCompositionSpec.Url(animationUrl))
        composition?.let {
            // Starts playing as soon as the composition is available. With restartOnPlay it begins
            // again from the start whenever isPlaying turns true again.
            LottieAnimation(
                composition = it,
                modifier = Modifier.align(Alignment.Center),
                isPlaying = true,
                restartOnPlay = true,
            )
        }
    }
}

/**
 * Single column for narrow windows, in the order title, full-width animation, description, then
 * button.
 */
@Composable
fun CompactContent(
    onKeepMeUpdatedClicked: () -> Unit,
    animationUrl: String,
) {
    // Vertical scrolling lets the 328dp animation plus the text fit on short screens.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Focusable plus heading semantics let accessibility services land on the title and
        // announce it as a heading.
        Text(
            text = stringResource(R.string.meal_planner_title),
            modifier = Modifier
                .focusable()
                .semantics { heading() },
            style = SaltTheme.typography.textStyle1,
        )
        MealPlannerAnimation(
            modifier = Modifier.fillMaxWidth(),
            animationUrl = animationUrl,
        )
        // Focusable so the description can be reached on its own by focus navigation.
        Text(
            text = stringResource(R.string.meal_planner_description),
            modifier = Modifier
                .padding(
                    top = SaltTheme.spacing.spacingS0,
                )
                .focusable(),
            style = SaltTheme.typography.textStyle7,
        )
        SaltButton(
            modifier = Modifier
                .padding(
                    top = SaltTheme.spacing.spacingS0,
                )
                .align(Alignment.Start),
            text = stringResource(R.string.meal_planner_keep_me_updated),
            type = SaltButtonType.Primary,
            icon = R.drawable.ic_keep_me_updated,
            onClick = onKeepMeUpdatedClicked,
        )
    }
}

/**
 * Layout for non-compact widths: a full-width title above a row that splits the width between the
 * text column and the animation.
 */
@Composable
fun ExpandedContent(
    onKeepMeUpdatedClicked: () -> Unit,
    animationUrl: String,
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike the compact title, this one gets horizontal padding so it lines up with the
        // padded text column below it.
        Text(
            text = stringResource(R.string.meal_planner_title),
            modifier = Modifier
                .focusable()
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                )
                .semantics { heading() },
            style = SaltTheme.typography.textStyle1,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f here and 1f on the animation give each side an equal share of the row
            // width left after the spacing.
            Column(
                modifier = Modifier
                    .weight(
                        weight = 1f,
                    )
                    .padding(
                        horizontal = SaltTheme.spacing.spacingS0,
                    ),
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.meal_planner_description),
                    modifier = Modifier
                        .padding(
                            top = SaltTheme.spacing.spacingS0,
                        )
                        .focusable(),
                    style = SaltTheme.typography.textStyle7,
                )
                // Same button and handler as in the compact layout, so both layouts trigger the
                // same click action.
                SaltButton(
                    modifier = Modifier
                        .padding(
                            top = SaltTheme.spacing.spacingS0,
                        )
                        .align(Alignment.Start),
                    text = stringResource(R.string.meal_planner_keep_me_updated),
                    type = SaltButtonType.Primary,
                    icon = R.drawable.ic_keep_me_updated,
                    onClick = onKeepMeUpdatedClicked,
                )
            }
            MealPlannerAnimation(
                modifier = Modifier.weight(
                    weight = 1f,
                ),
                animationUrl = animationUrl,
            )
        }
    }
}

/**
 * Wraps whichever layout suits the width in a full-height column with the meal planner background
 * colour.
 */
@Composable
fun MealPlannerContent(
    modifier: Modifier,
    onKeepMeUpdatedClicked: () -> Unit,
    mealPlannerAnimationUrl: String,
    widthType: WindowType,
) {
    // The nested scroll interop connection passes the inner verticalScroll's scroll deltas to a
    // View-based scrolling parent, if there is one.
    Column(
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxHeight()
            .background(colorResource(R.color.meal_planner_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only COMPACT gets the single column; every other WindowType value falls through to the
        // expanded layout.
        if (widthType == WindowType.COMPACT) {
            CompactContent(
                onKeepMeUpdatedClicked = onKeepMeUpdatedClicked,
                animationUrl = mealPlannerAnimationUrl,
            )
        } else {
            ExpandedContent(
                onKeepMeUpdatedClicked = onKeepMeUpdatedClicked,
                animationUrl = mealPlannerAnimationUrl,
            )
        }
    }
}

/**
 * By default the view model comes from viewModel(), which is scoped to the nearest
 * ViewModelStoreOwner, so it survives recomposition and configuration changes.
 */
@Composable
fun MealPlannerScreen(
    model: MealPlannerViewModel = viewModel(),
) {
    // RootContent provides the modifier and width type; its second lambda argument is not used
    // here.
    RootContent(
        content = { modifier, _, widthType ->
            MealPlannerContent(
                modifier = modifier,
                onKeepMeUpdatedClicked = model::onKeepMeUpdatedClicked,
                mealPlannerAnimationUrl = model.mealPlannerAnimationUrl(),
                widthType = widthType,
            )
        },
    )
}
