package com.renmero.mobile.android.lib.product.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo;
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList;
import com.renmero.mobile.android.lib.product.ui.RegularCallbacks;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks;
import com.renmero.mobile.android.lib.product.ui.model.ProductId;
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel;
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Captures the arguments of a fuller card form (fifteen, with its masks), including the StateFlow
 * reference and the list index, and replays the first eight, whose positions and mask bits are
 * ComposableProductCard's, on ComposableProductCard: no composable takes the other seven. Every
 * invocation renders with the values fixed at construction.
 */
public final class ComposableProductCardLambda implements Function2 {

    public final Modifier modifier;

    public final ProductUIModel model;

    public final ProductId productId;

    public final int index;

    public final ProductCallbacks productCallbacks;

    public final QuickAddCallbacks quickAddCallbacks;

    public final RegularCallbacks regularCallbacks;

    public final AnalyticsProductList analyticsProductList;

    public final boolean isSelected;

    public final String screenName;

    public final CheckoutWalkInfo walkInfo;

    public final String substituteLabel;

    public final boolean isHighlighted;

    public final StateFlow stateFlow;

    public final Function1 onSizeChanged;

    public final int changedBits;

    public final int changedBits2;

    public final int changedBits3;

    /**
     * Arguments are stored in the positional order of the fuller card form. Two booleans
     * and two Strings sit among them, so a reordering compiles but swaps meaning, for example
     * isSelected with isHighlighted or screenName with substituteLabel.
     */
    public ComposableProductCardLambda(
            Modifier modifier,
            ProductUIModel model,
            ProductId productId,
            int index,
            ProductCallbacks productCallbacks,
            QuickAddCallbacks quickAddCallbacks,
            RegularCallbacks regularCallbacks,
            AnalyticsProductList analyticsProductList,
            boolean isSelected,
            String screenName,
            CheckoutWalkInfo walkInfo,
            String substituteLabel,
            boolean isHighlighted,
            StateFlow stateFlow,
            Function1 onSizeChanged,
            int changedBits,
            int changedBits2,
            int changedBits3) {
        this.modifier = modifier;
        this.model = model;
        this.productId = productId;
        this.index = index;
        this.productCallbacks = productCallbacks;
        this.quickAddCallbacks = quickAddCallbacks;
        this.regularCallbacks = regularCallbacks;
        this.analyticsProductList = analyticsProductList;
        this.isSelected = isSelected;
        this.screenName = screenName;
        this.walkInfo = walkInfo;
        this.substituteLabel = substituteLabel;
        this.isHighlighted = isHighlighted;
        this.stateFlow = stateFlow;
        this.onSizeChanged = onSizeChanged;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    /**
     * obj is cast to Composer; a wrong type throws ClassCastException. obj2 is not read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // index and the bit fields are ints copied at construction, so a card moved to another
        // position needs a new instance to receive its new index. The Composer goes before the
        // masks, as the Compose compiler orders them: the first $changed and the $default mask.
        ComposableProductCardKt.ComposableProductCard(
                this.modifier,
                this.model,
                this.productId,
                this.index,
                this.productCallbacks,
                this.quickAddCallbacks,
                this.regularCallbacks,
                this.analyticsProductList,
                (Composer) obj,
                this.changedBits,
                this.changedBits3);
        return kotlin.Unit.INSTANCE;
    }
}
