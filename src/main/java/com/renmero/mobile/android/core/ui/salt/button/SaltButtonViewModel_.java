/*
 * Epoxy model for a SaltButtonView built in code. Setters call onMutation, store the value and,
 * for most attributes, set a bit in assignedAttributes that tells bind whether to apply the value
 * or reset the view. addTo requires buttonType before the model joins a controller. bind(object)
 * applies everything, while bind(object, previousModel) compares with the previous model of this
 * class and calls only the view setters whose values changed. equals and hashCode cover the same
 * fields, listeners only by null or not, and unbind clears the click listener.
 */
package com.renmero.mobile.android.core.ui.salt.button;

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
import com.airbnb.epoxy.StringAttributeData;
import com.renmero.mobile.android.core.common.ui.Margins;
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize;
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType;

import java.util.BitSet;

/**
 * Implementing GeneratedModel lets Epoxy call handlePreBind and handlePostBind around each bind.
 */
public class SaltButtonViewModel_ extends EpoxyModel<SaltButtonView> implements GeneratedModel<SaltButtonView>, SaltButtonViewModelBuilder {

    /**
     * The four model listeners are called from handlePostBind, unbind, onVisibilityStateChanged
     * and onVisibilityChanged; equals and hashCode look only at whether each is null.
     */
    public OnModelBoundListener<SaltButtonViewModel_, SaltButtonView> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<SaltButtonViewModel_, SaltButtonView> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<SaltButtonViewModel_, SaltButtonView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<SaltButtonViewModel_, SaltButtonView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit indices: 0 buttonType, 1 buttonSize, 2 loading, 3 disable, 4 leadingIcon, 5 margins, 6
     * width, 7 height. Text, altText and the click listener have no bit and are bound every time.
     * Keep these indices in step with bind(object) and bind(object, previousModel).
     */
    public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(11);
    /**
     * Set only through setButtonType, which rejects null.
     */
    public SaltButtonType buttonType_SaltButtonType;
    public SaltButtonSize buttonSize_SaltButtonSize;
    public boolean loading_Boolean;
    public boolean disable_Boolean;
    public int leadingIcon_Int;
    /**
     * Bind tests bit 5, not null: after setMargins(null) the view gets setMargins(null), while
     * with no call it gets resetMargins.
     */
    public Margins margins_Margins = null;
    public int width_Int;
    public int height_Int;
    /**
     * Both text holders start non-null; setText changes the value inside the existing holder
     * rather than replacing it.
     */
    public StringAttributeData text_StringAttributeData = new StringAttributeData(null);
    public StringAttributeData altText_StringAttributeData = new StringAttributeData(null);
    /**
     * No attribute bit, so bind passes this value to the view even when it is still null.
     */
    public View.OnClickListener onClickListener_OnClickListener = null;

    @Override
    public SaltButtonViewModel_ setButtonType(SaltButtonType buttonType) {
        // Null is rejected, so a set bit 0 always means a non-null type reaches setType.
        if (buttonType == null) {
            throw new IllegalArgumentException("buttonType cannot be null");
        }
        // Each bitted setter keeps this order: mark the bit, call onMutation, then store the
        // value.
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.buttonType_SaltButtonType = buttonType;
        return this;
    }

    @Override
    public SaltButtonViewModelBuilder setStringId(CharSequence text) {
        // id returns this model, so the chain goes on with the same instance.
        return id(text);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final SaltButtonView object, final int position) {
        // Throws if the model's state differs from when it was added to the controller; position
        // goes into the error report.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public SaltButtonViewModel_ id(long id) {
        // Overridden only to return SaltButtonViewModel_, so chained calls keep the concrete type.
        super.id(id);
        return this;
    }

    @Override
    public SaltButtonViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SaltButtonViewModel_ setLeadingIcon(int leadingIcon) {
        // Marks bit 4 so bind calls setIcon even when leadingIcon is 0, instead of resetIcon.
        this.assignedAttributes_epoxyGeneratedModel.set(4);
        onMutation();
        this.leadingIcon_Int = leadingIcon;
        return this;
    }

