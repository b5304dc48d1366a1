package com.renmero.mobile.android.lib.slot.analytics

/** Whether a slot was booked afresh or changed for an order being edited; [analyticsValue] is what events report. */
enum class SlotActionType(val analyticsValue: String) {
    Book("book"),
    Edit("edit"),
}

/** Where slot booking was started from: on the way to checkout, or from home. */
enum class SlotSource(val analyticsValue: String) {
    Checkout("checkout"),
    Home("home"),
}
