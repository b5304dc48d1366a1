package com.renmero.mobile.android.service.analytics.events

/**
 * Where in the app the user acted, as reported with navigation and selection events.
 */
sealed class EventLocation(val analyticsName: String) {
    data object Home : EventLocation("home")
    data object Lists : EventLocation("lists")
    data object Login : EventLocation("login")
    data object Register : EventLocation("register")
    data object Search : EventLocation("search")
    data object Category : EventLocation("category")
    data object BookSlot : EventLocation("book_slot")
    data object PreviousOrder : EventLocation("previous_order")
    data object UpcomingOrder : EventLocation("upcoming_order")

    /**
     * The kind of element the user acted on.
     */
    sealed class Source(val analyticsName: String) {
        data object HomePageCard : Source("home_page_card")
    }
}
