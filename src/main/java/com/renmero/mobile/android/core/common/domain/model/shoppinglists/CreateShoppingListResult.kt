package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import android.os.Parcelable
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import kotlinx.parcelize.Parcelize

/** The list just created and the products it was created with. */
@Parcelize
data class CreateShoppingListResult(
    val listId: ListReference,
    val products: List<RetailerProductReference>,
) : Parcelable
