/*
 * Describes one full-width footer row whose text must be supplied before the model joins an Epoxy
 * list. The footerText setter marks bit 0 of assignedAttributes, and addTo throws when that bit is
 * still clear. After that the flow matches the other view models: buildView creates the view in
 * code, bind copies the text into it, and the listener hooks run around bind, unbind and
 * visibility events. handlePreBind and handlePostBind throw if the hashed state changed after
 * addTo, and that state includes the footer text and whether each listener is set.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class SlotBookingFooterViewModel_ extends EpoxyModel<SlotBookingFooterView> implements GeneratedModel<SlotBookingFooterView>, SlotBookingFooterViewModelBuilder {
    /**
     * Created without a default value, so footerText has to be set before addTo will accept the
     * model.
     */
    public StringAttributeData footerText = new StringAttributeData();
    // Bit 0 records whether footerText has been set
    public final BitSet assignedAttributes = new BitSet(1);
    public OnModelBoundListener<SlotBookingFooterViewModel_, SlotBookingFooterView> boundListener;
    public OnModelUnboundListener<SlotBookingFooterViewModel_, SlotBookingFooterView> unboundListener;
    public OnModelVisibilityStateChangedListener<SlotBookingFooterViewModel_, SlotBookingFooterView> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<SlotBookingFooterViewModel_, SlotBookingFooterView> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The check runs after the model is attached and recorded, so a footer whose text was
        // never set fails the controller's build pass with this message.
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for footerText");
        }
    }

    @Override
    public int getDefaultLayout() {
        // The view is created in buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        // A value of 0 means there is no layout-based view type; Epoxy then assigns a view type
        // for each model class.
        return 0;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // Returns the total span count passed as the first argument, so the footer fills the full
        // row; in a 2-column grid it returns 2.
        return i;
    }

    @Override
    public SlotBookingFooterView buildView(ViewGroup viewGroup) {
        SlotBookingFooterView slotBookingFooterView = new SlotBookingFooterView(viewGroup.getContext());
        // Width matches the parent and height wraps the content.
        slotBookingFooterView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return slotBookingFooterView;
    }

    @Override
    public void handlePostBind(SlotBookingFooterView slotBookingFooterView, int i) {
        OnModelBoundListener<SlotBookingFooterViewModel_, SlotBookingFooterView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, slotBookingFooterView, i);
        }
        // Runs after the bound listener, so changes made by the listener to the text or to
        // listener presence also fail this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, SlotBookingFooterView slotBookingFooterView, int i) {
        // Throws if the text or listener presence changed between addTo and binding, because both
        // feed hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void bind(SlotBookingFooterView slotBookingFooterView) {
        super.bind(slotBookingFooterView);
        // toString(context) resolves the stored value against the view's Context before it is
        // shown.
        slotBookingFooterView.setFooterText(this.footerText.toString(slotBookingFooterView.getContext()));
    }

    @Override
    public void bind(SlotBookingFooterView slotBookingFooterView, EpoxyModel<?> epoxyModel) {
        // A previous model of another type gives nothing to compare against, so the full bind
        // runs.
        if (!(epoxyModel instanceof SlotBookingFooterViewModel_)) {
            bind(slotBookingFooterView);
            return;
        }
        SlotBookingFooterViewModel_ slotBookingFooterViewModel_ = (SlotBookingFooterViewModel_) epoxyModel;
        // super.bind runs on both paths; only the text setter is skipped when the previous footer
        // text equals this one.
        super.bind(slotBookingFooterView);
        StringAttributeData stringAttributeData = this.footerText;
        StringAttributeData stringAttributeData2 = slotBookingFooterViewModel_.footerText;
        // Only rebind the text when it differs from the previously bound model
        if (stringAttributeData != null ? !stringAttributeData.equals(stringAttributeData2) : stringAttributeData2 != null) {
            slotBookingFooterView.setFooterText(this.footerText.toString(slotBookingFooterView.getContext()));
        }
    }

    @Override
    public void unbind(SlotBookingFooterView slotBookingFooterView) {
        // Base unbind runs first, and then the unbound listener receives this model and the
        // released view.
        super.unbind(slotBookingFooterView);
        OnModelUnboundListener<SlotBookingFooterViewModel_, SlotBookingFooterView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, slotBookingFooterView);
        }
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, SlotBookingFooterView slotBookingFooterView) {
        OnModelVisibilityChangedListener<SlotBookingFooterViewModel_, SlotBookingFooterView> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The listener runs before the base class sees the same visibility values.
            onModelVisibilityChangedListener.onVisibilityChanged(this, slotBookingFooterView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, slotBookingFooterView);
    }

    @Override
    public void onVisibilityStateChanged(int i, SlotBookingFooterView slotBookingFooterView) {
        OnModelVisibilityStateChangedListener<SlotBookingFooterViewModel_, SlotBookingFooterView> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, slotBookingFooterView, i);
        }
        super.onVisibilityStateChanged(i, slotBookingFooterView);
    }

    @Override
    public SlotBookingFooterViewModel_ footerText(CharSequence charSequence) {
        // onMutation lets Epoxy flag this call if the model was already added to a controller.
        onMutation();
        // Bit 0 is set before the null check below, so it is set even when the call ends in the
        // exception.
        this.assignedAttributes.set(0);
        // A null value is rejected with IllegalArgumentException; any non-null CharSequence is
        // stored in the existing StringAttributeData.
        if (charSequence != null) {
            this.footerText.setValue(charSequence);
            return this;
        }
        throw new IllegalArgumentException("footerText cannot be null");
    }

    @Override
    public SlotBookingFooterViewModelBuilder withId(CharSequence charSequence) {
        // Delegates to the covariant id override, so chained calls keep returning this model.
        return id(charSequence);
    }

    @Override
    public SlotBookingFooterViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public SlotBookingFooterViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SlotBookingFooterViewModel_)) {
            return false;
        }
        // super.equals compares the base model state, such as the id, before this class's own
        // fields.
        if (!super.equals(obj)) {
            return false;
        }
        SlotBookingFooterViewModel_ slotBookingFooterViewModel_ = (SlotBookingFooterViewModel_) obj;
        // Listeners count only as set or unset, so different instances in the same slots compare
        // equal.
        if ((this.boundListener == null) != (slotBookingFooterViewModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (slotBookingFooterViewModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (slotBookingFooterViewModel_.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (slotBookingFooterViewModel_.visibilityChangedListener == null)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.footerText;
        StringAttributeData stringAttributeData2 = slotBookingFooterViewModel_.footerText;
        // The footer text is the only field compared by value, and a change in it is what makes
        // Epoxy rebind the row.
        if (stringAttributeData != null ? !stringAttributeData.equals(stringAttributeData2) : stringAttributeData2 != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        // Folds the base hash and the four listener-presence bits, each step multiplying by 31.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        StringAttributeData stringAttributeData = this.footerText;
        if (stringAttributeData != null) {
            i = stringAttributeData.hashCode();
        } else {
            i = 0;
        }
        // With no listeners set, the result is super.hashCode()*31^5 plus the text's hash, and it
        // wraps on int overflow.
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Prints the footer attribute, followed by the base model's own toString output.
        return "SlotBookingFooterViewModel_{footerText_StringAttributeData=" + this.footerText + "}" + super.toString();
    }
}
