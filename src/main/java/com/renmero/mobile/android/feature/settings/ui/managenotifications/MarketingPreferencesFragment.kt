/*
 * Renders one marketing-preferences section with Compose, inside a fragment that reads the section
 * from its arguments and opens links through an ACTION_VIEW intent. MarketingPreferencesScreen
 * picks one of two layouts: for an external section, text and a button that open the section's
 * external link; otherwise, a list of checkboxes that can be saved. Checkbox values live in one
 * map keyed by preference key. MarketingPreferencesContent fills the map, PreferenceRow writes to
 * it, and the save button reads every entry and passes them to the view model. Tapped link text is
 * resolved to a URL through its "url_tag" annotation.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.core.util.compatibility.toAnnotatedString
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.domain.model.FooterUI
import com.renmero.mobile.android.feature.settings.domain.model.GroupUI
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSectionUI
import com.renmero.mobile.android.feature.settings.domain.model.PreferenceToUpdate
import com.renmero.mobile.android.feature.settings.domain.model.PreferenceUI
import com.renmero.mobile.android.feature.settings.domain.model.UpdateMarketingPreferences
import timber.log.Timber

/**
 * Entry composable. It reports views and the flow type to the view model, then delegates to the
 * external or editable layout.
 */
@Composable
fun MarketingPreferencesScreen(
    marketingSection: MarketingSectionUI,
    onExternalLinkClick: (String) -> Unit,
    model: MarketingPreferencesViewModel = viewModel()
) {
    SaltTheme {
        // Uses the section id, so each resumed view is reported against this section.
        PageViewReporter { model.reportPageView(marketingSection.id) }
        // Sits in the composition body rather than in an effect, so it runs on every recomposition
        // of this scope, not just once.
        model.reportExternalMarketingFlow(marketingSection.isExternal)

        if (marketingSection.isExternal) {
            MarketingSection(marketingSection, onExternalLinkClick, model::reportManageClicked)
        } else {
            // remember has no key, so the state keeps the first section passed in. A different
            // marketingSection argument on a later recomposition does not replace it while this
            // branch stays composed.
            val sectionState = remember { mutableStateOf(marketingSection) }
            MarketingPreferencesContent(sectionState, onExternalLinkClick, model)
        }
    }
}

// Reports a page view each time the lifecycle reaches RESUMED.
@Composable
private fun PageViewReporter(reportPageView: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect("ReportPageView", lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            reportPageView()
        }
    }
}

/**
 * External layout. It shows the optional title and link text, then a button that opens the
 * section's external link. Missing title or link text are skipped together with their spacers.
 */
@Composable
fun MarketingSection(
    marketingSection: MarketingSectionUI,
    onExternalLinkClick: (String) -> Unit,
    reportManageClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = SaltTheme.spacing.spacingS0)
            .testTag("External-screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(SaltTheme.spacing.spacingT0))
        marketingSection.title?.let {
            Text(text = it, style = SaltTheme.typography.textStyle14)
            Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
        }

        marketingSection.linkText?.let {
            LinkText(it, onExternalLinkClick)
            Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
        }

        Spacer(Modifier.height(SaltTheme.spacing.spacingS0))

        SaltButton(
            text = stringResource(id = R.string.a0_marketing_pref_external_button_title),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("Button-external-preferences"),
            type = SaltButtonType.Primary,
            onClick = {
                marketingSection.externalLink?.let {
                    onExternalLinkClick(it)
                    reportManageClicked()
                }
            }
        )
    }
}

/**
 * Editable layout. It owns the checkbox states and draws the view model's notification over the
 * list.
 */
