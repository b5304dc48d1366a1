/*
 * Captures a regular basket group with its failed payments, three booleans, an int, product,
 * empty-cart, removal and banner callbacks, one one-argument function and three more ints, and
 * replays them as a two-argument function. Each invoke sends every captured value, in declaration
 * order, to BasketSplitScreenKt.updateCheckoutGroupScreen, together with the invoke arguments cast
 * to Composer and Integer. It returns whatever that method returns. The fields are final and
 * assigned once, so each call on an instance forwards identical values.
 */
package com.renmero.mobile.android.feature.basket.ui.split;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments;
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.EmptyCartCallbacks;
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.RemoveRegularItemsCallbacks;
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.RemoveSmartShopItemsCallbacks;
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI;
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Raw Function2: invoke takes and returns Object, with the Composer expected first and the Integer
 * second.
 */
public final class BasketSplitRegularGroupLambda implements Function2 {
    public final BasketSplitGroupUI.Regular group;
    public final FailedPayments failedPayments;
    public final boolean firstFlag;
    /**
     * number sits between firstFlag and secondFlag, matching its place in the constructor and in
     * the updateCheckoutGroupScreen call below.
     */
    public final int number;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final ProductCallbacks productCallbacks;
    public final Function1 action;
    public final EmptyCartCallbacks emptyCartCallbacks;
    public final RemoveSmartShopItemsCallbacks removeSmartShopItemsCallbacks;
    public final RemoveRegularItemsCallbacks removeRegularItemsCallbacks;
    public final HorizontalBannerState horizontalBannerState;
    public final HorizontalBannerCallbacks horizontalBannerCallbacks;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Each parameter is stored unchanged in the field of the same name, with no null check.
     */
    public BasketSplitRegularGroupLambda(BasketSplitGroupUI.Regular group, FailedPayments failedPayments, boolean firstFlag, int number, boolean secondFlag, boolean thirdFlag, ProductCallbacks productCallbacks, Function1 action, EmptyCartCallbacks emptyCartCallbacks, RemoveSmartShopItemsCallbacks removeSmartShopItemsCallbacks, RemoveRegularItemsCallbacks removeRegularItemsCallbacks, HorizontalBannerState horizontalBannerState, HorizontalBannerCallbacks horizontalBannerCallbacks, int changed, int changed1, int defaults) {
        this.group = group;
        this.failedPayments = failedPayments;
        this.firstFlag = firstFlag;
        this.number = number;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.productCallbacks = productCallbacks;
        this.action = action;
        this.emptyCartCallbacks = emptyCartCallbacks;
        this.removeSmartShopItemsCallbacks = removeSmartShopItemsCallbacks;
        this.removeRegularItemsCallbacks = removeRegularItemsCallbacks;
        this.horizontalBannerState = horizontalBannerState;
        this.horizontalBannerCallbacks = horizontalBannerCallbacks;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // The order must follow updateCheckoutGroupScreen's parameters exactly, because three
        // booleans and four ints could be swapped among themselves without a compile error. The
        // casts throw ClassCastException on a non-Composer or non-Integer argument and let null
        // through.
        return BasketSplitScreenKt.updateCheckoutGroupScreen(this.group, this.failedPayments, this.firstFlag, this.number, this.secondFlag, this.thirdFlag, this.productCallbacks, this.action, this.emptyCartCallbacks, this.removeSmartShopItemsCallbacks, this.removeRegularItemsCallbacks, this.horizontalBannerState, this.horizontalBannerCallbacks, this.changed, this.changed1, this.defaults, (Composer) composer, (Integer) flags);
    }
}
