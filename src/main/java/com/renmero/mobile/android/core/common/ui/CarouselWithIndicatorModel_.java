/*
 * Describes one CarouselWithIndicator row for an Epoxy controller. The setters record the
 * carousel's model list and listeners, addTo insists that the list was set, buildView creates the
 * view in code, and bind pushes the list onto it. When Epoxy rebinds a view that last showed
 * another model of this class, bind compares the two lists and calls setCarouselModels only if
 * they differ. equals and hashCode use the list plus only the presence of each listener, so
 * replacing one non-null listener with another does not count as a change.
 */
package com.renmero.mobile.android.core.common.ui;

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

public class CarouselWithIndicatorModel_ extends EpoxyModel<CarouselWithIndicator> implements GeneratedModel<CarouselWithIndicator>, CarouselWithIndicatorModelBuilder {
    /**
     * The models the carousel shows. It stays null until setCarouselModels accepts a non-null
     * list, and the list is kept by reference, not copied.
     */
    public List<? extends EpoxyModel<?>> carouselModels_List;
    public OnModelBoundListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onBindListener;
    public OnModelUnboundListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onUnbindListener;
    public OnModelVisibilityChangedListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onVisibilityChangedListener;
    public OnModelVisibilityStateChangedListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onVisibilityStateChangedListener;
    /**
     * Bit 0 is set once setCarouselModels has stored a list. addTo reads it to enforce that value.
     * No shown code clears it.
     */
    public final BitSet assignedFlags = new BitSet(1);

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // This check runs after the base registration and debug validation, so a row added without
        // a list fails here with an IllegalStateException.
        if (this.assignedFlags.get(0)) {
            return;
        }
        throw new IllegalStateException("A value is required for carouselModels");
    }

    @Override
    public void bind(CarouselWithIndicator carouselWithIndicator) {
        super.bind(carouselWithIndicator);
        carouselWithIndicator.setCarouselModels(this.carouselModels_List);
    }

    /**
     * Partial rebind. If the previous model is of another class, nothing can be compared, so it
     * falls back to the full bind.
     */
    @Override
    public void bind(CarouselWithIndicator carouselWithIndicator, EpoxyModel<?> epoxyModel) {
        if (!(epoxyModel instanceof CarouselWithIndicatorModel_)) {
            bind(carouselWithIndicator);
            return;
        }
        CarouselWithIndicatorModel_ carouselWithIndicatorModel_ = (CarouselWithIndicatorModel_) epoxyModel;
        super.bind(carouselWithIndicator);
        List<? extends EpoxyModel<?>> list = this.carouselModels_List;
        List<? extends EpoxyModel<?>> otherList = carouselWithIndicatorModel_.carouselModels_List;
        // This is a null-safe comparison. If the lists are equal, including both null, the method
        // returns without touching the view. Example: old [A, B] and new [A, B] gives no call,
        // while old [A] and new [A, B] calls setCarouselModels with the new list.
        if (list != null) {
            if (list.equals(otherList)) {
                return;
            }
        } else if (otherList == null) {
            return;
        }
        carouselWithIndicator.setCarouselModels(this.carouselModels_List);
    }

    @Override
    public CarouselWithIndicator buildView(ViewGroup viewGroup) {
        // The view is built from the parent's context and given full width and wrap-content
        // height. For that reason getDefaultLayout has no layout resource to supply.
        CarouselWithIndicator carouselWithIndicator = new CarouselWithIndicator(viewGroup.getContext());
        carouselWithIndicator.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return carouselWithIndicator;
    }

    /**
     * Returning the whole span count makes the row fill a full grid row. For example, it takes 3
     * of 3 columns.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public void handlePostBind(CarouselWithIndicator carouselWithIndicator, int position) {
        OnModelBoundListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onModelBoundListener = this.onBindListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, carouselWithIndicator, position);
        }
        // This check runs after the bound listener, so any change to the model made during
        // binding, including by that listener, is reported with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, CarouselWithIndicator carouselWithIndicator, int position) {
        // Before binding, the model's current state is checked against the state recorded when it
        // was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CarouselWithIndicator carouselWithIndicator) {
        OnModelVisibilityChangedListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The user listener is told first, and the base class is updated afterwards.
            onModelVisibilityChangedListener.onVisibilityChanged(this, carouselWithIndicator, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, carouselWithIndicator);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CarouselWithIndicator carouselWithIndicator) {
        OnModelVisibilityStateChangedListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, carouselWithIndicator, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, carouselWithIndicator);
    }

    @Override
    public void unbind(CarouselWithIndicator carouselWithIndicator) {
        // The base unbind runs first, and only then is the optional unbind listener told.
        super.unbind(carouselWithIndicator);
        OnModelUnboundListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onModelUnboundListener = this.onUnbindListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, carouselWithIndicator);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CarouselWithIndicatorModel_) || !super.equals(obj)) {
            return false;
        }
        CarouselWithIndicatorModel_ carouselWithIndicatorModel_ = (CarouselWithIndicatorModel_) obj;
        // Listeners count only by whether they are set. Two models with different non-null bind
        // listeners pass this test.
        if ((this.onBindListener == null) != (carouselWithIndicatorModel_.onBindListener == null) || (this.onUnbindListener == null) != (carouselWithIndicatorModel_.onUnbindListener == null) || (this.onVisibilityStateChangedListener == null) != (carouselWithIndicatorModel_.onVisibilityStateChangedListener == null) || (this.onVisibilityChangedListener == null) != (carouselWithIndicatorModel_.onVisibilityChangedListener == null)) {
            return false;
        }
        List<? extends EpoxyModel<?>> list = this.carouselModels_List;
        List<? extends EpoxyModel<?>> otherList = carouselWithIndicatorModel_.carouselModels_List;
        return list != null ? list.equals(otherList) : otherList == null;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Asks Epoxy to save this view's state when it is recycled and restore it on a later bind.
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the base hash and a 0 or 1 for each of the four listeners, multiplying by 31 at
        // each step, then adds the list's hash, which matches the fields used by equals. Example:
        // with base hash h and no listeners, the result is h·31⁵ plus the list hash, with int
        // overflow wrapping.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBindListener != null ? 1 : 0)) * 31) + (this.onUnbindListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener == null ? 0 : 1)) * 31;
        List<? extends EpoxyModel<?>> list = this.carouselModels_List;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public CarouselWithIndicatorModel_ onUnbind(OnModelUnboundListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onModelUnboundListener) {
        // onMutation runs before the assignment, so a change the base class rejects leaves the old
        // listener in place.
        onMutation();
        this.onUnbindListener = onModelUnboundListener;
        return this;
    }

    @Override
    public String toString() {
        return "CarouselWithIndicatorModel_{carouselModels_List=" + this.carouselModels_List + "}" + super.toString();
    }

    /**
     * The view comes from buildView, so asking for a layout resource is an error.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public CarouselWithIndicatorModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CarouselWithIndicatorModel_ setCarouselModels(List<? extends EpoxyModel<?>> list) {
        // Null is refused with IllegalArgumentException before any state changes. A valid list
        // first marks bit 0 for addTo and then replaces the stored list.
        if (list != null) {
            this.assignedFlags.set(0);
            onMutation();
            this.carouselModels_List = list;
            return this;
        }
        throw new IllegalArgumentException("carouselModels cannot be null");
    }

    /**
     * Lets callers typed as the builder interface set a text id. It delegates to id(CharSequence),
     * which returns this model.
     */
    @Override
    public CarouselWithIndicatorModelBuilder withId(CharSequence charSequence) {
        return id(charSequence);
    }

    @Override
    public CarouselWithIndicatorModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }
}
