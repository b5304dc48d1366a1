/*
 * Keeps the carousel's title, item list, see-all callback, product and quick-add callbacks,
 * analytics list, a StateFlow and two change masks. On each invoke it renders ProductCardsCarousel
 * with them and the received Composer, then returns Unit. The fields are fixed at construction, so
 * a new title or item list needs a new instance.
 */
package com.renmero.mobile.android.lib.product.ui.composables;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks;
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class ProductCardsCarouselLambda implements Function2 {

    public final String title;

    /**
     * The list reference is stored as given and invoke passes that same reference, so the carousel
     * sees whatever the list holds when it renders.
     */
    public final List items;

    public final Function0 onSeeAllClick;

    public final ProductCallbacks productCallbacks;

    public final QuickAddCallbacks quickAddCallbacks;

    public final AnalyticsProductList analyticsProductList;

    public final StateFlow stateFlow;

    /**
     * Only two masks here, against three for the wider card wrappers; both follow the Composer in
     * ProductCardsCarousel's parameter order.
     */
    public final int changedBits;

    public final int changedBits2;

    public ProductCardsCarouselLambda(
            String title,
            List items,
            Function0 onSeeAllClick,
            ProductCallbacks productCallbacks,
            QuickAddCallbacks quickAddCallbacks,
            AnalyticsProductList analyticsProductList,
            StateFlow stateFlow,
            int changedBits,
            int changedBits2) {
        this.title = title;
        this.items = items;
        this.onSeeAllClick = onSeeAllClick;
        this.productCallbacks = productCallbacks;
        this.quickAddCallbacks = quickAddCallbacks;
        this.analyticsProductList = analyticsProductList;
        this.stateFlow = stateFlow;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * Same argument rules as the other wrappers: obj is cast to Composer; obj2 is not read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProductCardsCarouselKt.ProductCardsCarousel(
                this.title,
                this.items,
                this.onSeeAllClick,
                this.productCallbacks,
                this.quickAddCallbacks,
                this.analyticsProductList,
                this.stateFlow,
                (Composer) obj,
                this.changedBits,
                this.changedBits2);
        return kotlin.Unit.INSTANCE;
    }
}
