/*
 * Read-only checks over a list of checkout restrictions that decide whether checkout may proceed.
 */
@file:JvmName("CheckoutRestrictionsExtensionsKt")

package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions

fun List<CheckoutRestrictions>.hasNoRestrictions() = isEmpty()

/**
 * An empty list counts as reached.
 */
fun List<CheckoutRestrictions>.isThresholdReached() = !contains(CheckoutRestrictions.NotReachedThreshold)

fun List<CheckoutRestrictions>.hasInvalidSlot() = contains(CheckoutRestrictions.InvalidSlot)
