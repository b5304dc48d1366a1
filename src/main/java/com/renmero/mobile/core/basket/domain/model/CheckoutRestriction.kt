/*
 * CheckoutRestriction is another name for the common CheckoutRestrictions type.
 */
package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions

typealias CheckoutRestriction = CheckoutRestrictions
