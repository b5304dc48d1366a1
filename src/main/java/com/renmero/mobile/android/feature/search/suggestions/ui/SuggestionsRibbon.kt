/*
 * Shows search suggestions as a horizontal Compose row inside a classic View hierarchy. Setting
 * suggestionsResult updates both the View visibility and the Compose state: Content reads that
 * state to animate the row in, and Ribbon reads it to emit one item per suggestion. As a scroll
 * feedback listener, it takes a ratio and blends the background color and horizontal padding
 * between two styled values read once at construction. Items appear only when suggestionCallbacks
 * and a source are both present.
 */
package com.renmero.mobile.android.feature.search.suggestions.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.ColorUtils
import com.renmero.mobile.android.core.impressions.SimpleImpressionState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation
import com.renmero.mobile.android.feature.search.entry.model.SearchSuggestionsResult
import timber.log.Timber

class SuggestionsRibbon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle), ScrollFeedbackAppBarLayout.ScrollFeedbackListener {

    /**
     * Read while Ribbon composes, and a null value there emits no items. This is a plain var, not
     * state, so assigning it later does not trigger recomposition by itself.
     */
    var suggestionCallbacks: SuggestionCallbacks? = null

    /**
     * A null result or an empty suggestion list gives GONE and hides the animation; any non-empty
     * list gives VISIBLE. The value is copied into _suggestionsResult because this backing field
     * is not snapshot state.
     */
    var suggestionsResult: SearchSuggestionsResult? = null
        set(value) {
            field = value
            val isVisible = value?.suggestions.isNullOrEmpty().not()
            visibility = if (isVisible) View.VISIBLE else View.GONE
            _suggestionsResult = value
            visible = isVisible
        }
    /**
     * Snapshot-state copy read by the composables, so assigning a new result recomposes the row.
     */
    private var _suggestionsResult: SearchSuggestionsResult? by mutableStateOf(null)

    /**
     * Filled from styled attributes in setAttributes, with 0 when an attribute is missing; the
     * paddings are in pixels.
     */
    private var startColor = 0
    private var endColor = 0
    private var startPadding = 0f
    private var endPadding = 0f

    /**
     * Compose state changed by updateBgColor and updatePadding, so each scroll ratio redraws the
     * row.
     */
    private var bgColor by mutableIntStateOf(startColor)
    private var horizontalPadding by mutableStateOf(pixelsToDp(startPadding))
    /**
     * Drives AnimatedVisibility and is set together with the View visibility in the
     * suggestionsResult setter.
     */
    private var visible by mutableStateOf(false)

    init {
        setAttributes(attrs)
        // Disposes the composition when the view tree lifecycle is destroyed instead of when the
        // view detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    private fun setAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.H2,
            0,
            0,
        ).apply {
            // The finally block recycles the TypedArray even if one of the reads throws.
            try {
                startColor = getColor(R.styleable.I2, 0)
                endColor = getColor(R.styleable.J2, 0)
                startPadding = getDimension(R.styleable.K2, 0f)
                endPadding = getDimension(R.styleable.L2, 0f)
            } finally {
                recycle()
            }
        }
    }

    @Composable
    override fun Content() {
        SaltTheme {
            // The row fades in while expanding from the top center.
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.semantics(true) { contentDescription = "" },
                enter = fadeIn() + expandIn(expandFrom = Alignment.TopCenter),
            ) {
                Ribbon()
            }
        }
    }

    /**
     * A ratio of 0 gives the start color and padding, and 1 gives the end values.
     */
    override fun onScrollRatioChanged(ratio: Float) {
        Timber.d("Received scroll ratio: $ratio")
        updateBgColor(ratio)
        updatePadding(ratio)
    }

    @Composable
    fun Ribbon(modifier: Modifier = Modifier) {
        val description = getHeaderText()
        @StringRes
        val itemAccessibilityTextPrefixResId = getItemAccessibilityTextPrefixResId()

        // Remembered so one impression tracker survives recomposition and is shared by every item.
        val impressionState = remember { SimpleImpressionState() }

        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .background(Color(bgColor))
                .semantics(false) { contentDescription = description },
            contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = dimensionResource(R.dimen.g)),
        ) {
            // Copied into locals so the null checks smart-cast and all items see the same values.
            val suggestionCallbacks = suggestionCallbacks
            val source = _suggestionsResult?.source
            if (suggestionCallbacks == null || source == null) return@LazyRow
            val suggestions = _suggestionsResult?.suggestions ?: return@LazyRow
            itemsIndexed(suggestions) { index, item ->
                SearchSuggestion(
                    item,
                    index,
                    itemAccessibilityTextPrefixResId,
                    impressionState,
                    source,
                    SearchSuggestionLocation.RIBBON,
                    suggestionCallbacks,
                )
            }
        }
    }

    fun updatePadding(ratio: Float) {
        // Interpolates in pixels, then converts to dp: start 16, end 32 and ratio 0.5 give 24px,
        // which is 12dp at density 2.
        horizontalPadding = pixelsToDp(startPadding + (endPadding - startPadding) * ratio)
    }

    fun updateBgColor(ratio: Float) {
        // Blends each ARGB channel separately; ratio 0 returns startColor and 1 returns endColor.
        bgColor = ColorUtils.blendARGB(startColor, endColor, ratio)
    }

    /**
     * Divides by the display density: 48px at density 3 gives 16dp.
     */
    fun pixelsToDp(pixels: Float) = Dp(pixels / resources.displayMetrics.density)

    @StringRes
    @Stable
    private fun getItemAccessibilityTextPrefixResId(): Int? {
        // Only a Standard source of the refined or follow-on type gets a prefix; any other type or
        // source gives null.
        return when (val source = _suggestionsResult?.source) {
            is SearchSource.Standard -> when (source.type) {
                SearchSource.Standard.Type.REFINED_SEARCH_SUGGESTION -> R.string.c
                SearchSource.Standard.Type.FOLLOW_ON_SEARCH_SUGGESTION -> R.string.a
                else -> null
            }
            else -> null
        }
    }

    /**
     * Returns a localized header for the same two types as getItemAccessibilityTextPrefixResId and
     * an empty string otherwise. Ribbon uses the result as the row's content description.
     */
    @Composable
    fun getHeaderText(): String =
        when (val source = _suggestionsResult?.source) {
            is SearchSource.Standard -> when (source.type) {
                SearchSource.Standard.Type.REFINED_SEARCH_SUGGESTION -> stringResource(R.string.d)
                SearchSource.Standard.Type.FOLLOW_ON_SEARCH_SUGGESTION -> stringResource(R.string.b)
                else -> ""
            }
            else -> ""
        }
}
