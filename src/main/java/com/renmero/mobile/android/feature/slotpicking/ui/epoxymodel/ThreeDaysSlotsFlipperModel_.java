/*
 * Adapts the day flipper model to the Epoxy lifecycle by forwarding bind, unbind and visibility
 * events to optional listeners and checking at bind time that the model's state matches what it
 * was when added. Setters call onMutation and then pass each value to a superclass update method,
 * and the getters and is-methods read it back for equals, hashCode and toString. The three click
 * listeners count only by presence, while the two enabled flags count by value, so toggling a
 * button's enabled state is a real change.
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

public class ThreeDaysSlotsFlipperModel_ extends ThreeDaysSlotsFlipperModel implements GeneratedModel<ThreeDaysSlotsFlipperModel.Holder>, ThreeDaysSlotsFlipperModelBuilder {
    /**
     * Runs after binding and before the post-bind check.
     */
    public OnModelBoundListener<ThreeDaysSlotsFlipperModel_, Holder> boundListener;

    /**
     * Runs only after super.unbind has returned.
     */
    public OnModelUnboundListener<ThreeDaysSlotsFlipperModel_, Holder> unboundListener;

    public OnModelVisibilityStateChangedListener<ThreeDaysSlotsFlipperModel_, Holder> visibilityStateChangedListener;

    public OnModelVisibilityChangedListener<ThreeDaysSlotsFlipperModel_, Holder> visibilityChangedListener;

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Holder object) {
        // The listener hears the event before the superclass handler does.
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
        // When debug validation is on, this throws if the current hash code no longer equals the
        // one recorded by addTo, so a setter used after adding is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Holder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // The check follows the bound listener, so edits that listener makes during bind are
        // caught as well.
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
     * Each setter calls onMutation before passing the value to the superclass update method. New setters
     * should keep that order.
     */
    @Override
    public ThreeDaysSlotsFlipperModel_ setCalendarButtonClickListener(View.OnClickListener calendarButtonClickListener) {
        onMutation();
        super.updateCalendarButtonClickListener(calendarButtonClickListener);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ setPrevButtonClickListener(View.OnClickListener prevButtonClickListener) {
        onMutation();
        super.updatePrevButtonClickListener(prevButtonClickListener);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ setNextButtonClickListener(View.OnClickListener nextButtonClickListener) {
        onMutation();
        super.updateNextButtonClickListener(nextButtonClickListener);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ setPrevButtonEnabled(boolean prevButtonEnabled) {
        // A flag change alters both equals and hashCode, so setting it after the model is added
        // fails the next bind check.
        onMutation();
        super.updatePrevButtonEnabled(prevButtonEnabled);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ setNextButtonEnabled(boolean nextButtonEnabled) {
        onMutation();
        super.updateNextButtonEnabled(nextButtonEnabled);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModelBuilder setId(CharSequence key) {
        // Delegates to id(CharSequence) so both id paths share one implementation.
        return id(key);
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ThreeDaysSlotsFlipperModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        // Unlike the property setters, this does not call onMutation.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The model is added first and its hash code stored second; both bind hooks compare
        // against that value.
        addWithDebugValidation(controller);
    }

    @Override
    public Holder createNewHolder(ViewParent parent) {
        // The parent is not used; a fresh, empty Holder is returned on every call.
        return new Holder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ThreeDaysSlotsFlipperModel_)) return false;
        // If the base model state differs, this returns false before any field here is read.
        if (!super.equals(o)) return false;
        ThreeDaysSlotsFlipperModel_ that = (ThreeDaysSlotsFlipperModel_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        // For example, two flippers with both buttons enabled and different non-null next-button
        // listeners compare equal, so diffing sees no change.
        if ((getCalendarButtonClickListener() == null) != (that.getCalendarButtonClickListener() == null)) return false;
        if ((getPrevButtonClickListener() == null) != (that.getPrevButtonClickListener() == null)) return false;
        if ((getNextButtonClickListener() == null) != (that.getNextButtonClickListener() == null)) return false;
        // The enabled flags compare by value, so a model with prev enabled is unequal to one with
        // prev disabled.
        if (isPrevButtonEnabled() != that.isPrevButtonEnabled()) return false;
        if (isNextButtonEnabled() != that.isNextButtonEnabled()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals with a multiplier of 31. With r as the value after the three
        // click-listener terms, prevButtonEnabled true and nextButtonEnabled false give 31 times
        // (31r plus 1) plus 0, which is 961r plus 31, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getCalendarButtonClickListener() != null ? 1 : 0);
        result = 31 * result + (getPrevButtonClickListener() != null ? 1 : 0);
        result = 31 * result + (getNextButtonClickListener() != null ? 1 : 0);
        result = 31 * result + (isPrevButtonEnabled() ? 1 : 0);
        result = 31 * result + (isNextButtonEnabled() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the three listeners and the two flags, leaves out the lifecycle listeners, and
        // appends the base model's toString.
        return "ThreeDaysSlotsFlipperModel_{" +
                "calendarButtonClickListener=" + getCalendarButtonClickListener() +
                ", prevButtonClickListener=" + getPrevButtonClickListener() +
                ", nextButtonClickListener=" + getNextButtonClickListener() +
                ", prevButtonEnabled=" + isPrevButtonEnabled() +
                ", nextButtonEnabled=" + isNextButtonEnabled() +
                "}" + super.toString();
    }
}
