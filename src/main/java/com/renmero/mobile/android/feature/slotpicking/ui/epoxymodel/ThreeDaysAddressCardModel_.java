/*
 * Adapts the address card model to the Epoxy lifecycle by relaying bind, unbind and visibility
 * events to optional listeners and guarding the model's state around being added and bound. The
 * chainable setters call onMutation, then hand each value to a superclass update method, so
 * content is stored by the base class and read back through its getters. addTo records the state
 * at add time, and handlePreBind and handlePostBind compare against it, which is why equals and
 * hashCode must cover every property. Listeners count only by whether they are set, so replacing
 * one non-null listener with another is not seen as a change.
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

public class ThreeDaysAddressCardModel_ extends ThreeDaysAddressCardModel implements GeneratedModel<ThreeDaysAddressCardModel.Holder>, ThreeDaysAddressCardModelBuilder {
    /**
     * Called from handlePostBind after the view is bound and before the post-bind state check;
     * null means no callback.
     */
    public OnModelBoundListener<ThreeDaysAddressCardModel_, Holder> boundListener;

    /**
     * Called only once super.unbind has returned.
     */
    public OnModelUnboundListener<ThreeDaysAddressCardModel_, Holder> unboundListener;

    public OnModelVisibilityStateChangedListener<ThreeDaysAddressCardModel_, Holder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<ThreeDaysAddressCardModel_, Holder> visibilityChangedListener;

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Holder object) {
        // Each visibility callback reaches its listener first and the superclass handler second,
        // so the listener sees the event before the base model reacts to it.
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight,
                    visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Holder object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
        // When Epoxy's debug validation is on, this throws if the hash code differs from the one
        // stored by addTo, catching setter calls made between adding the model and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Holder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // The check runs after the bound listener, so a listener that changes this model during
        // bind is caught as well.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(Holder object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Every property setter calls onMutation before storing the value. New setters should keep that order.
     */
    @Override
    public ThreeDaysAddressCardModel_ setFullAddressText(String fullAddressText) {
        onMutation();
        super.updateFullAddressText(fullAddressText);
        return this;
    }

    @Override
    public ThreeDaysAddressCardModel_ setAddressNameText(String addressNameText) {
        onMutation();
        super.updateAddressNameText(addressNameText);
        return this;
    }

    @Override
    public ThreeDaysAddressCardModel_ setAdditionalInformationText(String additionalInformationText) {
        onMutation();
        super.updateAdditionalInformationText(additionalInformationText);
        return this;
    }

    @Override
    public ThreeDaysAddressCardModel_ setChangeAddressClickListener(View.OnClickListener changeAddressClickListener) {
        onMutation();
        super.updateChangeAddressClickListener(changeAddressClickListener);
        return this;
    }

    @Override
    public ThreeDaysAddressCardModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ThreeDaysAddressCardModelBuilder setId(CharSequence key) {
        return id(key);
    }

    @Override
    public ThreeDaysAddressCardModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ThreeDaysAddressCardModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        // Unlike the property setters, this does not call onMutation; it only passes the callback
        // to the base model.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The model is added first and its hash code recorded second; the bind-time checks compare
        // against that stored value.
        addWithDebugValidation(controller);
    }

    @Override
    public Holder createNewHolder(ViewParent parent) {
        // The parent is not used; each call returns a fresh, empty Holder.
        return new Holder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ThreeDaysAddressCardModel_)) return false;
        if (!super.equals(o)) return false;
        ThreeDaysAddressCardModel_ that = (ThreeDaysAddressCardModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((getFullAddressText() != null ? !getFullAddressText().equals(that.getFullAddressText()) : that.getFullAddressText() != null)) return false;
        if ((getAddressNameText() != null ? !getAddressNameText().equals(that.getAddressNameText()) : that.getAddressNameText() != null)) return false;
        if ((getAdditionalInformationText() != null ? !getAdditionalInformationText().equals(that.getAdditionalInformationText()) : that.getAdditionalInformationText() != null)) return false;
        // For example, two cards with the same three texts and different non-null click listeners
        // compare equal, so diffing treats them as unchanged.
        if ((getChangeAddressClickListener() == null) != (that.getChangeAddressClickListener() == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals term by term with the usual multiplier of 31, and each listener adds 1
        // when set and 0 when null. With every property and listener null, the result is
        // super.hashCode() times 31 to the eighth power, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getFullAddressText() != null ? getFullAddressText().hashCode() : 0);
        result = 31 * result + (getAddressNameText() != null ? getAddressNameText().hashCode() : 0);
        result = 31 * result + (getAdditionalInformationText() != null ? getAdditionalInformationText().hashCode() : 0);
        result = 31 * result + (getChangeAddressClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the four properties, then appends the base model's own toString after the
        // closing brace; the lifecycle listeners are left out.
        return "ThreeDaysAddressCardModel_{" +
                "fullAddressText=" + getFullAddressText() +
                ", addressNameText=" + getAddressNameText() +
                ", additionalInformationText=" + getAdditionalInformationText() +
                ", changeAddressClickListener=" + getChangeAddressClickListener() +
                "}" + super.toString();
    }
}