    @Override
    public SaltButtonViewModel_ setMargins(Margins margins) {
        // Marks bit 5; a null margins value still counts as set.
        this.assignedAttributes_epoxyGeneratedModel.set(5);
        onMutation();
        this.margins_Margins = margins;
        return this;
    }

    @Override
    public SaltButtonView buildView(ViewGroup parent) {
        // The view takes its context from the parent so it matches the list that hosts it.
        SaltButtonView view = new SaltButtonView(parent.getContext());
        // Views are created in code, which is why getDefaultLayout has no layout to return.
        // Width is WRAP_CONTENT and height is MATCH_PARENT.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void bind(SaltButtonView object) {
        // Each bitted attribute is either set or reset, so a recycled view drops values left by an
        // earlier model; for example, with bit 6 clear, resetWidth runs even if width_Int holds 0.
        super.bind(object);
        if (assignedAttributes_epoxyGeneratedModel.get(5)) {
            object.setMargins(margins_Margins);
        } else {
            object.resetMargins();
        }
        // Called without a bit check; addTo makes bit 0 required, so a model that passed addTo
        // gives setType a non-null type.
        object.setType(buttonType_SaltButtonType);
        // The text holders are turned into strings with the view's context on every full bind.
        object.setAltText(altText_StringAttributeData.toString(object.getContext()));
        if (assignedAttributes_epoxyGeneratedModel.get(4)) {
            object.setIcon(leadingIcon_Int);
        } else {
            object.resetIcon();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(3)) {
            object.setDisable(disable_Boolean);
        } else {
            object.resetDisable();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(6)) {
            object.setWidth(width_Int);
        } else {
            object.resetWidth();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(2)) {
            object.setIsLoading(loading_Boolean);
        } else {
            object.resetIsLoading();
        }
        // Has no bit, so a null listener is passed on as null.
        object.setButtonClickListener(onClickListener_OnClickListener);
        if (assignedAttributes_epoxyGeneratedModel.get(1)) {
            object.setSize(buttonSize_SaltButtonSize);
        } else {
            object.resetSize();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(7)) {
            object.setHeight(height_Int);
        } else {
            object.resetHeight();
        }
        // Text is applied last, after type, icon, size and the other attributes.
        object.setText(text_StringAttributeData.toString(object.getContext()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind(SaltButtonView object, EpoxyModel previousModel) {
        // A previous model of another class has nothing to compare, so the full bind runs.
        if (!(previousModel instanceof SaltButtonViewModel_)) {
            bind(object);
            return;
        }
        SaltButtonViewModel_ that = (SaltButtonViewModel_) previousModel;
        // This calls super.bind(object) rather than this.bind(object), so the full bind above is
        // not run.
        super.bind(object);
        // Four cases: both set and different gives setMargins; only this one set gives setMargins;
        // only the previous set gives resetMargins; neither set, or both set and equal, gives no
        // call.
        if (assignedAttributes_epoxyGeneratedModel.get(5)) {
            if (that.assignedAttributes_epoxyGeneratedModel.get(5)) {
                if (margins_Margins != null ? !margins_Margins.equals(that.margins_Margins) : that.margins_Margins != null) {
                    object.setMargins(margins_Margins);
                }
            } else {
                object.setMargins(margins_Margins);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(5)) {
            object.resetMargins();
        }
        // buttonType is compared by equals without looking at bit 0.
        if (buttonType_SaltButtonType != null ? !buttonType_SaltButtonType.equals(that.buttonType_SaltButtonType) : that.buttonType_SaltButtonType != null) {
            object.setType(buttonType_SaltButtonType);
        }
        // Alt text is compared through StringAttributeData.equals, then resolved with the view's
        // context only when it changed.
        if (altText_StringAttributeData != null ? !altText_StringAttributeData.equals(that.altText_StringAttributeData) : that.altText_StringAttributeData != null) {
            object.setAltText(altText_StringAttributeData.toString(object.getContext()));
        }
        if (assignedAttributes_epoxyGeneratedModel.get(4)) {
            // Compared by value against the previous model's field, without checking the previous
            // model's bit 4.
            if (leadingIcon_Int != that.leadingIcon_Int) {
                object.setIcon(leadingIcon_Int);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(4)) {
            object.resetIcon();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(3)) {
            if (disable_Boolean != that.disable_Boolean) {
                object.setDisable(disable_Boolean);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(3)) {
            object.resetDisable();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(6)) {
            if (width_Int != that.width_Int) {
                object.setWidth(width_Int);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(6)) {
            object.resetWidth();
        }
        if (assignedAttributes_epoxyGeneratedModel.get(2)) {
            if (loading_Boolean != that.loading_Boolean) {
                object.setIsLoading(loading_Boolean);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(2)) {
            object.resetIsLoading();
        }
        // The listener is compared only by whether it is null, as in equals. Replacing one
        // non-null listener with another does not lead to another setButtonClickListener call.
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            object.setButtonClickListener(onClickListener_OnClickListener);
        }
        // Size follows the same four cases as margins, using bit 1.
        if (assignedAttributes_epoxyGeneratedModel.get(1)) {
            if (that.assignedAttributes_epoxyGeneratedModel.get(1)) {
                if (buttonSize_SaltButtonSize != null ? !buttonSize_SaltButtonSize.equals(that.buttonSize_SaltButtonSize) : that.buttonSize_SaltButtonSize != null) {
                    object.setSize(buttonSize_SaltButtonSize);
                }
            } else {
                object.setSize(buttonSize_SaltButtonSize);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(1)) {
            object.resetSize();
        }
        // Height is compared by value when bit 7 is set, and reset only if the previous model had
        // set it.
        if (assignedAttributes_epoxyGeneratedModel.get(7)) {
            if (height_Int != that.height_Int) {
                object.setHeight(height_Int);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(7)) {
            object.resetHeight();
        }
        // Text is resolved and set only when the holders differ.
        if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
            object.setText(text_StringAttributeData.toString(object.getContext()));
        }
    }

    @Override
    public SaltButtonViewModel_ setOnClickListener(View.OnClickListener onClickListener) {
        // No bit is set; bind always passes the listener, whether null or not.
        onMutation();
        this.onClickListener_OnClickListener = onClickListener;
        return this;
    }

    @Override
    public SaltButtonViewModel_ setWidth(int width) {
        // Marks bit 6 so bind uses setWidth; without it bind calls resetWidth.
        this.assignedAttributes_epoxyGeneratedModel.set(6);
        onMutation();
        this.width_Int = width;
        return this;
    }

    @Override
    public SaltButtonViewModel_ setText(CharSequence text) {
        onMutation();
        // Changes the value inside the existing holder, so no new StringAttributeData object is
        // made.
        this.text_StringAttributeData.setValue(text);
        return this;
    }

    @Override
    public int getSpanSize(int defaultSpanSize, int position, int totalSpanCount) {
        // Ignores position and totalSpanCount and returns the span size it was given.
        return defaultSpanSize;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass add and the debug validation run before the buttonType check.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // buttonType is the only required attribute. If it is unset, this throws
        // IllegalStateException, after the super and addWithDebugValidation calls have run.
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for buttonType");
        }
    }

    @Override
    public SaltButtonViewModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        // Stores the callback through EpoxyModel.spanSizeOverride and returns this for chaining.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // buildView makes the view in code, so there is no layout id to give.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        // A fixed 0 instead of a layout id, since getDefaultLayout throws rather than returning
        // one.
        return 0;
    }

    @Override
    public void handlePostBind(SaltButtonView object, int position) {
        // The bound listener runs first, then validateStateHasNotChangedSinceAdded with the
        // during-bind message.
        OnModelBoundListener<SaltButtonViewModel_, SaltButtonView> listener = onModelBoundListener_epoxyGeneratedModel;
        // With no bound listener, only the state check below runs.
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityChanged(float xvel, float yvel, int totalWidth, int totalHeight, SaltButtonView view) {
        // The model listener sees the change before the superclass handles it.
        OnModelVisibilityChangedListener<SaltButtonViewModel_, SaltButtonView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityChanged(this, view, xvel, yvel, totalWidth, totalHeight);
        }
        super.onVisibilityChanged(xvel, yvel, totalWidth, totalHeight, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SaltButtonView view) {
        // As above, the listener runs before the superclass call.
        OnModelVisibilityStateChangedListener<SaltButtonViewModel_, SaltButtonView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unbind(SaltButtonView object) {
        // Order: superclass first, then the unbound listener, then setButtonClickListener receives null. setButtonClickListener is the same
        // call that bind fills with the click listener.
        super.unbind(object);
        OnModelUnboundListener<SaltButtonViewModel_, SaltButtonView> listener = onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
        // Clearing the listener keeps a recycled view from calling back into this model's handler.
        object.setButtonClickListener(null);
    }


    @Override
    public boolean equals(Object o) {
        // Same instance is equal at once; another class is never equal; then the superclass fields
        // must match.
        if (this == o) return true;
        if (!(o instanceof SaltButtonViewModel_)) return false;
        if (!super.equals(o)) return false;
        SaltButtonViewModel_ that = (SaltButtonViewModel_) o;
        // Listeners count only by being null or not, so two different non-null listeners compare
        // equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Attribute fields are compared by value; the assignedAttributes bitset is not part of the
        // comparison.
        if (buttonType_SaltButtonType != null ? !buttonType_SaltButtonType.equals(that.buttonType_SaltButtonType) : that.buttonType_SaltButtonType != null) {
            return false;
        }
        if (buttonSize_SaltButtonSize != null ? !buttonSize_SaltButtonSize.equals(that.buttonSize_SaltButtonSize) : that.buttonSize_SaltButtonSize != null) {
            return false;
        }
        if (loading_Boolean != that.loading_Boolean) {
            return false;
        }
        if (disable_Boolean != that.disable_Boolean) {
            return false;
        }
        if (leadingIcon_Int != that.leadingIcon_Int) {
            return false;
        }
        if (margins_Margins != null ? !margins_Margins.equals(that.margins_Margins) : that.margins_Margins != null) {
            return false;
        }
        if (width_Int != that.width_Int) {
            return false;
        }
        if (height_Int != that.height_Int) {
            return false;
        }
        if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
            return false;
        }
        if (altText_StringAttributeData != null ? !altText_StringAttributeData.equals(that.altText_StringAttributeData) : that.altText_StringAttributeData != null) {
            return false;
        }
        // The click listener, like the model listeners, is compared only by being null or not.
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the fields of equals in the same order, each listener adding 1 or 0, so models that
        // compare equal hash equal.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (buttonType_SaltButtonType != null ? buttonType_SaltButtonType.hashCode() : 0);
        result = 31 * result + (buttonSize_SaltButtonSize != null ? buttonSize_SaltButtonSize.hashCode() : 0);
        result = 31 * result + (loading_Boolean ? 1 : 0);
        result = 31 * result + (disable_Boolean ? 1 : 0);
        result = 31 * result + leadingIcon_Int;
        result = 31 * result + (margins_Margins != null ? margins_Margins.hashCode() : 0);
        result = 31 * result + width_Int;
        result = 31 * result + height_Int;
        result = 31 * result + (text_StringAttributeData != null ? text_StringAttributeData.hashCode() : 0);
        result = 31 * result + (altText_StringAttributeData != null ? altText_StringAttributeData.hashCode() : 0);
        result = 31 * result + (onClickListener_OnClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the attribute fields but not the model listeners or the bitset, then appends the
        // superclass text.
        return "SaltButtonViewModel_{" +
                "buttonType_SaltButtonType=" + buttonType_SaltButtonType +
                ", buttonSize_SaltButtonSize=" + buttonSize_SaltButtonSize +
                ", loading_Boolean=" + loading_Boolean +
                ", disable_Boolean=" + disable_Boolean +
                ", leadingIcon_Int=" + leadingIcon_Int +
                ", margins_Margins=" + margins_Margins +
                ", width_Int=" + width_Int +
                ", height_Int=" + height_Int +
                ", text_StringAttributeData=" + text_StringAttributeData +
                ", altText_StringAttributeData=" + altText_StringAttributeData +
                ", onClickListener_OnClickListener=" + onClickListener_OnClickListener +
                "}" + super.toString();
    }
}
