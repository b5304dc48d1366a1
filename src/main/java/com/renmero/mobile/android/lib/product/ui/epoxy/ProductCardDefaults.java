/*
 * Fills in defaults for the optional parameters of ProductCardFactory.productCard. A caller passes
 * every argument plus a bit mask, and each argument whose bit is set is replaced before the
 * factory call. References default to null, booleans to false, and margins to a new Margins built
 * from R.dimen.t twice. The bit for each parameter is 1 shifted left by its position, counting
 * productItem as position 0, so productId uses 0x2 and productCallbacks 0x20.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo;
import com.renmero.mobile.android.core.common.domain.model.ProductItem;
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList;
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus;
import com.renmero.mobile.android.core.common.ui.Margins;
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState;
import com.renmero.mobile.android.lib.product.R;
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs;
import com.renmero.mobile.android.lib.product.ui.model.ProductId;
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks;

import kotlin.jvm.functions.Function1;

public abstract class ProductCardDefaults {
    // Substitutes the default value for every argument whose bit is set in defaultsMask.
    public static EpoxyModel productCard$default(ProductCardFactory productCardFactory, ProductItem productItem, ProductId productId, Function1 firstAction, Function1 secondAction, int index, ProductCallbacks productCallbacks, EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback, boolean firstFlag, String firstText, SubstituteStatus substituteStatus, String secondText, Boolean nullableFlag, boolean secondFlag, String thirdText, CheckoutWalkInfo checkoutWalkInfo, ProductAlternativesViewState productAlternativesViewState, String fourthText, Integer num, boolean thirdFlag, boolean fourthFlag, QuickAddCallbacks quickAddCallbacks, AnalyticsProductList analyticsProductList, boolean fifthFlag, String fifthText, Margins margins, ProductUIConfigs productUIConfigs, ProductCardBanner productCardBanner, int defaultsMask, Object superCallMarker) {
        // A non-null marker means a super call, which this form refuses.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: productCard");
        }
        // Example: a mask of 0x22 replaces productId and productCallbacks with null and passes
        // every other argument as given, while 0x1000000 alone swaps margins for the default
        // Margins. The bits for productItem, both actions, index, the span size callback and
        // productUIConfigs are never read, so those values always pass through unchanged.
        return productCardFactory.productCard(productItem, (defaultsMask & 0x2) != 0 ? null : productId, firstAction, secondAction, index,
                (defaultsMask & 0x20) != 0 ? null : productCallbacks, spanSizeOverrideCallback,
                (defaultsMask & 0x80) != 0 ? false : firstFlag, (defaultsMask & 0x100) != 0 ? null : firstText,
                (defaultsMask & 0x200) != 0 ? null : substituteStatus, (defaultsMask & 0x400) != 0 ? null : secondText,
                (defaultsMask & 0x800) != 0 ? null : nullableFlag, (defaultsMask & 0x1000) != 0 ? false : secondFlag,
                (defaultsMask & 0x2000) != 0 ? null : thirdText, (defaultsMask & 0x4000) != 0 ? null : checkoutWalkInfo,
                (defaultsMask & 0x8000) != 0 ? null : productAlternativesViewState, (defaultsMask & 0x10000) != 0 ? null : fourthText,
                (defaultsMask & 0x20000) != 0 ? null : num, (defaultsMask & 0x40000) != 0 ? false : thirdFlag,
                (defaultsMask & 0x80000) != 0 ? false : fourthFlag, (defaultsMask & 0x100000) != 0 ? null : quickAddCallbacks,
                (defaultsMask & 0x200000) != 0 ? null : analyticsProductList, (defaultsMask & 0x400000) != 0 ? false : fifthFlag,
                (defaultsMask & 0x800000) != 0 ? null : fifthText,
                (defaultsMask & 0x1000000) != 0 ? new Margins(R.dimen.t, R.dimen.t) : margins, productUIConfigs,
                (defaultsMask & 0x4000000) != 0 ? null : productCardBanner);
    }
}
