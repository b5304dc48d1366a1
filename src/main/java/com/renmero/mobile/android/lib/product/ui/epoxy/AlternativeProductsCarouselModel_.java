/*
 * Describes one alternative-products carousel row for an Epoxy list. It creates the
 * AlternativeProductsCarousel view in code, keeps three attributes (item count, header close
 * listener and nested models) set through chained setters, and pushes them onto the view when
 * bound. Binding against a previous model of this class writes only the attributes that differ,
 * while unbind removes the close listener and clears the items. equals and hashCode compare
 * values, but listeners only by whether they are set. The pre- and post-bind checks report a model
 * that changed after it was added.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

public class AlternativeProductsCarouselModel_ extends EpoxyModel<AlternativeProductsCarousel> implements GeneratedModel<AlternativeProductsCarousel>, AlternativeProductsCarouselModelBuilder {
    /**
     * Starts null. Because setCarouselModels refuses null, only a model that was never given a
     * list reaches addTo with null, and addTo then throws.
     */
    public List<? extends EpoxyModel<?>> carouselModels_List;
    /**
     * The bound, unbound and both visibility listeners count in equals and hashCode only by
     * whether they are set, not by which listener they hold.
     */
    public OnModelBoundListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> onBindListener_epoxyGeneratedModel;
    /**
     * Only its null-ness counts in equals, hashCode and the partial bind: when both models hold
     * non-null listeners, bind(object, previousModel) leaves the view's current listener in place.
     */
    public View.OnClickListener onHeaderClose_OnClickListener;
    public OnModelUnboundListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Only bit 1 is ever set or read, by setCarouselModels and addTo.
     */
    public final BitSet attributesSet = new BitSet(3);
    /**
     * Defaults to 0, and a full bind writes it to the view even if setNumberOfItems was never
     * called.
     */
    public int numberOfItems_Int = 0;

    /**
     * Returns its first argument unchanged, whatever the other two are.
     */
    @Override
    public int getSpanSize(int viewType, int totalSpanCount, int position) {
        return viewType;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Returning true makes Epoxy save and restore this view's state across recycling.
     */
    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    /**
     * Pushes all three attributes to the view. bind(object, previousModel) also falls back to this
     * when the previous model is of another class.
     */
    @Override
    public void bind(AlternativeProductsCarousel object) {
        super.bind(object);
        object.setNumberOfItems(this.numberOfItems_Int);
        object.setCloseButtonClickListener(this.onHeaderClose_OnClickListener);
        object.setModels(this.carouselModels_List);
    }

    @Override
    public void bind(AlternativeProductsCarousel object, EpoxyModel previousModel) {
        // A previous model of another class gives no baseline to compare against, so every
        // attribute is written.
        if (!(previousModel instanceof AlternativeProductsCarouselModel_)) {
            bind(object);
            return;
        }
        AlternativeProductsCarouselModel_ that = (AlternativeProductsCarouselModel_) previousModel;
        super.bind(object);
        // Example: previous count 4 and new count 4 skip setNumberOfItems, while a new count of 5
        // writes 5.
        int i10 = this.numberOfItems_Int;
        if (i10 != that.numberOfItems_Int) {
            object.setNumberOfItems(i10);
        }
        if ((this.onHeaderClose_OnClickListener == null) != (that.onHeaderClose_OnClickListener == null)) {
            object.setCloseButtonClickListener(this.onHeaderClose_OnClickListener);
        }
        List<? extends EpoxyModel<?>> list = this.carouselModels_List;
        // A null list matches only a null list; otherwise List.equals compares the nested models
        // element by element, and setModels runs only when they differ.
        if (list == null ? that.carouselModels_List != null : !list.equals(that.carouselModels_List)) {
            object.setModels(this.carouselModels_List);
        }
    }

    @Override
    public AlternativeProductsCarousel buildView(ViewGroup parent) {
        // The view uses the parent's Context and gets margin-aware params that fill the width and
        // wrap the content height.
        AlternativeProductsCarousel myControllerView = new AlternativeProductsCarousel(parent.getContext());
        myControllerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return myControllerView;
    }

    /**
     * Views come only from buildView, so there is no layout resource to return.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Each setter runs onMutation before writing and returns this, so calls can be chained.
     */
    public AlternativeProductsCarouselModel_ setNumberOfItems(int numberOfItems) {
        onMutation();
        this.numberOfItems_Int = numberOfItems;
        return this;
    }

    public AlternativeProductsCarouselModel_ setOnHeaderClose(View.OnClickListener onHeaderClose) {
        onMutation();
        this.onHeaderClose_OnClickListener = onHeaderClose;
        return this;
    }

    /**
     * A null value is rejected here, at the setter. Setting bit 1 is what lets the required-value
     * check in addTo pass.
     */
    public AlternativeProductsCarouselModel_ setCarouselModels(List<? extends EpoxyModel<?>> carouselModels) {
        if (carouselModels == null) {
            throw new IllegalArgumentException("carouselModels cannot be null");
        }
        this.attributesSet.set(1);
        onMutation();
        this.carouselModels_List = carouselModels;
        return this;
    }

    /**
     * The bound listener runs before validateStateHasNotChangedSinceAdded, which receives the
     * message about a change made during the bind call.
     */
    @Override
    public void handlePostBind(AlternativeProductsCarousel object, int position) {
        OnModelBoundListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AlternativeProductsCarousel object, int position) {
        // Runs before binding; a model altered after addTo fails here with the message passed in.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Both id overrides only narrow the return type, so id calls chain with this model's setters.
     */
    @Override
    public AlternativeProductsCarouselModel_ id(long id2) {
        super.id(id2);
        return this;
    }

    @Override
    public AlternativeProductsCarouselModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, AlternativeProductsCarousel object) {
        // The listener hears the change before the base implementation runs;
        // onVisibilityStateChanged keeps the same order.
        OnModelVisibilityChangedListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> listener = this.onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AlternativeProductsCarousel object) {
        OnModelVisibilityStateChangedListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> listener = this.onVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void unbind(AlternativeProductsCarousel object) {
        // The base unbind and the unbound listener run first. The view's close listener is then
        // removed and its items cleared, so a recycled view keeps no callback or nested models
        // from this model.
        super.unbind(object);
        OnModelUnboundListener<AlternativeProductsCarouselModel_, AlternativeProductsCarousel> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
        object.setCloseButtonClickListener(null);
        object.clearItems();
    }

    @Override
    public boolean equals(Object o10) {
        if (o10 == this) {
            return true;
        }
        if (!(o10 instanceof AlternativeProductsCarouselModel_)) {
            return false;
        }
        if (!super.equals(o10)) {
            return false;
        }
        AlternativeProductsCarouselModel_ that = (AlternativeProductsCarouselModel_) o10;
        // Listeners are compared by null-ness only, matching hashCode field by field, so models
        // that are equal here also hash alike.
        if ((this.onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (this.numberOfItems_Int != that.numberOfItems_Int) {
            return false;
        }
        List<? extends EpoxyModel<?>> list = this.carouselModels_List;
        if (list == null ? that.carouselModels_List != null : !list.equals(that.carouselModels_List)) {
            return false;
        }
        return (this.onHeaderClose_OnClickListener == null) == (that.onHeaderClose_OnClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the next field: 1 for a set listener and 0
        // otherwise, then the item count, the list's hash and the close listener's flag, with int
        // overflow wrapping. Example: with every listener null, 2 items and a null list, the
        // result is (h·31^5 + 2)·31^2, where h is the base hash.
        int result2 = ((((((((result * 31) + (this.onBindListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onUnbindListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31;
        int result3 = this.numberOfItems_Int;
        int result4 = (result2 + result3) * 31;
        List<? extends EpoxyModel<?>> list = this.carouselModels_List;
        int i10 = 0;
        int result5 = list != null ? list.hashCode() : 0;
        int result6 = (result4 + result5) * 31;
        if (this.onHeaderClose_OnClickListener != null) {
            i10 = 1;
        }
        return result6 + i10;
    }

    /**
     * Throws if setCarouselModels was never called. This check runs after the base and
     * addWithDebugValidation steps.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.attributesSet.get(1)) {
            throw new IllegalStateException("A value is required for carouselModels");
        }
    }

    @Override
    public String toString() {
        // Only the three attributes appear in the text; the other listeners are left out.
        return "AlternativeProductsCarouselModel_{numberOfItems_Int=" + this.numberOfItems_Int + ", carouselModels_List=" + this.carouselModels_List + ", onHeaderClose_OnClickListener=" + this.onHeaderClose_OnClickListener + "}" + super.toString();
    }
}
