/*
 * Builds the browse-categories screen with Jetpack Compose from a view model's state.
 * BrowseCategoriesRoute runs a resume/pause effect that notifies the model and reloads categories
 * and menu campaigns. It also collects the UI state, page id and events flows, passes any consumed
 * event to navigate, and binds the model's methods to the screen callbacks. browseCategoriesScreen
 * picks an error, loading or success view from the screen state. The success view is a LazyColumn
 * that populateItems fills in a fixed order: optional communications block, campaigns, optional
 * header, optional all-categories row, then sections, with campaigns and categories drawn by
 * categoryRow.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.R as CoreUiR
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.feature.browse.R
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlock
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign

/**
 * Chooses the whole-screen view from state.screenState; callbacks and the mapper are only
 * forwarded to the success list, so the error and loading views ignore them.
 */
@Suppress("FunctionName")
@Composable
fun browseCategoriesScreen(
    state: BrowseCategoriesState,
    lazyListState: LazyListState,
    pageIdState: State<Any?>,
    onCategoryClick: (Category) -> Unit,
    onCampaignClick: (MenuCampaign, Int) -> Unit,
    onCommunicationsBlockClick: () -> Unit,
    onRetry: () -> Unit,
    mapper: BrowseCategoriesPresentationMapper
) {
    // Read once into a local so the when below branches on a single snapshot of the value.
    val screenState = state.screenState
    when (screenState) {
        // The error view's button calls onRetry, which the route binds to
        // loadCategoriesAndMenuCampaigns, so a tap repeats the same load the resume effect starts.
        BrowseCategoriesState.Error ->
            EmptyOrErrorScreen(
                modifier = Modifier.testTag("BrowseCategories_Error"),
                title = stringResource(id = R.string.d),
                onButtonClick = onRetry,
            )

        BrowseCategoriesState.Loading ->
            LoadingScreen(modifier = Modifier.fillMaxSize().testTag("BrowseCategories_Loading"))

        // The full state is passed on rather than screenState, because the list needs the
        // campaigns, sections, category and header flag it carries.
        BrowseCategoriesState.Success ->
            browseCategoriesSuccess(
                state,
                lazyListState,
                pageIdState,
                onCategoryClick,
                onCampaignClick,
                onCommunicationsBlockClick,
                mapper
            )
    }
}

/**
 * The defaults obtain the view model through viewModel() and a remembered LazyListState, so the
 * model and the scroll position outlive recomposition unless callers supply their own.
 */
@Composable
fun BrowseCategoriesRoute(
    model: BrowseCategoriesViewModel = viewModel(),
    state: LazyListState = rememberLazyListState(),
    resolveFragment: () -> Fragment,
) {
    SaltTheme {
        // The constant key keeps recomposition from restarting the effect; it runs its body on
        // each lifecycle resume and its cleanup on pause or when the route leaves composition.
        LifecycleResumeEffect(key1 = "BrowseCategoriesScreen") {
            createPauseOrDisposeEffect(model, this)
        }

        val uiState by model.uiState.collectAsStateWithLifecycle()
        // Collected without a delegate, so the State object itself is passed down rather than its
        // current value.
        val pageId = model.pageId.collectAsStateWithLifecycle()
        val events by model.events.collectAsStateWithLifecycle()

        // consume is called on every recomposition; only a non-null result triggers navigate,
        // which receives the model's navigator, deep-link launcher and addToTagHistory as category
        // handler.
        val event = events.consume()
        if (event != null) {
            navigate(
                event = event,
                onComposeNavigate = { params -> model.navigateWithParams(params) },
                launchDeepLink = model.launchDeepLink,
                onCategoryClick = model::addToTagHistory,
                resolveFragment = resolveFragment
            )
        }

        // Binds clicks to model actions: a category or section tap calls browseTag, a campaign tap
        // calls browseCampaign with its list index, and a communications-block tap calls
        // reportCommunicationsBlockPageEvent.
        browseCategoriesScreen(
            state = uiState,
            lazyListState = state,
            pageIdState = pageId,
            onCategoryClick = model::browseTag,
            onCampaignClick = model::browseCampaign,
            onCommunicationsBlockClick = model::reportCommunicationsBlockPageEvent,
            onRetry = model::loadCategoriesAndMenuCampaigns,
            mapper = model.presentationMapper,
        )
    }
}

/**
 * The body runs on each resume: onResumed is called before the reload starts, and the returned
 * onPauseOrDispose result makes onPaused run on the matching pause or dispose.
 */
private fun createPauseOrDisposeEffect(
    model: BrowseCategoriesViewModel,
    scope: LifecycleResumePauseEffectScope
): LifecyclePauseOrDisposeEffectResult = with(scope) {
    model.onResumed()
    model.loadCategoriesAndMenuCampaigns()
    onPauseOrDispose { model.onPaused() }
}

/**
 * Extension that gives navigator.navigate a plain function shape for the onComposeNavigate lambda.
 */
private fun BrowseCategoriesViewModel.navigateWithParams(params: Navigator.Params) {
    navigator.navigate(params)
}

/**
 * Wraps the list in RootContent with a background colour and gives the LazyColumn a nested-scroll
 * interop connection, so its scrolling is reported to a surrounding Android View hierarchy.
 */
@Composable
@Suppress("FunctionName", "FunctionMaxLength")
fun browseCategoriesSuccess(
    state: BrowseCategoriesState,
    lazyListState: LazyListState,
    pageIdState: State<Any?>,
    onCategoryClick: (Category) -> Unit,
    onCampaignClick: (MenuCampaign, Int) -> Unit,
    onCommunicationsBlockClick: () -> Unit,
    mapper: BrowseCategoriesPresentationMapper
) {
    RootContent(
        modifier = Modifier.background(colorResource(id = R.color.a)),
    ) { modifier, _, _ ->
        LazyColumn(
            modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
            state = lazyListState,
        ) {
            // The LazyColumn's own scope is passed explicitly, so populateItems can stay a plain,
            // non-composable function that only declares items.
            populateItems(
                state,
                onCommunicationsBlockClick,
                onCampaignClick,
                mapper,
                onCategoryClick,
                this
            )
        }
    }
}

