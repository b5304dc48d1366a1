/*
 * Fetches the learn-more HTML through the static-content use case and exposes the result as
 * Compose state for the screen. Construction starts the first fetch, and reload repeats it. Each
 * step replaces the whole state, so the screen moves from loading to either the content or an
 * error.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.learnmore

import android.content.res.Resources
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.lib.staticcontent.domain.usecase.GetStaticContentByPageIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class UniversalAddressLearnMoreViewModel @Inject constructor(
    private val resources: Resources,
    private val schedulers: AppSchedulers,
    private val getStaticContentByPageId: GetStaticContentByPageIdUseCase,
    private val config: Config
) : AutoClearViewModel() {

    var state by mutableStateOf(UniversalAddressLearnMoreState())
        private set

    init {
        loadContent()
    }

    private fun loadContent() {
        // A fresh loading state also drops any earlier content, so the title stays blank while a
        // retry runs.
        state = UniversalAddressLearnMoreState(loading = true)
        addDisposable(
            getStaticContentByPageId(
                pageId = config.learnMorePageId() ?: resources.getString(R.string.universal_address_learn_more_page_id),
            ).subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { showContent(it) },
                    { showError() },
                )
        )
    }

    fun reload() = loadContent()

    private fun showError() {
        state = UniversalAddressLearnMoreState(error = true)
    }

    private fun showContent(content: StaticContent) {
        state = UniversalAddressLearnMoreState(content = content)
    }
}
