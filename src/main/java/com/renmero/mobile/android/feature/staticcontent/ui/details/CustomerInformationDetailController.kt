/*
 * Turns a customer-information details view state into Epoxy models whose content is drawn with
 * Compose. buildModels adds nothing until the state is Success. It then adds the optional HTML
 * page and one model per component across all sections of the optional componentized page.
 * htmlModel splits HTML into plain text plus a list of its links, and model wraps a composable
 * into a ComposeEpoxyModel keyed by id and extra keys. Clicks and impressions go to the callback
 * set through setCallbacks and are dropped while none is set.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.details

import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import javax.inject.Inject

/**
 * A customer-information page: an HTML page as its text with its links below it, or a page built from components,
 * each rich text shown with its links and each other component as its tappable title.
 */
internal class CustomerInformationDetailController @Inject constructor() :
    TypedEpoxyController<CustomerInformationDetailsViewState>() {

    /**
     * Receives the user's actions from the built models. The shopInShopId passed to component
     * callbacks is the page's id, and richTextLinkIndex is the link's position among that rich
     * text's URL spans.
     */
    interface CustomerInformationDetailCallback {
        fun onNavigationBarClick(navigationBar: NavigationBar)
        fun onComponentClick(shopInShopId: String, component: Component)
        fun onComponentVisible(shopInShopId: String, component: Component)
        fun onRichTextLinkClick(uri: Uri, component: Component, richTextLinkIndex: Int)
        fun onLinkClick(uri: Uri)
    }

    /**
     * Every lambda reads this field when the click or impression happens, so callbacks set after
     * the models are built still receive events.
     */
    private var callbacks: CustomerInformationDetailCallback? = null

    fun setCallbacks(callbacks: CustomerInformationDetailCallback) {
        this.callbacks = callbacks
    }

    override fun buildModels(state: CustomerInformationDetailsViewState) {
        // A non-Success state adds no models, which leaves the list empty.
        if (state !is CustomerInformationDetailsViewState.Success) return
        // A state may carry the HTML page, the componentized page, both or neither, and the HTML
        // one is listed first. The link index is ignored here because onLinkClick takes only the
        // URI.
        state.staticContent?.let { content ->
            htmlModel("content", content.htmlContent) { uri, _ -> callbacks?.onLinkClick(uri) }
        }
        val page = state.shopInShopPage ?: return
        // Components of all sections are flattened into one run of rows, so section boundaries do
        // not show.
        page.sections.flatMap { it.components }.forEach { component ->
            val richText = component.richText
            // A RICH_TEXT component whose richText is null falls through to the title row instead
            // of an empty block.
            if (component.type == ComponentType.RICH_TEXT && richText != null) {
                htmlModel(component.id, richText, onShown = { callbacks?.onComponentVisible(page.id, component) }) { uri, index ->
                    callbacks?.onRichTextLinkClick(uri, component, index)
                }
            } else {
                // The row shows the component name when the title is blank; for example, a title
                // of two spaces shows the name.
                model(component.id, onShown = { callbacks?.onComponentVisible(page.id, component) }) {
                    Text(
                        text = component.title.ifBlank { component.name },
                        modifier = Modifier.fillMaxWidth().clickable { callbacks?.onComponentClick(page.id, component) }.padding(16.dp),
                    )
                }
            }
        }
    }

    private fun htmlModel(id: String, html: String, onShown: () -> Unit = {}, onLink: (Uri, Int) -> Unit) {
        // COMPACT mode separates block-level elements with single line breaks.
        val text: Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Pairs each URLSpan's visible text with its parsed URL. For <p>See <a
        // href='x'>terms</a></p> the pair is terms to x. A pair's position in this list is the
        // index passed to onLink.
        val links = text.getSpans(0, text.length, URLSpan::class.java).map { span ->
            text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString() to Uri.parse(span.url)
        }
        model(id, html, onShown = onShown) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                // toString drops the spans, so links stay in the body only as plain words. trim
                // removes the leading and trailing newlines the conversion can leave.
                Text(text = text.toString().trim())
                // Each link is repeated below the body as its own underlined, tappable row.
                links.forEachIndexed { index, (label, uri) ->
                    Text(
                        text = label,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable { onLink(uri, index) }.padding(vertical = 8.dp),
                    )
                }
            }
        }
    }

    private fun model(id: String, vararg keys: Any, onShown: () -> Unit, content: @androidx.compose.runtime.Composable () -> Unit) {
        // Keys start with the id, followed by any extra keys; for HTML the extra key is the
        // markup. DisposeOnDetachedFromWindow releases a row's composition when its view is
        // detached from the window. onShown becomes the impression callback.
        ComposeEpoxyModel(
            keys = arrayOf(id, *keys),
            viewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
            composeFunction = content,
            impressionCallback = onShown,
        ).id(id).addTo(this)
    }
}
