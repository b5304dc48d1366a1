/*
 * Turns a list of shop-in-shop sections into Epoxy models added to the calling controller:
 * buildSections forwards to renderSections, which picks one renderer per section type. The rich
 * text, hero, grid and navigation bar renderers each add models whose span comes from the shared
 * GridCalculator. Hero and navigation bar use only the section's first component. User actions and
 * display events go to the optional ComponentCallbacks, and every call on it is null-safe, so a
 * null callbacks object still builds all models but reports nothing. The section position is
 * folded into rich text, hero and grid model ids, so equal component ids in different sections
 * stay distinct.
 */
package com.renmero.mobile.android.lib.shopinshop.util

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.epoxy.EpoxyController
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentContainerType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentsSection
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.paging.EmptySpaceViewModel_
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.core.ui.composeEpoxyModelWithClick
import com.renmero.mobile.android.core.ui.renderComponentsSection
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonViewModel_
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.epoxy.Fop
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFullWidth
import com.renmero.mobile.android.lib.shopinshop.R
import com.renmero.mobile.android.lib.shopinshop.ui.ContentfulRichTextEpoxyViewModel_
import com.renmero.mobile.android.lib.shopinshop.ui.compose.ShopInShopHeroBanner
import org.jsoup.Jsoup

/**
 * Adds models in list order, so the page follows the section order; UNKNOWN and CAROUSEL_CONTAINER
 * sections add nothing, and the position index goes into ids for every renderer except the
 * navigation bar, whose ids use only the component id.
 */
@Suppress("LongMethod")
internal fun EpoxyController.renderSections(
    gridCalculator: GridCalculator,
    context: Context,
    sections: List<ComponentsSection>,
    shopInShopId: String,
    presentationMapper: ComponentPresentationMapper,
    callbacks: ComponentCallbacks?
) {
    sections.forEachIndexed { index, section ->
        when (section.type) {
            ComponentContainerType.RICH_TEXT -> renderRichText(section, index, gridCalculator, callbacks, shopInShopId)
            ComponentContainerType.HERO_IMAGE_CONTAINER -> renderHero(section, index, gridCalculator, callbacks, shopInShopId, presentationMapper)
            ComponentContainerType.GRID_CONTAINER -> renderComponentisedGrid(section, index, gridCalculator, callbacks, shopInShopId, presentationMapper)
            ComponentContainerType.NAVIGATION_BAR -> renderNavigationBar(section, gridCalculator, context, callbacks)
            ComponentContainerType.UNKNOWN, ComponentContainerType.CAROUSEL_CONTAINER -> Unit
        }
    }
}

/**
 * The grid reports component impressions through this, so onComponentSecondaryClicked receives
 * display events as well as the hero's load events.
 */
private fun notifyComponentSecondaryClicked(
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    component: Component
) {
    callbacks?.onComponentSecondaryClicked(shopInShopId, component)
}

/**
 * Wraps the whole section in one full-width Compose model whose id combines section id and
 * position, so the same section at two positions still gets two distinct ids; the composition is
 * disposed when the view leaves the window.
 */
internal fun EpoxyController.renderComponentisedGrid(
    section: ComponentsSection,
    sectionIndex: Int,
    gridCalculator: GridCalculator,
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    presentationMapper: ComponentPresentationMapper
) = composeEpoxyModel(
    id = "media_navigation_card-${section.id}-$sectionIndex",
    spanSizeOverride = gridCalculator.spanSizeCallback(GridFullWidth),
    viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow
) {
    SaltTheme {
        // Impressions of grid components become secondary clicks and taps become primary clicks,
        // both tagged with shopInShopId.
        renderComponentsSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SaltTheme.spacing.spacingO0),
            section = section,
            presentationMapper = presentationMapper,
            onComponentImpression = {
                notifyComponentSecondaryClicked(callbacks, shopInShopId, it)
            },
            onComponentClicked = {
                notifyComponentClicked(callbacks, shopInShopId, it)
            }
        )
    }
}

private fun notifyComponentClicked(
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    component: Component
) {
    callbacks?.onComponentClicked(shopInShopId, component)
}

/**
 * Same call as notifyComponentClicked; the outer model's click uses it, so a tap anywhere on the
 * model reports the hero component.
 */
private fun onHeroClicked(
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    component: Component
) = callbacks?.onComponentClicked(shopInShopId, component)

private fun EpoxyController.renderHero(
    section: ComponentsSection,
    sectionIndex: Int,
    gridCalculator: GridCalculator,
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    componentPresentationMapper: ComponentPresentationMapper
) {
    // An empty section, or a first component the mapper cannot turn into an image, adds no model
    // at all; any further components in the section are ignored.
    val component = section.components.firstOrNull() ?: return
    val heroImage = componentPresentationMapper.mapImage(component) ?: return
    // Clicks are wired both on this model and on the banner below, and both reach
    // onComponentClicked for the same component.
    composeEpoxyModelWithClick(
        id = "sis-${"hero-image"}-${component.id}-$sectionIndex",
        spanSizeOverride = gridCalculator.spanSizeCallback(GridFullWidth),
        onClick = { onHeroClicked(callbacks, shopInShopId, component) },
        viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow
    ) {
        SaltTheme {
            Box(
                modifier = Modifier
                    .padding(horizontal = SaltTheme.spacing.spacingO0, vertical = SaltTheme.spacing.spacingN0)
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Loading the banner is reported as a secondary click; headlineColor falls back to
                // an empty string when the component has none.
                ShopInShopHeroBanner(
                    imageUrl = heroImage.contentfulImage,
                    contentDescription = heroImage.contentDescription,
                    headline = component.label,
                    headlineColor = component.headlineColor.orEmpty(),
                    onBannerClick = { notifyHeroClicked(callbacks, shopInShopId, component, it) },
                    onBannerLoaded = { notifyHeroSecondaryClicked(callbacks, shopInShopId, component, it) }
                )
            }
        }
    }
}

