/*
 * Holds the display values for a delivery details view as a Parcelable data class; every field
 * except title and address may be null.
 */
package com.renmero.mobile.android.core.ui.deliverydetails

import android.os.Parcelable
import com.renmero.mobile.android.core.common.ui.model.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryDetailsUiModel(
    val title: String,
    val address: String,
    val subtitle: CharSequence?,
    val actionButtonText: String?,
    val collectionInstructions: String?,
    val deliveryInstructions: String?,
    val image: Image?
) : Parcelable
