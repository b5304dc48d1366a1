/*
 * Applies the defaults of CheckoutMapper's checkoutRequest to omitted arguments and returns the
 * CheckoutDto that toCheckoutDto builds. All six parameters can be defaulted, using bits 1 through
 * 32 in parameter order.
 */
package com.renmero.mobile.android.lib.checkout.mapper;

import com.renmero.mobile.android.core.common.reference.PaymentMethodReference;
import com.renmero.mobile.android.lib.checkout.model.payment.CheckoutDto;
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder;

public abstract class CheckoutMapperDefaults {

    // Applies Kotlin default arguments for the parameters flagged in mask.
    public static CheckoutDto checkoutRequest$default(CheckoutMapper checkoutMapper, PaymentMethodReference paymentMethodReference, ChecksUsedInOrder checksUsedInOrder, boolean flag, String firstValue, String secondValue, String thirdValue, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkoutRequest-OWihegU");
        }
        if ((mask & 1) != 0) {
            paymentMethodReference = null;
        }
        if ((mask & 2) != 0) {
            checksUsedInOrder = null;
        }
        // Unlike every other default here, flag becomes true; so mask 4 turns a caller's false
        // into true. Example: mask 63 sends null for all five object arguments and true for flag.
        if ((mask & 4) != 0) {
            flag = true;
        }
        if ((mask & 8) != 0) {
            firstValue = null;
        }
        if ((mask & 16) != 0) {
            secondValue = null;
        }
        if ((mask & 32) != 0) {
            thirdValue = null;
        }
        return checkoutMapper.toCheckoutDto(paymentMethodReference, checksUsedInOrder, flag, firstValue, secondValue, thirdValue);
    }
}
