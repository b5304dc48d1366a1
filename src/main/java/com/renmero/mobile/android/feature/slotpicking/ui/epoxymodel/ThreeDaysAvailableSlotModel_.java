/*
 * Adapts the available slot model to the Epoxy lifecycle by forwarding bind, unbind and visibility
 * events to optional listeners and checking around add and bind that the model was not changed.
 * Its setters call onMutation and then write the slot, both formatters and the click handler
 * straight into the inherited fields, which equals, hashCode and toString read directly. addTo
 * stores the model's hash code and both bind hooks compare against it, so every property that
 * affects the hash must be set before the model is added. The slot and the formatters compare with
 * their own equals, while listeners count only by whether they are set.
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
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot;

public class ThreeDaysAvailableSlotModel_ extends ThreeDaysAvailableSlotModel implements GeneratedModel<ThreeDaysAvailableSlotModel.Holder>, ThreeDaysAvailableSlotModelBuilder {
    /**
     * Invoked after binding and before the post-bind check; the builder interface offers no setter
     * for it.
     */
    public OnModelBoundListener<ThreeDaysAvailableSlotModel_, Holder> boundListener;

    public OnModelUnboundListener<ThreeDaysAvailableSlotModel_, Holder> unboundListener;

    /**
     * Written by setVisibilityStateChangedListener; onVisibilityStateChanged calls it before the
     * superclass handler.
     */
    public OnModelVisibilityStateChangedListener<ThreeDaysAvailableSlotModel_, Holder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<ThreeDaysAvailableSlotModel_, Holder> visibilityChangedListener;

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Holder object) {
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
        // When debug validation is on, this throws if the current hash code differs from the one
        // stored at add time, catching a setter called after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Holder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Because this runs after the bound listener, a listener that edits the model during bind
        // also fails the check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(Holder object) {
        // The unbound listener runs only after super.unbind has returned.
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Setters here assign fields directly, but each still calls onMutation first. New setters should keep
     * that order.
     */
    @Override
    public ThreeDaysAvailableSlotModel_ setSlot(PricedSlot.Standard slot) {
        onMutation();
        // The reference is stored as given, with no null check; a null slot is accepted and equals
        // treats it as matching only another null.
        this.slot = slot;
        return this;
    }

    @Override
    public ThreeDaysAvailableSlotModel_ setDateAndTimePresentationFormatter(DateAndTimePresentationFormatter dateAndTimePresentationFormatter) {
        onMutation();
        // Formatters take part in equals and hashCode by value, so a new but equal formatter does
        // not count as a change.
        this.dateAndTimePresentationFormatter = dateAndTimePresentationFormatter;
        return this;
    }

    @Override
    public ThreeDaysAvailableSlotModel_ setMoneyPresentationFormatter(MoneyPresentationFormatter moneyPresentationFormatter) {
        onMutation();
        this.moneyPresentationFormatter = moneyPresentationFormatter;
        return this;
    }

    @Override
    public ThreeDaysAvailableSlotModel_ setOnSlotSelectedListener(View.OnClickListener onSlotSelectedListener) {
        onMutation();
        // Only the presence of this handler counts in equals, so replacing it with another
        // non-null handler leaves the model equal.
        this.onSlotSelectedListener = onSlotSelectedListener;
        return this;
    }

    @Override
    public ThreeDaysAvailableSlotModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ThreeDaysAvailableSlotModelBuilder setId(CharSequence key) {
        return id(key);
    }

    @Override
    public ThreeDaysAvailableSlotModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ThreeDaysAvailableSlotModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Order matters: the model is added first, then its hash code is stored for the bind-time
        // checks.
        addWithDebugValidation(controller);
    }

    @Override
    public Holder createNewHolder(ViewParent parent) {
        // The parent is ignored and a new, empty Holder is returned each time.
        return new Holder();
    }

    /**
     * This is the only lifecycle listener reachable through the builder, and unlike the public
     * listener fields it goes through onMutation. Equals still sees only whether it is set, not which
     * listener it is.
     */
    @Override
    public ThreeDaysAvailableSlotModel_ setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<ThreeDaysAvailableSlotModel_, Holder> listener) {
        onMutation();
        this.visibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ThreeDaysAvailableSlotModel_)) return false;
        // The base model's equals runs first, so differing base state ends the comparison before
        // any field is read.
        if (!super.equals(o)) return false;
        ThreeDaysAvailableSlotModel_ that = (ThreeDaysAvailableSlotModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        // For example, two tiles with equal slots and formatters but different non-null click
        // handlers compare equal, so diffing sees no change.
        if (slot != null ? !slot.equals(that.slot) : that.slot != null) return false;
        if (dateAndTimePresentationFormatter != null ? !dateAndTimePresentationFormatter.equals(that.dateAndTimePresentationFormatter) : that.dateAndTimePresentationFormatter != null) return false;
        if (moneyPresentationFormatter != null ? !moneyPresentationFormatter.equals(that.moneyPresentationFormatter) : that.moneyPresentationFormatter != null) return false;
        if ((onSlotSelectedListener == null) != (that.onSlotSelectedListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Follows equals term by term with a multiplier of 31, and each listener contributes 1 or
        // 0. With r as the running value after the four listener terms and every property null,
        // the result is r times 31 to the fourth power, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (slot != null ? slot.hashCode() : 0);
        result = 31 * result + (dateAndTimePresentationFormatter != null ? dateAndTimePresentationFormatter.hashCode() : 0);
        result = 31 * result + (moneyPresentationFormatter != null ? moneyPresentationFormatter.hashCode() : 0);
        result = 31 * result + (onSlotSelectedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the four properties through their own toString, leaves the lifecycle listeners
        // out, and then appends the base model's toString.
        return "ThreeDaysAvailableSlotModel_{" +
                "slot=" + slot +
                ", dateAndTimePresentationFormatter=" + dateAndTimePresentationFormatter +
                ", moneyPresentationFormatter=" + moneyPresentationFormatter +
                ", onSlotSelectedListener=" + onSlotSelectedListener +
                "}" + super.toString();
    }
}
