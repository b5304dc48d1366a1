/*
 * Epoxy model with no attributes that creates a full-width, wrap-height
 * ShoppingListTaxesFooterView in code. Four optional listeners are called from post-bind, unbind
 * and the two visibility callbacks. equals and hashCode look only at the superclass state and at
 * whether each listener is set. handlePreBind and handlePostBind check that the model was not
 * changed after being added to a controller. The view is created directly, so requesting a layout
 * resource throws.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ShoppingListTaxesFooterViewModel_ extends EpoxyModel<ShoppingListTaxesFooterView> implements GeneratedModel<ShoppingListTaxesFooterView> {
    /**
     * Called from handlePostBind after the view is bound; null means no callback.
     */
    public OnModelBoundListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onBindListener_EpoxyGeneratedModel;
    /**
     * Called from unbind after the superclass unbind; null means no callback.
     */
    public OnModelUnboundListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onUnbindListener_EpoxyGeneratedModel;
    /**
     * Receives visibility state changes before the superclass handles them.
     */
    public OnModelVisibilityStateChangedListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onVisibilityStateChangedListener_EpoxyGeneratedModel;
    /**
     * Receives visible-area changes before the superclass handles them.
     */
    public OnModelVisibilityChangedListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onVisibilityChangedListener_EpoxyGeneratedModel;

    /**
     * Returns the total span count unchanged, so the footer fills a whole grid row; with a span
     * count of 3 it takes 3.
     */
    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Returns 0 rather than a layout id, since there is no layout resource for this view.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(ShoppingListTaxesFooterView shoppingListTaxesFooterView) {
        super.bind(shoppingListTaxesFooterView);
    }

    /**
     * Both branches end in super.bind(object), because bind(object) adds nothing here. A previous
     * model of either type leads to the same work.
     */
    @Override
    public void bind(ShoppingListTaxesFooterView shoppingListTaxesFooterView, EpoxyModel<?> epoxyModel) {
        if (!(epoxyModel instanceof ShoppingListTaxesFooterViewModel_)) {
            bind(shoppingListTaxesFooterView);
        } else {
            super.bind(shoppingListTaxesFooterView);
        }
    }

    /**
     * Creates the view from the parent's Context with MATCH_PARENT width and WRAP_CONTENT height;
     * nothing is inflated.
     */
    @Override
    public ShoppingListTaxesFooterView buildView(ViewGroup viewGroup) {
        ShoppingListTaxesFooterView shoppingListTaxesFooterView = new ShoppingListTaxesFooterView(viewGroup.getContext());
        shoppingListTaxesFooterView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return shoppingListTaxesFooterView;
    }

    @Override
    public void handlePostBind(ShoppingListTaxesFooterView shoppingListTaxesFooterView, int i) {
        OnModelBoundListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onModelBoundListener = this.onBindListener_EpoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, shoppingListTaxesFooterView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ShoppingListTaxesFooterView shoppingListTaxesFooterView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }


    /**
     * Both id overloads return this class so chained calls keep the concrete type.
     */
    @Override
    public ShoppingListTaxesFooterViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public ShoppingListTaxesFooterViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, ShoppingListTaxesFooterView shoppingListTaxesFooterView) {
        OnModelVisibilityChangedListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onModelVisibilityChangedListener = this.onVisibilityChangedListener_EpoxyGeneratedModel;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, shoppingListTaxesFooterView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, shoppingListTaxesFooterView);
    }

    @Override
    public void onVisibilityStateChanged(int i, ShoppingListTaxesFooterView shoppingListTaxesFooterView) {
        OnModelVisibilityStateChangedListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener_EpoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, shoppingListTaxesFooterView, i);
        }
        super.onVisibilityStateChanged(i, shoppingListTaxesFooterView);
    }

    @Override
    public void unbind(ShoppingListTaxesFooterView shoppingListTaxesFooterView) {
        super.unbind(shoppingListTaxesFooterView);
        OnModelUnboundListener<ShoppingListTaxesFooterViewModel_, ShoppingListTaxesFooterView> onModelUnboundListener = this.onUnbindListener_EpoxyGeneratedModel;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, shoppingListTaxesFooterView);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ShoppingListTaxesFooterViewModel_) || !super.equals(obj)) {
            return false;
        }
        ShoppingListTaxesFooterViewModel_ shoppingListTaxesFooterViewModel_ = (ShoppingListTaxesFooterViewModel_) obj;
        // Listeners only count by whether they are set
        if ((this.onBindListener_EpoxyGeneratedModel == null) != (shoppingListTaxesFooterViewModel_.onBindListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onUnbindListener_EpoxyGeneratedModel == null) != (shoppingListTaxesFooterViewModel_.onUnbindListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener_EpoxyGeneratedModel == null) != (shoppingListTaxesFooterViewModel_.onVisibilityStateChangedListener_EpoxyGeneratedModel == null)) {
            return false;
        }
        // The last listener check gives the result directly, since there are no attributes to
        // compare after it.
        return (this.onVisibilityChangedListener_EpoxyGeneratedModel == null) == (shoppingListTaxesFooterViewModel_.onVisibilityChangedListener_EpoxyGeneratedModel == null);
    }

    @Override
    public int hashCode() {
        return (((((((super.hashCode() * 31) + (this.onBindListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31)
                + (this.onUnbindListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31)
                + (this.onVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0)) * 31)
                + (this.onVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    }

    /**
     * There is no required-attribute check here; only the superclass and addWithDebugValidation
     * calls run.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * Empty braces because the model holds no attributes of its own.
     */
    public String toString() {
        return "ShoppingListTaxesFooterViewModel_{}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
}