@Composable
fun MarketingPreferencesContent(
    marketingSection: MutableState<MarketingSectionUI>,
    onExternalLinkClick: (String) -> Unit,
    model: MarketingPreferencesViewModel = viewModel()
) {
    // Keys are preference keys. If two preferences share a key, the later one's state replaces the
    // earlier in the map, so both rows show and edit that one value and only one entry is saved.
    val preferenceStates: MutableMap<String, MutableState<Boolean>> = remember { mutableStateMapOf() }

    // Each remember is tied to its place in this loop. preference.checked seeds a box only the
    // first time, and later recompositions put the same remembered state back under the same key,
    // so user edits survive.
    marketingSection.value.groups.flatMap { it.preferences }.forEach { preference ->
        val isChecked = remember { mutableStateOf(preference.checked) }
        preferenceStates[preference.key] = isChecked
    }

    // Recomposes this content whenever the view model emits a new notification value.
    val notification = model.notificationFlow.collectAsState()

    Box {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            addMarketingSectionItems(
                marketingSection = marketingSection,
                onExternalLinkClick = onExternalLinkClick,
                preferenceStates = preferenceStates,
                model = model
            )
        }

        // Declared after the LazyColumn inside the Box, so it is drawn on top of the list.
        NotificationComposable(notification.value)
    }
}

/**
 * Adds the list items in order: header, one item per group, the save button, then one item per
 * footer.
 */
private fun LazyListScope.addMarketingSectionItems(
    marketingSection: MutableState<MarketingSectionUI>,
    onExternalLinkClick: (String) -> Unit,
    preferenceStates: MutableMap<String, MutableState<Boolean>>,
    model: MarketingPreferencesViewModel
) {
    item {
        SectionHeader(
            title = marketingSection.value.title,
            description = marketingSection.value.linkText,
            onExternalLinkClick = onExternalLinkClick
        )
    }

    items(marketingSection.value.groups) { group ->
        PreferenceGroup(
            group = group,
            preferenceStates = preferenceStates,
            onExternalLinkClick = onExternalLinkClick
        )
    }

    item {
        Spacer(Modifier.height(SaltTheme.spacing.spacingS0))

        SaltButton(
            text = stringResource(id = R.string.i0_marketing_preferences_preview_details_button_title),
            modifier = Modifier
                .testTag("Save-preferences")
                .fillMaxWidth()
                .padding(horizontal = SaltTheme.spacing.spacingS0),
            type = SaltButtonType.Primary,
            onClick = {
                val preferencesList = preferenceStates.map { (key, state) ->
                    PreferenceToUpdate(key, state.value)
                }
                model.saveMarketingPreferences(
                    marketingSection.value.id,
                    UpdateMarketingPreferences(preferencesList)
                )
            }
        )

        Spacer(Modifier.height(SaltTheme.spacing.spacingP0))
    }

    items(marketingSection.value.footers) { footer ->
        Footer(
            footer = footer,
            onExternalLinkClick = onExternalLinkClick
        )
    }
}

/**
 * Title and link text are both optional. When one is null, it is left out but the outer spacers
 * stay.
 */
@Composable
fun SectionHeader(
    title: String?,
    description: String?,
    onExternalLinkClick: (String) -> Unit
) {
    Spacer(Modifier.height(SaltTheme.spacing.spacingT0))

    title?.let {
        Text(
            text = it,
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
            style = SaltTheme.typography.textStyle14
        )
    }

    description?.let {
        Spacer(Modifier.height(SaltTheme.spacing.spacingQ0))
        LinkText(it, onExternalLinkClick)
    }

    Spacer(Modifier.height(SaltTheme.spacing.spacingT0))
}

/**
 * Draws the optional group title and link, then a row for each preference.
 */
@Composable
fun PreferenceGroup(
    group: GroupUI,
    preferenceStates: Map<String, MutableState<Boolean>>,
    onExternalLinkClick: (String) -> Unit
) {
    group.title?.let {
        Text(
            text = it,
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
            style = SaltTheme.typography.textStyle5
        )
        Spacer(Modifier.height(SaltTheme.spacing.spacingQ0))
    }

    group.linkText?.let {
        LinkText(it, onExternalLinkClick)
        Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
    }

    // A preference with no state in the map gets no row; this cannot happen for maps built by
    // MarketingPreferencesContent from the same groups.
    group.preferences.forEach { preference ->
        preferenceStates[preference.key]?.let { isChecked ->
            PreferenceRow(preference, isChecked)
        }
    }

    Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
}

