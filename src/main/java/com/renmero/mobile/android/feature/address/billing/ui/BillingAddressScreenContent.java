/*
 * Packs every argument of BillingAddressBottomSheetContent into fields so the call can be repeated
 * later as a two-argument function. invoke receives the Composer, passes on the stored tabs,
 * addresses, selection, callbacks and masks unchanged, and returns Unit; its second argument is
 * not read.
 */
package com.renmero.mobile.android.feature.address.billing.ui;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.lib.address.domain.model.BillingAddressTab;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BillingAddressScreenContent implements Function2 {
    public final boolean $expanded;
    public final Function2 $itemContent;
    public final List $addresses;
    /**
     * $changed and $changedDefault are int masks passed through untouched to the content function;
     * nothing here alters them.
     */
    public final int $changed;
    public final int $changedDefault;
    public final BillingAddressTab $selectedTab;
    public final List $tabs;
    public final Function1 $onAddressClick;
    public final Function0 $onAddClick;
    public final Function0 $onBackClick;
    public final Function1 $onTabClick;

    /**
     * Stores references only; the lists and callbacks are not copied, so later changes to the
     * passed lists show up in the next invoke.
     */
    public BillingAddressScreenContent(List tabs, List addresses, BillingAddressTab selectedTab, boolean expanded, Function1 onTabClick, Function2 itemContent, Function1 onAddressClick, Function0 onAddClick, Function0 onBackClick, int changed, int changedDefault) {
        this.$tabs = tabs;
        this.$addresses = addresses;
        this.$selectedTab = selectedTab;
        this.$expanded = expanded;
        this.$onTabClick = onTabClick;
        this.$itemContent = itemContent;
        this.$onAddressClick = onAddressClick;
        this.$onAddClick = onAddClick;
        this.$onBackClick = onBackClick;
        this.$changed = changed;
        this.$changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the Composer, or the cast throws ClassCastException; it goes before the two masks, as the
        // Compose compiler orders them.
        BillingAddressBottomSheetScreenKt.BillingAddressBottomSheetContent(this.$tabs, this.$addresses, this.$selectedTab, this.$expanded, this.$onTabClick, this.$itemContent, this.$onAddressClick, this.$onAddClick, this.$onBackClick, (Composer) obj, this.$changed, this.$changedDefault);
        // Returning Unit satisfies the Function2 contract for a call made only for its effect.
        return kotlin.Unit.INSTANCE;
    }
}
