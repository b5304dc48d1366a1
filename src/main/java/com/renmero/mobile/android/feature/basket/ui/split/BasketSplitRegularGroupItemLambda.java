/*
 * Captures a regular basket group, its failed payments, seven booleans, an int, several callback
 * objects, two one-argument functions, banner state and three more ints, and replays them as a
 * two-argument function. Each invoke passes every captured value, in declaration order, to
 * BasketSplitScreenKt.updateSingleCheckoutGroup. It then adds the two invoke arguments cast to
 * Composer and Integer, and returns that method's result. All fields are final and set once in the
 * constructor, so every invoke on one instance forwards the same captured values.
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
 * Implements the raw Function2, so invoke receives and returns plain Object, and the caller must
 * supply a Composer first and an Integer second.
 */
public final class BasketSplitRegularGroupItemLambda implements Function2 {
    public final BasketSplitGroupUI.Regular group;
    public final FailedPayments failedPayments;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int number;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final boolean sixthFlag;
    public final ProductCallbacks productCallbacks;
    public final Function1 firstAction;
    public final Function1 secondAction;
    public final EmptyCartCallbacks emptyCartCallbacks;
    public final RemoveSmartShopItemsCallbacks removeSmartShopItemsCallbacks;
    public final RemoveRegularItemsCallbacks removeRegularItemsCallbacks;
    public final HorizontalBannerState horizontalBannerState;
    public final HorizontalBannerCallbacks horizontalBannerCallbacks;
    public final boolean seventhFlag;
    /**
     * changed, changed1 and defaults are never read here; they are handed on as ints to
     * updateSingleCheckoutGroup with the other captured values.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Each parameter is stored as given in the field of the same name, with no null check.
     */
    public BasketSplitRegularGroupItemLambda(BasketSplitGroupUI.Regular group, FailedPayments failedPayments, boolean firstFlag, boolean secondFlag, int number, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, boolean sixthFlag, ProductCallbacks productCallbacks, Function1 firstAction, Function1 secondAction, EmptyCartCallbacks emptyCartCallbacks, RemoveSmartShopItemsCallbacks removeSmartShopItemsCallbacks, RemoveRegularItemsCallbacks removeRegularItemsCallbacks, HorizontalBannerState horizontalBannerState, HorizontalBannerCallbacks horizontalBannerCallbacks, boolean seventhFlag, int changed, int changed1, int defaults) {
        this.group = group;
        this.failedPayments = failedPayments;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.number = number;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.sixthFlag = sixthFlag;
        this.productCallbacks = productCallbacks;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.emptyCartCallbacks = emptyCartCallbacks;
        this.removeSmartShopItemsCallbacks = removeSmartShopItemsCallbacks;
        this.removeRegularItemsCallbacks = removeRegularItemsCallbacks;
        this.horizontalBannerState = horizontalBannerState;
        this.horizontalBannerCallbacks = horizontalBannerCallbacks;
        this.seventhFlag = seventhFlag;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // The arguments keep the exact order of updateSingleCheckoutGroup's parameters; neighbours
        // share types (seven booleans, four ints), so swapping two of them still compiles but
        // sends the wrong values. A non-Composer first argument or a non-Integer second argument
        // makes its cast throw ClassCastException, while null passes both casts.
        return BasketSplitScreenKt.updateSingleCheckoutGroup(this.group, this.failedPayments, this.firstFlag, this.secondFlag, this.number, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.sixthFlag, this.productCallbacks, this.firstAction, this.secondAction, this.emptyCartCallbacks, this.removeSmartShopItemsCallbacks, this.removeRegularItemsCallbacks, this.horizontalBannerState, this.horizontalBannerCallbacks, this.seventhFlag, this.changed, this.changed1, this.defaults, (Composer) composer, (Integer) flags);
    }
}