/**
 * Unlike groups and sections, both footer texts are required, so a footer always shows text and a
 * link.
 */
@Composable
fun Footer(
    footer: FooterUI,
    onExternalLinkClick: (String) -> Unit
) {
    Text(
        text = footer.text,
        modifier = Modifier.padding(start = SaltTheme.spacing.spacingS0),
        style = SaltTheme.typography.textStyle5
    )

    Spacer(Modifier.height(SaltTheme.spacing.spacingQ0))
    LinkText(footer.linkText, onExternalLinkClick)
    Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
}

/**
 * Toggling writes straight into the shared state from the map. The save button then sees the new
 * value without any callback.
 */
@Composable
fun PreferenceRow(
    preference: PreferenceUI,
    isChecked: MutableState<Boolean>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Start)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Checkbox(
                checked = isChecked.value,
                onCheckedChange = { isChecked.value = it },
                modifier = Modifier
                    .testTag("Checkbox-" + preference.key)
                    .clip(MaterialTheme.shapes.small)
                    .padding(0.dp)
            )

            preference.title?.let {
                Text(text = it, style = SaltTheme.typography.textStyle5)
            }
        }
        preference.description?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
                style = SaltTheme.typography.textStyle7
            )
        }
    }
}

/**
 * Shows text whose markup toAnnotatedString turns into styled, annotated text sized to textStyle7.
 * A tap passes the tapped character offset on to handleLinkClick.
 */
@Composable
fun LinkText(title: String, onExternalLinkClick: (String) -> Unit) {
    val descriptionTextStyle = SaltTheme.typography.textStyle7
    val annotatedText = title.toAnnotatedString(descriptionTextStyle.fontSize)

    ClickableText(
        text = annotatedText,
        onClick = { offset ->
            handleLinkClick(title, descriptionTextStyle, onExternalLinkClick, offset)
        },
        modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0)
    )
}

/**
 * Rebuilds the same annotated string from the raw title and looks for a "url_tag" annotation
 * covering the tapped offset. For example, if that tag spans characters 5 to 10, a tap at 7 yields
 * its URL, while a tap at 2 finds nothing and nothing happens. If several tags overlap, only the
 * first is used.
 */
private fun handleLinkClick(
    title: String,
    descriptionTextStyle: TextStyle,
    onExternalLinkClick: (String) -> Unit,
    clickedCharacterOffset: Int
) {
    val annotatedText = title.toAnnotatedString(descriptionTextStyle.fontSize)
    annotatedText.getStringAnnotations(
        "url_tag",
        clickedCharacterOffset,
        clickedCharacterOffset
    ).firstOrNull()?.let {
        Timber.d("URL clicked: ${it.item}")
        // The annotation's item is the URL string passed on, here to the fragment's intent
        // launcher.
        onExternalLinkClick(it.item)
    }
}

/** One section of the customer's contact preferences ([MarketingPreferencesFragmentArgs]); links open in the browser. */
@AndroidEntryPoint(Fragment::class)
class MarketingPreferencesFragment : Hilt_MarketingPreferencesFragment() {

    /**
     * Builds a ComposeView on each view creation and reads the section from the arguments again
     * every time. requireArguments throws if the fragment was created without arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val section = MarketingPreferencesFragmentArgs.fromBundle(requireArguments()).marketingSection
            setContent {
                // Parses the link into a Uri and asks the system for an activity that can VIEW it,
                // so web links open outside the app.
                MarketingPreferencesScreen(section, onExternalLinkClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) })
            }
        }
}
