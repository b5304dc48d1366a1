package com.renmero.mobile.android.feature.address.book.ui

/** What was done to an address of the address book: edited or deleted. */
enum class ActionType {
    EDIT,
    DELETE,
}
