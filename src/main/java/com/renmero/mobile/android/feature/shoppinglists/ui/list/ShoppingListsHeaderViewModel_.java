/*
 * Epoxy model that creates a ShoppingListsHeaderView in code and gives it one click callback. A
 * controller adds it through addTo; Epoxy then calls handlePreBind, one of the bind overloads and
 * handlePostBind, and calls unbind when the view is released. The callback reaches the view on
 * bind and is cleared on unbind, while the four listener fields are only invoked from their
 * matching lifecycle hooks. equals and hashCode look only at whether each listener or callback is
 * present, not at which one, so two models with different non-null callbacks count as equal.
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

import kotlin.jvm.functions.Function0;

public class ShoppingListsHeaderViewModel_ extends EpoxyModel<ShoppingListsHeaderView> implements GeneratedModel<ShoppingListsHeaderView> {
    /**
     * Optional lifecycle hooks, each called only when non-null, from handlePostBind, unbind,
     * onVisibilityStateChanged and onVisibilityChanged respectively.
     */
    public OnModelBoundListener boundListener;
    public OnModelUnboundListener unboundListener;
    public OnModelVisibilityStateChangedListener visibilityStateChangedListener;
    public OnModelVisibilityChangedListener visibilityChangedListener;
    /**
     * Handed to setOnCreateListClickListener on bind; stays null until callback(...) sets it.
     */
    public Function0 callback = null;

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        return 0;
    }

    /**
     * Returns the first argument, the total span count in Epoxy's (totalSpanCount, position,
     * itemCount) order, so the header fills a whole grid row unless a spanSizeOverride callback is
     * set.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public ShoppingListsHeaderView buildView(ViewGroup viewGroup) {
        ShoppingListsHeaderView shoppingListsHeaderView = new ShoppingListsHeaderView(viewGroup.getContext());
        // Full width and content height; MarginLayoutParams lets the parent apply margins to the
        // view.
        shoppingListsHeaderView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return shoppingListsHeaderView;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // The view is built in code by buildView, so there is no layout resource to return and any
        // call here throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(ShoppingListsHeaderView shoppingListsHeaderView) {
        super.bind(shoppingListsHeaderView);
        shoppingListsHeaderView.setOnCreateListClickListener(this.callback);
    }

    // Only re-applies the listener when its presence differs from the previously bound model.
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(ShoppingListsHeaderView shoppingListsHeaderView, EpoxyModel epoxyModel) {
        if (!(epoxyModel instanceof ShoppingListsHeaderViewModel_)) {
            bind(shoppingListsHeaderView);
            return;
        }
        ShoppingListsHeaderViewModel_ shoppingListsHeaderViewModel_ = (ShoppingListsHeaderViewModel_) epoxyModel;
        // Calls the parent's bind(object) rather than this class's, so the listener is not set
        // unconditionally here.
        super.bind(shoppingListsHeaderView);
        // Only a switch between null and non-null counts as a change: old null and new non-null
        // calls the setter, while two non-null callbacks skip it.
        if ((this.callback == null) != (shoppingListsHeaderViewModel_.callback == null)) {
            shoppingListsHeaderView.setOnCreateListClickListener(this.callback);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public ShoppingListsHeaderViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public ShoppingListsHeaderViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    public ShoppingListsHeaderViewModel_ callback(Function0 function0) {
        // onMutation runs before the field is written, so Epoxy can reject a change to a model
        // already added to a controller.
        onMutation();
        this.callback = function0;
        return this;
    }

    @Override // com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsHeaderViewModelBuilder
    public ShoppingListsHeaderViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(ShoppingListsHeaderView shoppingListsHeaderView, int i) {
        OnModelBoundListener onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, shoppingListsHeaderView, i);
        }
        // The bound listener runs before this check, so a listener that changes the model makes it
        // fail with the during-bind message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShoppingListsHeaderViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShoppingListsHeaderViewModel_ shoppingListsHeaderViewModel_ = (ShoppingListsHeaderViewModel_) o;
        if ((this.boundListener == null) != (shoppingListsHeaderViewModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (shoppingListsHeaderViewModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (shoppingListsHeaderViewModel_.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (shoppingListsHeaderViewModel_.visibilityChangedListener == null)) {
            return false;
        }
        return (this.callback == null) == (shoppingListsHeaderViewModel_.callback == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        // Each presence flag adds 0 or 1 after a multiply by 31; with only callback set the result
        // is super.hashCode() * 28629151 + 1, since 31^5 = 28629151, with int overflow wrapping.
        return ((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.callback != null ? 1 : 0));
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ShoppingListsHeaderView shoppingListsHeaderView, int i) {
        // Fails if the model's state differs from what was recorded in addTo, catching edits made
        // after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        // super.addTo registers the model with the controller; addWithDebugValidation then records
        // its state for the checks in handlePreBind and handlePostBind.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float f, float f2, int i, int i2, ShoppingListsHeaderView shoppingListsHeaderView) {
        // The model's own listener runs before the base class handles the change.
        OnModelVisibilityChangedListener onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, shoppingListsHeaderView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, shoppingListsHeaderView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int i, ShoppingListsHeaderView shoppingListsHeaderView) {
        OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, shoppingListsHeaderView, i);
        }
        super.onVisibilityStateChanged(i, shoppingListsHeaderView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(ShoppingListsHeaderView shoppingListsHeaderView) {
        super.unbind(shoppingListsHeaderView);
        OnModelUnboundListener onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, shoppingListsHeaderView);
        }
        // Clears the click handler so a view reused for another item keeps no reference to this
        // model's callback.
        shoppingListsHeaderView.setOnCreateListClickListener(null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        // Nothing is printed between the braces; the base class's description follows.
        return "ShoppingListsHeaderViewModel_{}" + super.toString();
    }
}