private fun notifyHeroSecondaryClicked(
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    component: Component,
    label: String
) {
    callbacks?.onComponentSecondaryClicked(shopInShopId, component)
}

private fun notifyHeroClicked(
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    component: Component,
    label: String
) {
    callbacks?.onComponentClicked(shopInShopId, component)
}

/**
 * Adds one button with the Fop span for the first component, then fills the rest of its grid row
 * with empty spacers; an empty section adds nothing.
 */
private fun EpoxyController.renderNavigationBar(
    section: ComponentsSection,
    gridCalculator: GridCalculator,
    context: Context,
    callbacks: ComponentCallbacks?
) {
    val component = section.components.firstOrNull() ?: return

    SaltButtonViewModel_()
        .id("navigation_menu_${component.id}")
        .setButtonType(SaltButtonType.SecondaryLight)
        .setSpanSizeOverride(gridCalculator.spanSizeCallback(Fop))
        .setText(context.getString(R.string.hub_fruit_and_veggies_service_category_title))
        .setMargins(Margins(R.dimen.sis_gutter, R.dimen.sis_gutter))
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setOnClickListener { _ -> onNavigationBarViewClicked(component, callbacks) }
        .addTo(this)

    // add some space after the view
    val numPerRow = gridCalculator.numPerRow(Fop) ?: 1
    // Adds numPerRow - 1 spacers with the same span: for numPerRow 3, i takes 1 and 2, giving two
    // spacers after the button; a null count falls back to 1 and adds none. Ids include i so each
    // spacer is unique.
    for (i in 1 until numPerRow) {
        EmptySpaceViewModel_()
            .id("space_${component.id}_${i}_test")
            .spanSizeOverride(gridCalculator.spanSizeCallback(Fop))
            .addTo(this)
    }
}

private fun onNavigationBarViewClicked(component: Component, callbacks: ComponentCallbacks?) {
    // A missing navigationBar or a null or empty item list gives an empty list here, so such a
    // button reports nothing when tapped, and the !! below runs only after navigationBar was read
    // as non-null.
    if (component.navigationBar?.items.orEmpty().isNotEmpty()) {
        callbacks?.onNavigationBarClicked(component.navigationBar!!)
    }
}

private fun EpoxyController.renderRichText(
    section: ComponentsSection,
    sectionIndex: Int,
    gridCalculator: GridCalculator,
    callbacks: ComponentCallbacks?,
    shopInShopId: String
) {
    // One model per component with non-null richText; components without it are skipped but still
    // advance index, so ids keep each component's position in the section.
    section.components.forEachIndexed { index, component ->
        component.richText?.let {
            // Besides link taps, the model forwards visibility changes to onRichTextViewClicked
            // with the listener's third argument.
            ContentfulRichTextEpoxyViewModel_()
                .id("sis-rich-text-$sectionIndex-$index-${component.id}")
                .spanSizeOverride(gridCalculator.spanSizeCallback(GridFullWidth))
                .richText(it)
                .apply {
                    // Collects the href of every anchor in document order; onRichTextLinkClicked
                    // looks up the tapped link's position in this list.
                    val richTextLinks = Jsoup.parse(it)
                        .select("a")
                        .map { it.attr("href") }
                    onLinkClicked { uri ->
                        onRichTextLinkClicked(richTextLinks, callbacks, component, uri)
                    }
                }
                .onVisibilityStateChanged { _, _, viewIndex -> onRichTextViewClicked(callbacks, shopInShopId, component, viewIndex) }
                .addTo(this)
        }
    }
}

private fun onRichTextLinkClicked(
    richTextLinks: List<String>,
    callbacks: ComponentCallbacks?,
    component: Component,
    uri: Uri
) {
    // Index of the first link starting with the clicked URI, ignoring a trailing slash; -1 if none.
    val alias: String = with(uri.toString()) {
        // Drops one trailing slash: a uri string "a/b/" becomes "a/b", and one without a trailing
        // slash is kept whole.
        take(length + if (endsWith("/")) -1 else 0)
    }
    // Prefix match: with links ["x/c", "a/b/d"] and alias "a/b", the result is 1; if the alias
    // begins several links, the earliest one is returned.
    val index = richTextLinks.indexOfFirst { matchingAlias ->
        matchingAlias.startsWith(alias)
    }
    // The uri is passed on as tapped, not the trimmed alias.
    callbacks?.onRichTextLinkClicked(uri, component, index)
}

private fun onRichTextViewClicked(
    callbacks: ComponentCallbacks?,
    shopInShopId: String,
    component: Component,
    viewIndex: Int
) = when (viewIndex) {
    // Only a viewIndex of 0 reaches onComponentSecondaryClicked; every other value is ignored.
    0 -> callbacks?.onComponentSecondaryClicked(shopInShopId, component)
    else -> Unit
}

/** The sections of a shop-in-shop page, above its products; [screenName] names the page in the events they report. */
fun EpoxyController.buildSections(
    gridCalculator: GridCalculator,
    context: Context,
    sections: List<ComponentsSection>,
    screenName: String,
    presentationMapper: ComponentPresentationMapper,
    sectionCallbacks: ComponentCallbacks?
) = renderSections(gridCalculator, context, sections, screenName, presentationMapper, sectionCallbacks)
