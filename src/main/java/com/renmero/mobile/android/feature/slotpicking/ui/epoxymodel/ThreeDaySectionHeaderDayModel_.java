/*
 * Extends ThreeDaySectionHeaderDayModel with chainable setters, optional lifecycle listeners and
 * equality checks for use in an Epoxy list. headerText is written straight into the superclass
 * field, and getPronouncedText from the superclass is read only by equals, hashCode and toString.
 * addTo attaches the model and records its hashCode, and handlePreBind and handlePostBind throw if
 * that hash has moved since then. Listeners are compared only by presence, while both texts are
 * compared by value.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ThreeDaySectionHeaderDayModel_ extends ThreeDaySectionHeaderDayModel implements GeneratedModel<ThreeDaySectionHeaderDayModel.Holder>, ThreeDaySectionHeaderDayModelBuilder {
    public OnModelBoundListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> boundListener;
    public OnModelUnboundListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> visibilityChangedListener;

    @Override
    public Holder createNewHolder(ViewParent viewParent) {
        // Each new view gets its own Holder instance, so holders are never shared between rows.
        return new Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, Holder holder, int i) {
        // Fails if headerText or listener presence changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(Holder holder, int i) {
        OnModelBoundListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, holder, i);
        }
        // The check repeats after the bound listener, so that changes made during bind are caught
        // as well.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void unbind(Holder holder) {
        // Base unbind runs before the unbound listener receives the released holder.
        super.unbind(holder);
        OnModelUnboundListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Holder holder) {
        OnModelVisibilityChangedListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The listener runs before the base class handles the same visibility values.
            onModelVisibilityChangedListener.onVisibilityChanged(this, holder, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, holder);
    }

    @Override
    public void onVisibilityStateChanged(int i, Holder holder) {
        OnModelVisibilityStateChangedListener<ThreeDaySectionHeaderDayModel_, ThreeDaySectionHeaderDayModel.Holder> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, i);
        }
        super.onVisibilityStateChanged(i, holder);
    }

    @Override
    public ThreeDaySectionHeaderDayModel_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        // Stores the callback through the base spanSizeOverride, which Epoxy asks for this
        // header's span.
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public ThreeDaySectionHeaderDayModel_ headerText(String str) {
        // onMutation comes before the write, so a change made after the model was added to a
        // controller can be flagged.
        onMutation();
        // The field is assigned directly with no null check, so a null header is accepted; equals
        // and hashCode treat it as null.
        this.headerText = str;
        return this;
    }

    @Override
    public ThreeDaySectionHeaderDayModelBuilder withId(CharSequence charSequence) {
        // Delegates to the covariant id override, so the builder chain keeps working on this
        // model.
        return id(charSequence);
    }

    @Override
    public ThreeDaySectionHeaderDayModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public ThreeDaySectionHeaderDayModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Records the hashCode once the model is attached, as the baseline for the bind-time
        // checks.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ThreeDaySectionHeaderDayModel_)) {
            return false;
        }
        // super.equals compares the base model state, such as the id, before the fields of this
        // class.
        if (!super.equals(obj)) {
            return false;
        }
        ThreeDaySectionHeaderDayModel_ threeDaySectionHeaderDayModel_ = (ThreeDaySectionHeaderDayModel_) obj;
        // Listeners count only as set or unset, so different instances in the same slots compare
        // equal.
        if ((this.boundListener == null) != (threeDaySectionHeaderDayModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (threeDaySectionHeaderDayModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (threeDaySectionHeaderDayModel_.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (threeDaySectionHeaderDayModel_.visibilityChangedListener == null)) {
            return false;
        }
        String str = this.headerText;
        // Null-safe comparison: two null headers are equal, and null never equals a non-null
        // header.
        if (str == null ? threeDaySectionHeaderDayModel_.headerText != null : !str.equals(threeDaySectionHeaderDayModel_.headerText)) {
            return false;
        }
        // getPronouncedText has no setter here, but it still takes part, so two models with the
        // same headerText differ when this value differs.
        if (getPronouncedText() == null ? threeDaySectionHeaderDayModel_.getPronouncedText() != null : !getPronouncedText().equals(threeDaySectionHeaderDayModel_.getPronouncedText())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the base hash and the four listener-presence bits, each step multiplying by 31.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        String str = this.headerText;
        int i = 0;
        // With no listeners and both texts null, the result is super.hashCode()*31^6, and it wraps
        // on int overflow.
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        if (getPronouncedText() != null) {
            i = getPronouncedText().hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Prints both texts, followed by the base model's own toString output.
        return "ThreeDaySectionHeaderDayModel_{headerText=" + this.headerText + ", pronouncedText=" + getPronouncedText() + "}" + super.toString();
    }
}
