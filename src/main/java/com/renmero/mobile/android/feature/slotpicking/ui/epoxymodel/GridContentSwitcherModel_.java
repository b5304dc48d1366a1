/*
 * Extends GridContentSwitcherModel, whose state is read here through getters and isSelected. On
 * top of it this class adds chainable setters, optional lifecycle listeners and value-based
 * equality for an Epoxy list. Each setter calls onMutation and then the matching superclass
 * setter. addTo attaches the model and records its hashCode, which is checked again in
 * handlePreBind and handlePostBind. equals and hashCode cover the selected flag but only the
 * presence of the two click listeners, so toggling selection changes the model while replacing one
 * listener with another does not.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class GridContentSwitcherModel_ extends GridContentSwitcherModel implements GeneratedModel<GridContentSwitcherModel.Holder>, GridContentSwitcherModelBuilder {
    public OnModelBoundListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> boundListener;
    public OnModelUnboundListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> visibilityChangedListener;

    @Override
    public Holder createNewHolder(ViewParent viewParent) {
        // Each new view gets its own Holder instance, so holders are never shared between rows.
        return new Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, Holder holder, int i) {
        // Fails if a setter changed hashed state between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(Holder holder, int i) {
        OnModelBoundListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, holder, i);
        }
        // The bound listener runs after bind, and then the same check runs again to catch changes
        // made during bind or by the listener.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void unbind(Holder holder) {
        // Base unbind runs before the unbound listener is told which holder was released.
        super.unbind(holder);
        OnModelUnboundListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Holder holder) {
        OnModelVisibilityChangedListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The listener runs before the base class handles the same visibility values.
            onModelVisibilityChangedListener.onVisibilityChanged(this, holder, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, holder);
    }

    @Override
    public void onVisibilityStateChanged(int i, Holder holder) {
        OnModelVisibilityStateChangedListener<GridContentSwitcherModel_, GridContentSwitcherModel.Holder> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, i);
        }
        super.onVisibilityStateChanged(i, holder);
    }

    @Override
    public GridContentSwitcherModel_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        // Stores the callback through the base spanSizeOverride, which Epoxy asks for this row's
        // span.
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public GridContentSwitcherModelBuilder withId(CharSequence charSequence) {
        return id(charSequence);
    }

    @Override
    public GridContentSwitcherModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public GridContentSwitcherModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public GridContentSwitcherModel_ standardSlotsClickListener(View.OnClickListener onClickListener) {
        // onMutation runs first, so a change made after the model was added to a controller can be
        // flagged before the listener is stored.
        onMutation();
        super.setStandardSlotsClickListener(onClickListener);
        return this;
    }

    @Override
    public GridContentSwitcherModel_ saverSlotsClickListener(View.OnClickListener onClickListener) {
        onMutation();
        super.setSaverSlotsClickListener(onClickListener);
        return this;
    }

    @Override
    public GridContentSwitcherModel_ selected(boolean z) {
        onMutation();
        // selected is the only field here that is compared by value, so flipping it changes equals
        // and hashCode and makes Epoxy rebind the row.
        super.setSelected(z);
        return this;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The hashCode is recorded once the model is attached, and it is the baseline for the
        // pre-bind and post-bind checks.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GridContentSwitcherModel_)) {
            return false;
        }
        // super.equals covers the base model state, such as the id, before the fields of this
        // class.
        if (!super.equals(obj)) {
            return false;
        }
        GridContentSwitcherModel_ gridContentSwitcherModel_ = (GridContentSwitcherModel_) obj;
        if ((this.boundListener == null) != (gridContentSwitcherModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (gridContentSwitcherModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (gridContentSwitcherModel_.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (gridContentSwitcherModel_.visibilityChangedListener == null)) {
            return false;
        }
        // Click listeners count only as set or unset, so a model that only swaps one listener for
        // another compares equal and the diff treats the row as unchanged.
        if ((getStandardSlotsClickListener() == null) != (gridContentSwitcherModel_.getStandardSlotsClickListener() == null)) {
            return false;
        }
        if ((getSaverSlotsClickListener() == null) != (gridContentSwitcherModel_.getSaverSlotsClickListener() == null)) {
            return false;
        }
        return isSelected() == gridContentSwitcherModel_.isSelected();
    }

    @Override
    public int hashCode() {
        // Follows equals field by field. With only selected true and nothing else set, the result
        // is super.hashCode()*31^7 + 1, and it wraps on int overflow.
        return (((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (getStandardSlotsClickListener() != null ? 1 : 0)) * 31) + (getSaverSlotsClickListener() != null ? 1 : 0)) * 31) + (isSelected() ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints the listener objects themselves, even though equals compares only whether they
        // are set.
        return "GridContentSwitcherModel_{standardSlotsClickListener=" + getStandardSlotsClickListener() + ", saverSlotsClickListener=" + getSaverSlotsClickListener() + ", selected=" + isSelected() + "}" + super.toString();
    }
}
