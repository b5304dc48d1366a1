package com.renmero.mobile.android.core.common.datamodel.address

/** What an address search looks up: the customer's delivery addresses, or click-and-collect locations. */
enum class AutocompleteRepositoryType {
    ADDRESSES,
    CLICK_AND_COLLECT,
}
