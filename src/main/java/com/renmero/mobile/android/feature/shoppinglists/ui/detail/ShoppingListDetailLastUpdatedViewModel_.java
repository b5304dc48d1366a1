/*
 * Epoxy model that creates a full-width, wrap-height ShoppingListDetailLastUpdatedView in code and
 * binds one required text attribute to it. setLastUpdated stores the text in a StringAttributeData
 * and marks bit 0 of assignedAttributes. addTo throws if that bit is unset, so the setter must run
 * before the model is added to a controller. At bind time the text is resolved with the view's
 * Context. When diffing against an earlier model of the same class, the view is updated only if
 * the text differs. Four optional listeners are called from post-bind, unbind and the visibility
 * callbacks.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail;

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

public class ShoppingListDetailLastUpdatedViewModel_ extends EpoxyModel<ShoppingListDetailLastUpdatedView> implements GeneratedModel<ShoppingListDetailLastUpdatedView>, ShoppingListDetailLastUpdatedViewModelBuilder {
    /**
     * Called from handlePostBind after the view is bound; null means no callback.
     */
    public OnModelBoundListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onBindListener_EpoxyGeneratedModel;
    /**
     * Called from unbind after the superclass unbind has run; null means no callback.
     */
    public OnModelUnboundListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onUnbindListener_EpoxyGeneratedModel;
    /**
     * Receives visibility state changes before the superclass handles them.
     */
    public OnModelVisibilityStateChangedListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onVisibilityStateChangedListener_EpoxyGeneratedModel;
    /**
     * Receives visible-area changes before the superclass handles them, with the arguments in the
     * same order.
     */
    public OnModelVisibilityChangedListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onVisibilityChangedListener_EpoxyGeneratedModel;
    /**
     * Bit 0 records that setLastUpdated was called. addTo reads it when the model is added.
     */
    public final BitSet assignedAttributes = new BitSet(1);
    /**
     * Holds the text to show. bind turns it into a string with the view's Context, so the view
     * receives the resolved text, not this holder.
     */
    public StringAttributeData lastUpdated = new StringAttributeData();

    /**
     * Returns the total span count it is given, so the row always fills the whole row of a grid;
     * with a span count of 2 it takes 2.
     */
    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Returns 0 rather than a layout id, because there is no layout resource for this view; see
     * getDefaultLayout.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Full bind: always pushes the current text to the view, with no comparison against earlier
     * state.
     */
    @Override
    public void bind(ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView) {
        super.bind(shoppingListDetailLastUpdatedView);
        shoppingListDetailLastUpdatedView.setLastUpdated(this.lastUpdated.toString(shoppingListDetailLastUpdatedView.getContext()));
    }

    @Override
    public void bind(ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView, EpoxyModel<?> epoxyModel) {
        // A previous model of another class gives nothing to diff against, so this falls back to a
        // full bind.
        if (!(epoxyModel instanceof ShoppingListDetailLastUpdatedViewModel_)) {
            bind(shoppingListDetailLastUpdatedView);
            return;
        }
        ShoppingListDetailLastUpdatedViewModel_ shoppingListDetailLastUpdatedViewModel_ = (ShoppingListDetailLastUpdatedViewModel_) epoxyModel;
        super.bind(shoppingListDetailLastUpdatedView);
        // Only rebinds the text when it differs from the previously bound model
        StringAttributeData stringAttributeData = this.lastUpdated;
        StringAttributeData stringAttributeData2 = shoppingListDetailLastUpdatedViewModel_.lastUpdated;
        // Comparison is null-safe: equal values, or both null, return early. For example, "Updated
        // today" on both models leaves the view untouched.
        if (stringAttributeData != null) {
            if (stringAttributeData.equals(stringAttributeData2)) {
                return;
            }
        } else if (stringAttributeData2 == null) {
            return;
        }
        shoppingListDetailLastUpdatedView.setLastUpdated(this.lastUpdated.toString(shoppingListDetailLastUpdatedView.getContext()));
    }

    /**
     * Builds the view in code from the parent's Context, with MATCH_PARENT width and WRAP_CONTENT
     * height; no layout is inflated.
     */
    @Override
    public ShoppingListDetailLastUpdatedView buildView(ViewGroup viewGroup) {
        ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView = new ShoppingListDetailLastUpdatedView(viewGroup.getContext());
        shoppingListDetailLastUpdatedView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return shoppingListDetailLastUpdatedView;
    }

    /**
     * Runs the bind listener first and only then validates the model, so a change made inside the
     * listener is caught by the same check as one made in bind.
     */
    @Override
    public void handlePostBind(ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView, int i) {
        OnModelBoundListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onModelBoundListener = this.onBindListener_EpoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, shoppingListDetailLastUpdatedView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Catches changes made between addTo and bind, before the view receives any data.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }


    /**
     * Both id overloads return this class instead of EpoxyModel, so chained calls keep access to
     * setLastUpdated.
     */
    @Override
    public ShoppingListDetailLastUpdatedViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public ShoppingListDetailLastUpdatedViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public ShoppingListDetailLastUpdatedViewModel_ setLastUpdated(CharSequence charSequence) {
        // onMutation runs before any field is touched, so changing a model that is already added
        // is reported before its state changes.
        onMutation();
        // The bit is set before the null check. A null argument throws but still leaves the bit
        // set, so addTo no longer reports the value as missing.
        this.assignedAttributes.set(0);
        if (charSequence == null) {
            throw new IllegalArgumentException("lastUpdated cannot be null");
        }
        // Keeps the CharSequence as given; bind converts it to a string later.
        this.lastUpdated.setValue(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView) {
        OnModelVisibilityChangedListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onModelVisibilityChangedListener = this.onVisibilityChangedListener_EpoxyGeneratedModel;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, shoppingListDetailLastUpdatedView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, shoppingListDetailLastUpdatedView);
    }

    @Override
    public void onVisibilityStateChanged(int i, ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView) {
        OnModelVisibilityStateChangedListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener_EpoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, shoppingListDetailLastUpdatedView, i);
        }
        super.onVisibilityStateChanged(i, shoppingListDetailLastUpdatedView);
    }

    /**
     * Requires the same class and equal superclass state first; the listener checks and the text
     * comparison follow.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ShoppingListDetailLastUpdatedViewModel_) || !super.equals(obj)) {
            return false;
        }
        ShoppingListDetailLastUpdatedViewModel_ shoppingListDetailLastUpdatedViewModel_ = (ShoppingListDetailLastUpdatedViewModel_) obj;
        // Listeners only count by whether they are set
        if ((this.onBindListener_EpoxyGeneratedModel == null) != (shoppingListDetailLastUpdatedViewModel_.onBindListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onUnbindListener_EpoxyGeneratedModel == null) != (shoppingListDetailLastUpdatedViewModel_.onUnbindListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener_EpoxyGeneratedModel == null) != (shoppingListDetailLastUpdatedViewModel_.onVisibilityStateChangedListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener_EpoxyGeneratedModel == null) != (shoppingListDetailLastUpdatedViewModel_.onVisibilityChangedListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        // The text decides the final result: equal values, or both null, give true.
        StringAttributeData stringAttributeData = this.lastUpdated;
        StringAttributeData stringAttributeData2 = shoppingListDetailLastUpdatedViewModel_.lastUpdated;
        if (stringAttributeData != null) {
            if (stringAttributeData.equals(stringAttributeData2)) {
                return true;
            }
        } else if (stringAttributeData2 == null) {
            return true;
        }
        return false;
    }

    @Override
    public void unbind(ShoppingListDetailLastUpdatedView shoppingListDetailLastUpdatedView) {
        super.unbind(shoppingListDetailLastUpdatedView);
        OnModelUnboundListener<ShoppingListDetailLastUpdatedViewModel_, ShoppingListDetailLastUpdatedView> onModelUnboundListener = this.onUnbindListener_EpoxyGeneratedModel;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, shoppingListDetailLastUpdatedView);
        }
    }

    /**
     * Combines the superclass hash with a 0 or 1 flag per listener and the text hash, multiplying
     * by 31 between steps, matching the fields equals reads. With only a bind listener set, the
     * first step gives super.hashCode() * 31 + 1.
     */
    public int hashCode() {
        int hashCode = (((((((((super.hashCode() * 31) + (this.onBindListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31)
                + (this.onUnbindListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31)
                + (this.onVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31)
                + (this.onVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31);
        StringAttributeData stringAttributeData = this.lastUpdated;
        return hashCode + (stringAttributeData != null ? stringAttributeData.hashCode() : 0);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for lastUpdated");
        }
    }

    /**
     * Shows the text holder, then the superclass description.
     */
    public String toString() {
        return "ShoppingListDetailLastUpdatedViewModel_{lastUpdated_StringAttributeData=" + this.lastUpdated + "}" + super.toString();
    }

    /**
     * No layout resource exists; buildView creates the view, so asking for a layout throws.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
}
