/*
 * Keeps the flag list as LiveData and rebuilds it from FeatureFlag entries and the repository
 * after each settled search, toggle or reset. Search text goes through a shared flow that is
 * debounced by 300 ms before it updates searchQuery. Toggle and reset write to the repository at
 * once, then rebuild the list and post a one-shot restart event. features() reads searchQuery, so
 * a query change must be stored before the list is rebuilt.
 */
package com.renmero.mobile.android.feature.settings.ui.featureflags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.data.FeatureFlagsRepository
import com.renmero.mobile.android.core.featureflags.domain.FeatureModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.settings.domain.model.FeatureFlagsRestartReason
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The feature toggle screen: every flag with its value on this device, filtered by the search query (name or title),
 * a developer's override per flag and a reset of all overrides; each change offers a restart.
 */
@FlowPreview
@HiltViewModel
class FeatureFlagsViewModel @Inject constructor(
    private val repository: FeatureFlagsRepository,
) : ViewModel() {

    /**
     * Both states carry the same kind of list. FeaturesReset lets an observer tell a list rebuilt
     * after clearing overrides from an ordinary refresh.
     */
    sealed class ViewState {
        abstract fun features(): Collection<FeatureModel>

        class FeaturesFound(private val features: Collection<FeatureModel>) : ViewState() {
            override fun features() = features
        }

        class FeaturesReset(private val features: Collection<FeatureModel>) : ViewState() {
            override fun features() = features
        }
    }

    private val viewState = MutableLiveData<ViewState>()
    private val restartEvent = MutableLiveData<Event<FeatureFlagsRestartReason>>()
    /**
     * With no replay and one buffer slot, tryEmit never suspends. If the slot is still full,
     * tryEmit returns false and that query is not delivered.
     */
    private val searchQueries = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * The filter read by features(). An empty string matches every flag, because contains("") is
     * true.
     */
    private var searchQuery = ""

    init {
        // The first list is built synchronously, so the screen has data before any search arrives.
        viewState.value = ViewState.FeaturesFound(features())
        // Only the last query in a 300 ms burst gets through. For example, typing "ab" then "abc"
        // within 300 ms delivers only "abc".
        searchQueries.debounce(SEARCH_DEBOUNCE_MILLIS)
            .onEach { query ->
                searchQuery = query
                viewState.value = ViewState.FeaturesFound(features())
            }
            .launchIn(viewModelScope)
    }

    fun viewState(): LiveData<ViewState> = viewState

    fun restartEvent(): LiveData<Event<FeatureFlagsRestartReason>> = restartEvent

    fun onSearchQueryChanged(query: String) {
        // Trimmed, so " beta " and "beta" filter the same way.
        searchQueries.tryEmit(query.trim())
    }

    fun toggleFeature(featureModel: FeatureModel) {
        val feature = featureModel.feature()
        // Writes the inverse of the value shown. Toggling twice therefore writes the original
        // value as an override again rather than removing it.
        repository.override(feature.flag, !featureModel.isEnabled())
        viewState.value = ViewState.FeaturesFound(features())
        restartEvent.value = Event(FeatureFlagsRestartReason.FeatureFlagToggled(feature))
    }

    fun resetFeatures() {
        repository.clearOverrides()
        // Cleared without emitting on searchQueries, so the rebuilt list shows every flag. A query
        // still waiting in the debounce can replace this list 300 ms later.
        searchQuery = ""
        viewState.value = ViewState.FeaturesReset(features())
        restartEvent.value = Event(FeatureFlagsRestartReason.FeatureFlagsReset)
    }

    /**
     * A flag matches on its key or its title, ignoring case; for example, "CHECK" matches a key
     * "new_checkout". Each flag's value is read from the repository on every rebuild, so an
     * override shows up immediately.
     */
    private fun features(): List<FeatureModel> = FeatureFlag.entries
        .filter { it.key.contains(searchQuery, ignoreCase = true) || it.title.contains(searchQuery, ignoreCase = true) }
        .map { FeatureModel(FeatureModel.Feature(it), repository.isEnabled(it)) }

    private companion object {
        const val SEARCH_DEBOUNCE_MILLIS = 300L
    }
}
