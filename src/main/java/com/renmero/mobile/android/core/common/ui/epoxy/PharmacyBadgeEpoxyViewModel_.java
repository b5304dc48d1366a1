/*
 * Describes one PharmacyBadgeEpoxyView row for an Epoxy controller, carrying an optional click
 * listener. bind passes the listener to the view through setCallback, and unbind clears it. No
 * value is required, so addTo does only the base registration and debug validation. equals and
 * hashCode look at the click listener and the four lifecycle listeners only by whether each is
 * set. buildView creates the view in code at full width, so no layout resource is used.
 */
package com.renmero.mobile.android.core.common.ui.epoxy;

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

public class PharmacyBadgeEpoxyViewModel_ extends EpoxyModel<PharmacyBadgeEpoxyView> implements GeneratedModel<PharmacyBadgeEpoxyView>, PharmacyBadgeEpoxyViewModelBuilder {
    /**
     * Starts as null. Null is an allowed value and is handed to setCallback unchanged.
     */
    public View.OnClickListener clickListener_OnClickListener = null;
    public OnModelBoundListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onBindListener;
    public OnModelUnboundListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onUnbindListener;
    public OnModelVisibilityChangedListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onVisibilityChangedListener;
    public OnModelVisibilityStateChangedListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onVisibilityStateChangedListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // No field is mandatory, so unlike a model with required values there is no extra check
        // after validation.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void bind(PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView) {
        super.bind(pharmacyBadgeEpoxyView);
        // A full bind always sets the callback, even when it is null.
        pharmacyBadgeEpoxyView.setCallback(this.clickListener_OnClickListener);
    }

    @Override
    public void bind(PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView, EpoxyModel<?> epoxyModel) {
        // If the previous model is of another class, nothing can be compared, so a full bind sets
        // the callback.
        if (!(epoxyModel instanceof PharmacyBadgeEpoxyViewModel_)) {
            bind(pharmacyBadgeEpoxyView);
            return;
        }
        PharmacyBadgeEpoxyViewModel_ pharmacyBadgeEpoxyViewModel_ = (PharmacyBadgeEpoxyViewModel_) epoxyModel;
        super.bind(pharmacyBadgeEpoxyView);
        // The click listener is compared only by whether it is set.
        if ((this.clickListener_OnClickListener == null) != (pharmacyBadgeEpoxyViewModel_.clickListener_OnClickListener == null)) {
            // The callback is set only when exactly one of the two models has a listener. Example:
            // old null and new set, or old set and new null.
            pharmacyBadgeEpoxyView.setCallback(this.clickListener_OnClickListener);
        }
    }

    @Override
    public PharmacyBadgeEpoxyView buildView(ViewGroup viewGroup) {
        PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView = new PharmacyBadgeEpoxyView(viewGroup.getContext());
        // The view is made from the parent's context, full width and wrapping its height.
        pharmacyBadgeEpoxyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return pharmacyBadgeEpoxyView;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole span count makes the badge fill a full grid row.
        return spanCount;
    }

    @Override
    public void handlePostBind(PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView, int position) {
        OnModelBoundListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onModelBoundListener = this.onBindListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, pharmacyBadgeEpoxyView, position);
        }
        // This check runs after the bound listener, so changes made while binding are reported
        // with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView, int position) {
        // Before binding, the model's state is checked against what was recorded when it was
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView) {
        OnModelVisibilityChangedListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The user listener runs before the base class is updated.
            onModelVisibilityChangedListener.onVisibilityChanged(this, pharmacyBadgeEpoxyView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, pharmacyBadgeEpoxyView);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView) {
        OnModelVisibilityStateChangedListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, pharmacyBadgeEpoxyView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, pharmacyBadgeEpoxyView);
    }

    @Override
    public void unbind(PharmacyBadgeEpoxyView pharmacyBadgeEpoxyView) {
        // The base unbind and the optional unbind listener run before the callback is cleared.
        super.unbind(pharmacyBadgeEpoxyView);
        OnModelUnboundListener<PharmacyBadgeEpoxyViewModel_, PharmacyBadgeEpoxyView> onModelUnboundListener = this.onUnbindListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, pharmacyBadgeEpoxyView);
        }
        // Clearing the callback means a recycled view does not keep this model's click handler.
        pharmacyBadgeEpoxyView.setCallback(null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PharmacyBadgeEpoxyViewModel_) || !super.equals(obj)) {
            return false;
        }
        PharmacyBadgeEpoxyViewModel_ pharmacyBadgeEpoxyViewModel_ = (PharmacyBadgeEpoxyViewModel_) obj;
        // The four lifecycle listeners count only by whether they are set, like the click
        // listener.
        if ((this.onBindListener == null) != (pharmacyBadgeEpoxyViewModel_.onBindListener == null) || (this.onUnbindListener == null) != (pharmacyBadgeEpoxyViewModel_.onUnbindListener == null) || (this.onVisibilityStateChangedListener == null) != (pharmacyBadgeEpoxyViewModel_.onVisibilityStateChangedListener == null) || (this.onVisibilityChangedListener == null) != (pharmacyBadgeEpoxyViewModel_.onVisibilityChangedListener == null)) {
            return false;
        }
        // The click listener is compared the same way, only by presence.
        return (this.clickListener_OnClickListener == null) == (pharmacyBadgeEpoxyViewModel_.clickListener_OnClickListener == null);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds the base hash with a 0 or 1 for each of the four listeners and the click listener,
        // multiplying by 31 between steps. Example: with base hash h and nothing set, the result
        // is h·31⁵, with int overflow wrapping.
        return (((((((((super.hashCode() * 31) + (this.onBindListener != null ? 1 : 0)) * 31) + (this.onUnbindListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31) + (this.clickListener_OnClickListener == null ? 0 : 1);
    }

    @Override
    public PharmacyBadgeEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "PharmacyBadgeEpoxyViewModel_{callback_OnClickListener=" + this.clickListener_OnClickListener + "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public PharmacyBadgeEpoxyViewModelBuilder withId(CharSequence charSequence) {
        // Lets callers typed as the builder interface set a text id by delegating to
        // id(CharSequence).
        return id(charSequence);
    }

    @Override
    public PharmacyBadgeEpoxyViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public PharmacyBadgeEpoxyViewModel_ clickListener(View.OnClickListener onClickListener) {
        // onMutation runs before the assignment, so a rejected change leaves the old listener in
        // place.
        onMutation();
        this.clickListener_OnClickListener = onClickListener;
        return this;
    }
}
