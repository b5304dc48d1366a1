package com.renmero.mobile.android.feature.shopinshop.ui.menu

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.shopinshop.analytics.NavigationBarItemClickEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID

/**
 * The menu of a shop-in-shop navigation bar. An item with children opens their level; any other item opens its
 * target link and closes the sheet. Each click is reported with the item's place in the menu (the index of each
 * item on the way down) when there is a page view to report it under.
 */
class NavigationBarMenuViewModel @AssistedInject constructor(
    @Assisted private val navigationBar: NavigationBar,
    @Assisted private val categoryType: CategoryType,
    @Assisted private val pageViewId: UUID?,
    private val analyticsManager: AnalyticsManager,
) : AutoClearViewModel() {

    /** The items opened on the way down, the last being the level shown, with their indices in their levels. */
    private val path = mutableListOf<Pair<NavigationBarItem, Int>>()

    var state: NavigationBarMenuState by mutableStateOf(NavigationBarMenuState(navigationBar.items, depth = 1))
        private set

    private val eventsLiveData = MutableLiveData<Event<NavigationBarMenuEvent>>()

    val events: LiveData<Event<NavigationBarMenuEvent>>
        get() = eventsLiveData

    fun onItemClicked(item: NavigationBarItem) {
        val index = state.items.indexOf(item)
        val location = path.map { it.second } + index
        pageViewId?.let {
            analyticsManager.recordEvent(NavigationBarItemClickEvent(it, item, categoryType, location))
        }
        val children = item.children.orEmpty()
        when {
            children.isNotEmpty() -> {
                path += item to index
                showLevel()
            }
            !item.target.isNullOrBlank() -> {
                eventsLiveData.value = Event(NavigationBarMenuEvent.LaunchDeeplink(Uri.parse(item.target)))
                onDismiss()
            }
        }
    }

    fun onBack() {
        if (path.isNotEmpty()) {
            path.removeAt(path.lastIndex)
            showLevel()
        }
    }

    fun onDismiss() {
        eventsLiveData.value = Event(NavigationBarMenuEvent.Dismiss)
    }

    private fun showLevel() {
        val items = path.lastOrNull()?.first?.children ?: navigationBar.items
        state = NavigationBarMenuState(items = items, depth = path.size + 1)
    }

    @AssistedFactory
    interface Factory {
        fun create(navigationBar: NavigationBar, categoryType: CategoryType, pageViewId: UUID?): NavigationBarMenuViewModel
    }
}
