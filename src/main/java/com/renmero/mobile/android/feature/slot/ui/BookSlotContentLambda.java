/*
 * Captures every argument BookSlotContent needs, so the composable can be called again later
 * through a two-argument function, the shape Compose uses for restart callbacks. The constructor
 * copies the twenty-four values into final fields. invoke passes them back in declaration order,
 * casts its first argument to the composer, and returns Kotlin's Unit. Because the fields are
 * final, an instance always replays the values it was built with, so new state needs a new
 * instance.
 */
package com.renmero.mobile.android.feature.slot.ui;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.feature.SlotViewState;
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListCallback;
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListViewState;
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListCallback;
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListViewState;
import com.renmero.mobile.android.feature.slot.ui.slot.GridSlotContentCallbacks;
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingCallbacks;
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes the book slot composable with the captured arguments.
public final class BookSlotContentLambda implements Function2 {
    /**
     * The screen-level state. The fields from here to secondSlotViewState are the view states
     * handed to BookSlotContent unchanged.
     */
    public final BookSlotViewState $mainBookSlotViewState;
    public final DeliveryAddressListViewState $deliveryAddressListViewState;
    public final SlotViewState $slotViewState;
    public final CollectionAddressListViewState $collectionAddressListViewState;
    /**
     * The second slot state shares the SlotViewState type with $slotViewState. Swapping the two
     * when constructing still compiles, and each would then show the other's data.
     */
    public final SlotViewState $secondSlotViewState;
    /**
     * Captured as a primitive, so later changes to the caller's page index do not reach this
     * instance.
     */
    public final int $pageIndex;
    /**
     * The three Function1 fields share a raw type, so only their position in the constructor keeps
     * them apart.
     */
    public final Function1 $onFirstCallback;
    public final Function1 $onSecondCallback;
    public final Function1 $onThirdCallback;
    public final DeliveryAddressListCallback $deliveryAddressListCallback;
    public final CollectionAddressListCallback $collectionAddressListCallback;
    /**
     * The delivery and collection grid callbacks also share a type, as do the two
     * SlotBookingCallbacks below, so positional order is the only guard between them.
     */
    public final GridSlotContentCallbacks $deliveryGridSlotContentCallbacks;
    public final GridSlotContentCallbacks $collectionGridSlotContentCallbacks;
    public final SlotBookingCallbacks $slotBookingCallbacks;
    public final SlotBookingCallbacks $secondSlotBookingCallbacks;
    /**
     * The four Function0 fields take no arguments. Like the others, they are stored as given and
     * never called in this class.
     */
    public final Function0 $onEnterCode;
    public final Function0 $onEditAddress;
    public final Function0 $onLearnMore;
    public final Function0 $onSecondPageVisible;
    public final HorizontalBannerCallbacks $horizontalBannerCallbacks;
    public final Function1 $onFifthCallback;
    public final int $columnCount;
    public final int $spanCount;
    public final int $itemCount;

    /**
     * Parameters are assigned by name, so the constructor order only has to agree with its
     * callers. Nothing is checked, so nulls are stored and forwarded as given.
     */
    public BookSlotContentLambda(BookSlotViewState mainBookSlotViewState,
            DeliveryAddressListViewState deliveryAddressListViewState, SlotViewState slotViewState,
            CollectionAddressListViewState collectionAddressListViewState, SlotViewState secondSlotViewState,
            int pageIndex, Function1 onFirstCallback, Function1 onSecondCallback, Function1 onThirdCallback,
            DeliveryAddressListCallback deliveryAddressListCallback,
            CollectionAddressListCallback collectionAddressListCallback,
            GridSlotContentCallbacks deliveryGridSlotContentCallbacks,
            GridSlotContentCallbacks collectionGridSlotContentCallbacks, SlotBookingCallbacks slotBookingCallbacks,
            SlotBookingCallbacks secondSlotBookingCallbacks, Function0 onEnterCode, Function0 onEditAddress,
            Function0 onLearnMore, Function0 onSecondPageVisible, HorizontalBannerCallbacks horizontalBannerCallbacks,
            Function1 onFifthCallback, int columnCount, int spanCount, int itemCount) {
        this.$mainBookSlotViewState = mainBookSlotViewState;
        this.$deliveryAddressListViewState = deliveryAddressListViewState;
        this.$slotViewState = slotViewState;
        this.$collectionAddressListViewState = collectionAddressListViewState;
        this.$secondSlotViewState = secondSlotViewState;
        this.$pageIndex = pageIndex;
        this.$onFirstCallback = onFirstCallback;
        this.$onSecondCallback = onSecondCallback;
        this.$onThirdCallback = onThirdCallback;
        this.$deliveryAddressListCallback = deliveryAddressListCallback;
        this.$collectionAddressListCallback = collectionAddressListCallback;
        this.$deliveryGridSlotContentCallbacks = deliveryGridSlotContentCallbacks;
        this.$collectionGridSlotContentCallbacks = collectionGridSlotContentCallbacks;
        this.$slotBookingCallbacks = slotBookingCallbacks;
        this.$secondSlotBookingCallbacks = secondSlotBookingCallbacks;
        this.$onEnterCode = onEnterCode;
        this.$onEditAddress = onEditAddress;
        this.$onLearnMore = onLearnMore;
        this.$onSecondPageVisible = onSecondPageVisible;
        this.$horizontalBannerCallbacks = horizontalBannerCallbacks;
        this.$onFifthCallback = onFifthCallback;
        this.$columnCount = columnCount;
        this.$spanCount = spanCount;
        this.$itemCount = itemCount;
    }

    /**
     * invoke can run any number of times. Each call re-runs BookSlotContent with the same captured
     * values, and only the composer can differ between calls.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The composer arrives as Object and is cast; it goes before the three change masks, as the Compose compiler
        // orders them. An argument that is not a Composer throws ClassCastException here.
        BookSlotContentKt.BookSlotContent(this.$mainBookSlotViewState, this.$deliveryAddressListViewState,
                this.$slotViewState, this.$collectionAddressListViewState, this.$secondSlotViewState, this.$pageIndex,
                this.$onFirstCallback, this.$onSecondCallback, this.$onThirdCallback, this.$deliveryAddressListCallback,
                this.$collectionAddressListCallback, this.$deliveryGridSlotContentCallbacks,
                this.$collectionGridSlotContentCallbacks, this.$slotBookingCallbacks, this.$secondSlotBookingCallbacks,
                this.$onEnterCode, this.$onEditAddress, this.$onLearnMore, this.$onSecondPageVisible,
                this.$horizontalBannerCallbacks, this.$onFifthCallback, (Composer) composer, this.$columnCount | 1,
                this.$spanCount, this.$itemCount);
        // A Function2 whose Kotlin result type is Unit must still return an object on the JVM, so
        // the shared Unit.INSTANCE is returned instead of null.
        return kotlin.Unit.INSTANCE;
    }
}
