package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.reference.ListReference

/** A list was created, renamed or deleted. */
data class ListActionEvent(
    val listId: ListReference,
    val action: Action,
) {
    enum class Action { Create, Edit, Delete }
}
