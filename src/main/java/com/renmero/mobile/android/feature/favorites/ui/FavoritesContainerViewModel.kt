package com.renmero.mobile.android.feature.favorites.ui

/**
 * The favourites container screen's view model; so far only its tabs, which other screens open it on.
 */
class FavoritesContainerViewModel {

    enum class FavoritesContainerTab {
        FAVORITES,
        SMART_SHOP,
        REGULARS,
        MEAL_PLANNER,
        SHOPPING_LISTS,
    }
}
