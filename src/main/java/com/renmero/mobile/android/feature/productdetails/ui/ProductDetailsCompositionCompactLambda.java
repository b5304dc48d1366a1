/*
 * Holds the sixteen objects and three ints that ProductDetailsCompositionCompact needs, and
 * repeats that call whenever invoke runs with a Composer. The constructor copies each argument
 * into a final field, so every call made by invoke sees the same references, and different inputs
 * need a new instance rather than a field update. invoke passes null for the one parameter this
 * class does not capture and marks that parameter through the third int.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsCallbacks;
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks;
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper;
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper;
import com.renmero.mobile.android.network.ImageUrlProvider;
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Same captured arguments as ProductDetailsCompositionLambda, in the same order, but replayed
 * through ProductDetailsCompositionCompact. A parameter added to one composition needs the
 * matching change here.
 */
public final class ProductDetailsCompositionCompactLambda implements Function2 {
    public final ProductDetailsViewState viewState;
    public final ProductReviewsState reviewsState;
    public final ProductDetailsCallbacks callbacks;
    public final BannerImagePresentationMapper bannerMapper;
    public final LegalBadgeMapper legalBadgeMapper;
    public final ReferencePriceUIMapper referencePriceMapper;
    public final ImageUrlProvider imageUrlProvider;
    public final Function1 onScrollChanged;
    public final Function0 onBackClick;
    public final Function1 onImageClick;
    public final Function1 onProductClick;
    /**
     * Only forwarded to the composable; this class never reads or collects it.
     */
    public final StateFlow stateFlow;
    public final ProductUiMapper productMapper;
    public final ProductCallbacks productCallbacks;
    public final QuickAddCallbacks quickAddCallbacks;
    public final ProductReviewsCallbacks reviewsCallbacks;
    /**
     * flagOne, flagTwo and flagThree go through as the three trailing int arguments after the
     * Composer, and only flagThree is altered when invoke runs.
     */
    public final int flagOne;
    public final int flagTwo;
    /**
     * Bit 16 is forced on when the call is made. A stored 0x5 is passed as 0x10005, and a value
     * that already has the bit passes unchanged, because OR never clears bits.
     */
    public final int flagThree;

    /**
     * Copies every argument into its field with no null checks, so a null reaches the composable
     * unchanged on each invoke.
     */
    public ProductDetailsCompositionCompactLambda(ProductDetailsViewState productDetailsViewState, ProductReviewsState productReviewsState, ProductDetailsCallbacks productDetailsCallbacks, BannerImagePresentationMapper bannerImagePresentationMapper, LegalBadgeMapper legalBadgeMapper, ReferencePriceUIMapper referencePriceUIMapper, ImageUrlProvider imageUrlProvider, Function1 onScrollChanged, Function0 onBackClick, Function1 onImageClick, Function1 onProductClick, StateFlow stateFlow, ProductUiMapper productUiMapper, ProductCallbacks productCallbacks, QuickAddCallbacks quickAddCallbacks, ProductReviewsCallbacks productReviewsCallbacks, int flagOne, int flagTwo, int flagThree) {
        this.viewState = productDetailsViewState;
        this.reviewsState = productReviewsState;
        this.callbacks = productDetailsCallbacks;
        this.bannerMapper = bannerImagePresentationMapper;
        this.legalBadgeMapper = legalBadgeMapper;
        this.referencePriceMapper = referencePriceUIMapper;
        this.imageUrlProvider = imageUrlProvider;
        this.onScrollChanged = onScrollChanged;
        this.onBackClick = onBackClick;
        this.onImageClick = onImageClick;
        this.onProductClick = onProductClick;
        this.stateFlow = stateFlow;
        this.productMapper = productUiMapper;
        this.productCallbacks = productCallbacks;
        this.quickAddCallbacks = quickAddCallbacks;
        this.reviewsCallbacks = productReviewsCallbacks;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    /**
     * The changed parameter is unused and the stored flags are passed instead. The composer
     * argument must be a Composer instance for the cast to succeed.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // onSortOptionSelected, which this version lacks, is left to its default (bit 16 of the defaults mask)
        ProductDetailsCompositionCompactKt.ProductDetailsCompositionCompact(this.viewState, this.reviewsState, this.callbacks, this.bannerMapper, this.legalBadgeMapper, this.referencePriceMapper, this.imageUrlProvider, this.onScrollChanged, this.onBackClick, this.onImageClick, this.onProductClick, this.stateFlow, this.productMapper, this.productCallbacks, this.quickAddCallbacks, this.reviewsCallbacks, null, (Composer) composer, this.flagOne, this.flagTwo, this.flagThree | (1 << 16));
        // Function2 requires an Object result, so Unit.INSTANCE is returned once the composable
        // call completes.
        return kotlin.Unit.INSTANCE;
    }
}
