package com.renmero.mobile.android.core.common.datamodel.address

/** What the autocomplete search looks for: addresses to deliver to, or areas to collect in. */
enum class AutocompleteRepositoryType {
    ADDRESSES,
    CLICK_AND_COLLECT,
}
