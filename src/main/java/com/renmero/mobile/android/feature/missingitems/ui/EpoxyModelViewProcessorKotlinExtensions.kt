/*
 * Thin internal wrappers that give the generated Epoxy models short setter and getter names, each
 * forwarding straight to the model's own method. MissingItemsEpoxyController relies on them when
 * it builds rows, and its visibility callbacks use the impression getters to read back the
 * ProductInfo stored earlier on the same model. The wrappers add no logic, so null and empty
 * values reach the models unchanged.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemDetailView
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemDetailViewModel_
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemView
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemViewModel_

// The attribute names MissingItemsEpoxyController sets its rows with, on the models as they are generated here.

internal fun MissingItemsErrorViewModel_.error(error: CharSequence): MissingItemsErrorViewModel_ = withError(error)

/**
 * Forwards to setMessage and returns the model, so it can be used inside an apply block or
 * chained.
 */
internal fun MissingItemsMessageViewModel_.message(message: CharSequence): MissingItemsMessageViewModel_ = setMessage(message)

/**
 * Reads back the ProductInfo stored on the detail model; the visibility callback uses it to decide
 * whether an impression is reported.
 */
internal fun UnavailableItemDetailViewModel_.impression(): ProductInfo? = getImpression()

/**
 * Returns the model itself, so registration can be followed by further setter calls.
 */
internal fun UnavailableItemDetailViewModel_.onVisibilityStateChanged(
    listener: OnModelVisibilityStateChangedListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView>,
): UnavailableItemDetailViewModel_ = visibilityStateChangedListener(listener)

/**
 * A null result means no impression was set, and the visibility callback then reports nothing.
 */
internal fun UnavailableItemViewModel_.impression(): ProductInfo? = getImpression()

/**
 * Stores the impression that the visibility listener later reads through the getter above.
 */
internal fun UnavailableItemViewModel_.impression(impression: ProductInfo?) = setImpression(impression)

internal fun UnavailableItemViewModel_.missingQuantity(missingQuantity: CharSequence?) = setMissingQuantity(missingQuantity)

internal fun UnavailableItemViewModel_.contentDescription(contentDescription: CharSequence) = setContentDescription(contentDescription)

internal fun UnavailableItemViewModel_.title(title: CharSequence) = setTitle(title)

internal fun UnavailableItemViewModel_.price(price: CharSequence) = setPrice(price)

internal fun UnavailableItemViewModel_.grossPrice(grossPrice: CharSequence?) = setGrossPrice(grossPrice)

internal fun UnavailableItemViewModel_.unavailableReason(unavailableReason: CharSequence) = setUnavailableReason(unavailableReason)

internal fun UnavailableItemViewModel_.imageUrl(imageUrl: CharSequence?) = setImageUrl(imageUrl)

/**
 * The lambda takes no arguments; the controller uses it to run its dismiss-popup callback.
 */
internal fun UnavailableItemViewModel_.onInfoClickListener(listener: () -> Unit) = setOnInfoClickListener(listener)

/**
 * Wraps setOnVisibilityStateChangedListener and returns the model, matching the detail-model
 * wrapper above.
 */
internal fun UnavailableItemViewModel_.onVisibilityStateChanged(
    listener: OnModelVisibilityStateChangedListener<UnavailableItemViewModel_, UnavailableItemView>,
): UnavailableItemViewModel_ = setOnVisibilityStateChangedListener(listener)