/**
 * Item order here is the on-screen order, top to bottom; an empty campaigns or sections list adds
 * no rows for that group.
 */
@Suppress("LongParameterList")
private fun populateItems(
    state: BrowseCategoriesState,
    onCommunicationsBlockClick: () -> Unit,
    onCampaignClick: (MenuCampaign, Int) -> Unit,
    mapper: BrowseCategoriesPresentationMapper,
    onCategoryClick: (Category) -> Unit,
    lazyListScope: LazyListScope
) {
    val communicationsBlock = state.communicationsBlock
    // The communications block is added only when the state carries one.
    if (communicationsBlock != null) {
        lazyListScope.item {
            CommunicationsBlock(
                modifier = Modifier.testTag("BrowseCategories_CommunicationBlock"),
                uiModel = communicationsBlock,
                communicationBlockClick = onCommunicationsBlockClick,
            )
        }
    }

    val campaignKey: (Int) -> String = { index -> "BrowseCategories_Campaign-key-$index" }
    // Each campaign row is tagged and reported by its position, so the third campaign gets tag
    // BrowseCategories_Campaign2 and calls onCampaignClick(campaign, 2).
    lazyListScope.itemsIndexed(state.campaigns) { index, campaign ->
        remember { campaignKey(index) }
        categoryRow(
            modifier = Modifier.testTag("BrowseCategories_Campaign$index"),
            title = campaign.title,
            imageUrl = campaign.imageUrl,
            onClick = { onCampaignClick(campaign, index) },
        )
    }

    // The header text uses the category's name, or the string resource R.string.m when there is no
    // category.
    if (state.showHeader) {
        lazyListScope.item {
            Text(
                text = state.category?.name ?: stringResource(R.string.m),
                modifier = Modifier.padding(
                    start = SaltTheme.spacing.spacingO0,
                    end = SaltTheme.spacing.spacingO0,
                    bottom = SaltTheme.spacing.spacingM0,
                ),
                style = SaltTheme.typography.textStyle1(),
            )
        }
    }

    val category = state.category
    // The all-categories row appears only with a category, and every label and the image URL come
    // from the mapper, with the category's iconRes as the fallback drawable.
    if (category != null) {
        lazyListScope.item {
            categoryRow(
                modifier = Modifier.testTag("BrowseCategories_AllCategories"),
                title = mapper.allCategoryTitleFor(category),
                subtitle = mapper.subtitleFor(category),
                subtitleContentDescription = mapper.subtitleContentDescriptionFor(category),
                imageUrl = mapper.imageUrlFor(category),
                placeholderRes = category.iconRes,
                onClick = { onCategoryClick(category) },
            )
        }
    }

    // Sections go to onCategoryClick, so each is a Category and shares the mapper's category
    // overloads for subtitle, description and image.
    lazyListScope.itemsIndexed(state.sections) { index, section ->
        categoryRow(
            modifier = Modifier.testTag("BrowseCategories_Sections$index"),
            title = mapper.titleFor(section),
            subtitle = mapper.subtitleFor(section),
            subtitleContentDescription = mapper.subtitleContentDescriptionFor(section),
            imageUrl = mapper.imageUrlFor(section),
            placeholderRes = section.iconRes,
            onClick = { onCategoryClick(section) },
        )
    }
}

/**
 * Only onClick is required; every content parameter may be null, giving an empty title, no
 * subtitle and no fallback drawable.
 */
@Composable
@Suppress("FunctionNaming")
fun categoryRow(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    subtitleContentDescription: String? = null,
    imageUrl: String? = null,
    @DrawableRes placeholderRes: Int? = null,
    onClick: () -> Unit,
) {
    // The start padding adds two dimensions while the end uses one, so rows sit further in from
    // the start edge. Because clickable comes after padding, the touch area is the padded-in
    // content, not the full row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.a) + dimensionResource(R.dimen.d),
                end = dimensionResource(R.dimen.a),
                top = SaltTheme.spacing.spacingO0,
                bottom = SaltTheme.spacing.spacingO0,
            )
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
    ) {
        // The title doubles as the image's content description; placeholder and error both draw
        // the flat colorY1, and fallback is the drawable only when placeholderRes is given.
        image(
            modifier = Modifier.size(dimensionResource(CoreUiR.dimen.T)),
            model = imageUrl,
            contentDescription = title,
            fallback = placeholderRes?.let { painterResource(id = it) },
            error = ColorPainter(SaltTheme.colors.colorY1),
            placeholder = ColorPainter(SaltTheme.colors.colorY1),
        )
        // weight(1f) lets the title take all width left over by the image and subtitle, wrapping
        // to at most two lines.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            text = title.orEmpty(),
            maxLines = 2,
            style = SaltTheme.typography.textStyle4(),
        )
        // The subtitle is drawn only when non-null, at the end of the row after the title.
        if (subtitle != null) {
            Text(
                modifier = Modifier.semantics {
                    // The custom description is applied only when given; otherwise accessibility
                    // services read the subtitle text itself.
                    if (subtitleContentDescription != null) {
                        contentDescription = subtitleContentDescription
                    }
                },
                text = subtitle,
                color = SaltTheme.colors.colorY0,
                style = SaltTheme.typography.textStyle7(),
            )
        }
    }
}
