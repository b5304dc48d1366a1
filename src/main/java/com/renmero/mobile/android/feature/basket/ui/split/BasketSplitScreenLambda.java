/*
 * Captures a list and a map of basket content, failed payments, eight booleans, an int, product,
 * empty-cart, removal and banner callbacks, three one-argument functions and four more ints, and
 * replays them as a two-argument function. Each invoke passes all twenty-five captured values, in
 * declaration order, to BasketSplitScreenKt.updateBasketSplit. It adds the invoke arguments cast
 * to Composer and Integer, and returns that method's result. Fields are final and set only by the
 * constructor, so repeated invokes forward the same values.
 */
package com.renmero.mobile.android.feature.basket.ui.split;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments;
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.EmptyCartCallbacks;
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.RemoveRegularItemsCallbacks;
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.RemoveSmartShopItemsCallbacks;
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Raw Function2 with raw List and Map fields, so neither the invoke arguments nor the element
 * types of items and itemMap are type-checked here.
 */
public final class BasketSplitScreenLambda implements Function2 {
    /**
     * items and itemMap are stored as passed, and this class never reads their contents.
     */
    public final List items;
    public final Map itemMap;
    public final FailedPayments failedPayments;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final int number;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final boolean sixthFlag;
    public final boolean seventhFlag;
    public final ProductCallbacks productCallbacks;
    public final Function1 firstAction;
    public final Function1 secondAction;
    public final Function1 thirdAction;
    public final EmptyCartCallbacks emptyCartCallbacks;
    public final RemoveSmartShopItemsCallbacks removeSmartShopItemsCallbacks;
    public final RemoveRegularItemsCallbacks removeRegularItemsCallbacks;
    public final HorizontalBannerState horizontalBannerState;
    public final HorizontalBannerCallbacks horizontalBannerCallbacks;
    /**
     * eighthFlag is declared apart from the other seven booleans and follows
     * horizontalBannerCallbacks in both the constructor and the call below; it must keep that
     * position to line up with updateBasketSplit.
     */
    public final boolean eighthFlag;
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaults;

    /**
     * Stores each of the twenty-five parameters as given, without null checks.
     */
    public BasketSplitScreenLambda(List items, Map itemMap, FailedPayments failedPayments, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int number, boolean fourthFlag, boolean fifthFlag, boolean sixthFlag, boolean seventhFlag, ProductCallbacks productCallbacks, Function1 firstAction, Function1 secondAction, Function1 thirdAction, EmptyCartCallbacks emptyCartCallbacks, RemoveSmartShopItemsCallbacks removeSmartShopItemsCallbacks, RemoveRegularItemsCallbacks removeRegularItemsCallbacks, HorizontalBannerState horizontalBannerState, HorizontalBannerCallbacks horizontalBannerCallbacks, boolean eighthFlag, int changed, int changed1, int changed2, int defaults) {
        this.items = items;
        this.itemMap = itemMap;
        this.failedPayments = failedPayments;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.number = number;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.sixthFlag = sixthFlag;
        this.seventhFlag = seventhFlag;
        this.productCallbacks = productCallbacks;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.emptyCartCallbacks = emptyCartCallbacks;
        this.removeSmartShopItemsCallbacks = removeSmartShopItemsCallbacks;
        this.removeRegularItemsCallbacks = removeRegularItemsCallbacks;
        this.horizontalBannerState = horizontalBannerState;
        this.horizontalBannerCallbacks = horizontalBannerCallbacks;
        this.eighthFlag = eighthFlag;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // The argument order mirrors updateBasketSplit's parameters. With eight booleans, five
        // ints and three Function1 values, a swap among equal types compiles silently and shows
        // only as wrong behaviour. Casting throws ClassCastException if composer is not a Composer
        // or flags is not an Integer; a null value survives both casts.
        return BasketSplitScreenKt.updateBasketSplit(this.items, this.itemMap, this.failedPayments, this.firstFlag, this.secondFlag, this.thirdFlag, this.number, this.fourthFlag, this.fifthFlag, this.sixthFlag, this.seventhFlag, this.productCallbacks, this.firstAction, this.secondAction, this.thirdAction, this.emptyCartCallbacks, this.removeSmartShopItemsCallbacks, this.removeRegularItemsCallbacks, this.horizontalBannerState, this.horizontalBannerCallbacks, this.eighthFlag, this.changed, this.changed1, this.changed2, this.defaults, (Composer) composer, (Integer) flags);
    }
}
