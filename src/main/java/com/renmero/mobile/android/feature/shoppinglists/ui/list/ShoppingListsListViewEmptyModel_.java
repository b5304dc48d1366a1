/*
 * Epoxy model that creates a ShoppingListsListViewEmpty in code and gives it a required name plus
 * two optional click actions. Setters first call onMutation and then store the value; addTo
 * refuses a model whose name was never set. On bind the name is turned into text with the view's
 * Context and the actions become the view's button and action listeners. The diff overload
 * re-applies only what differs from the previous model, and unbind clears both listeners. equals
 * and hashCode use the name's value but only the presence of each listener and action.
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
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

public class ShoppingListsListViewEmptyModel_ extends EpoxyModel<ShoppingListsListViewEmpty> implements GeneratedModel<ShoppingListsListViewEmpty>, ShoppingListsListViewEmptyModelBuilder {
    /**
     * Optional lifecycle hooks, each called only when non-null, from handlePostBind, unbind,
     * onVisibilityStateChanged and onVisibilityChanged respectively.
     */
    public OnModelBoundListener boundListener;
    public OnModelUnboundListener unboundListener;
    public OnModelVisibilityStateChangedListener visibilityStateChangedListener;
    public OnModelVisibilityChangedListener visibilityChangedListener;
    /**
     * Bit 0 records that name was set. addTo throws while it is still clear.
     */
    public final BitSet requiredAttributes = new BitSet(3);
    /**
     * Holds the name until bind, where toString(Context) turns it into text; starts empty, but
     * addTo still throws unless name(...) was called.
     */
    public StringAttributeData name = new StringAttributeData();
    /**
     * secondaryAction goes to setActionListener and primaryAction to setButtonListener; both may
     * stay null.
     */
    public Function0 secondaryAction = null;
    public Function0 primaryAction = null;

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        return 0;
    }

    /**
     * Returns the total span count, so the view fills a whole grid row unless a spanSizeOverride
     * callback is set.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public ShoppingListsListViewEmpty buildView(ViewGroup viewGroup) {
        ShoppingListsListViewEmpty shoppingListsListViewEmpty = new ShoppingListsListViewEmpty(viewGroup.getContext());
        // Full width and content height; MarginLayoutParams lets the parent apply margins to the
        // view.
        shoppingListsListViewEmpty.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return shoppingListsListViewEmpty;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(ShoppingListsListViewEmpty shoppingListsListViewEmpty) {
        super.bind(shoppingListsListViewEmpty);
        shoppingListsListViewEmpty.setButtonListener(this.primaryAction);
        shoppingListsListViewEmpty.setName(this.name.toString(shoppingListsListViewEmpty.getContext()));
        shoppingListsListViewEmpty.setActionListener(this.secondaryAction);
    }

    // Only re-applies the props that differ from the previously bound model.
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(ShoppingListsListViewEmpty shoppingListsListViewEmpty, EpoxyModel epoxyModel) {
        if (!(epoxyModel instanceof ShoppingListsListViewEmptyModel_)) {
            bind(shoppingListsListViewEmpty);
            return;
        }
        ShoppingListsListViewEmptyModel_ shoppingListsListViewEmptyModel_ = (ShoppingListsListViewEmptyModel_) epoxyModel;
        // Calls the parent's bind(object) rather than this class's, so each prop below is set only
        // if it differs.
        super.bind(shoppingListsListViewEmpty);
        // Actions count as changed only when one side is null and the other is not; two different
        // non-null actions skip the setter.
        if ((this.primaryAction == null) != (shoppingListsListViewEmptyModel_.primaryAction == null)) {
            shoppingListsListViewEmpty.setButtonListener(this.primaryAction);
        }
        StringAttributeData stringAttributeData = this.name;
        // The name is compared by value: with a previous name "A" and a current "B", setName
        // receives "B" resolved against the view's Context, while an equal name skips the call.
        if (stringAttributeData != null ? !stringAttributeData.equals(shoppingListsListViewEmptyModel_.name) : shoppingListsListViewEmptyModel_.name != null) {
            shoppingListsListViewEmpty.setName(this.name.toString(shoppingListsListViewEmpty.getContext()));
        }
        if ((this.secondaryAction == null) != (shoppingListsListViewEmptyModel_.secondaryAction == null)) {
            shoppingListsListViewEmpty.setActionListener(this.secondaryAction);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public ShoppingListsListViewEmptyModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public ShoppingListsListViewEmptyModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override // com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsListViewEmptyModelBuilder
    public ShoppingListsListViewEmptyModel_ name(CharSequence charSequence) {
        // onMutation runs first, so a change to a model already added to a controller is rejected
        // before anything is stored; a null name then throws IllegalArgumentException and leaves
        // the stored value as it was.
        onMutation();
        this.requiredAttributes.set(0);
        if (charSequence == null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        this.name.setValue(charSequence);
        return this;
    }

    @Override // com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsListViewEmptyModelBuilder
    public ShoppingListsListViewEmptyModel_ primaryAction(Function0 function0) {
        onMutation();
        this.primaryAction = function0;
        return this;
    }

    @Override // com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsListViewEmptyModelBuilder
    public ShoppingListsListViewEmptyModel_ secondaryAction(Function0 function0) {
        onMutation();
        this.secondaryAction = function0;
        return this;
    }

    @Override // com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsListViewEmptyModelBuilder
    public ShoppingListsListViewEmptyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(ShoppingListsListViewEmpty shoppingListsListViewEmpty, int i) {
        OnModelBoundListener onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, shoppingListsListViewEmpty, i);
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
        if (!(o instanceof ShoppingListsListViewEmptyModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShoppingListsListViewEmptyModel_ shoppingListsListViewEmptyModel_ = (ShoppingListsListViewEmptyModel_) o;
        if ((this.boundListener == null) != (shoppingListsListViewEmptyModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (shoppingListsListViewEmptyModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (shoppingListsListViewEmptyModel_.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (shoppingListsListViewEmptyModel_.visibilityChangedListener == null)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.name;
        // Unlike the listeners and actions, the name must match by value for two models to be
        // equal.
        if (stringAttributeData != null ? !stringAttributeData.equals(shoppingListsListViewEmptyModel_.name) : shoppingListsListViewEmptyModel_.name != null) {
            return false;
        }
        if ((this.secondaryAction == null) != (shoppingListsListViewEmptyModel_.secondaryAction == null)) {
            return false;
        }
        return (this.primaryAction == null) == (shoppingListsListViewEmptyModel_.primaryAction == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        StringAttributeData stringAttributeData = this.name;
        // With no listeners, a name hash of n and both actions set, the result is
        // (super.hashCode() * 28629151 + n) * 961 + 32, with int overflow wrapping.
        return ((((hashCode + (stringAttributeData != null ? stringAttributeData.hashCode() : 0)) * 31) + (this.secondaryAction != null ? 1 : 0)) * 31) + (this.primaryAction != null ? 1 : 0);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ShoppingListsListViewEmpty shoppingListsListViewEmpty, int i) {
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
        // A model whose name was never set is rejected here with IllegalStateException, after
        // addWithDebugValidation has run.
        if (!this.requiredAttributes.get(0)) {
            throw new IllegalStateException("A value is required for name");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float f, float f2, int i, int i2, ShoppingListsListViewEmpty shoppingListsListViewEmpty) {
        // The model's own listener runs before the base class handles the change.
        OnModelVisibilityChangedListener onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, shoppingListsListViewEmpty, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, shoppingListsListViewEmpty);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int i, ShoppingListsListViewEmpty shoppingListsListViewEmpty) {
        OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, shoppingListsListViewEmpty, i);
        }
        super.onVisibilityStateChanged(i, shoppingListsListViewEmpty);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(ShoppingListsListViewEmpty shoppingListsListViewEmpty) {
        super.unbind(shoppingListsListViewEmpty);
        OnModelUnboundListener onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, shoppingListsListViewEmpty);
        }
        // Both listeners are cleared so a reused view keeps no reference to this model's actions;
        // the name text is left in place.
        shoppingListsListViewEmpty.setActionListener(null);
        shoppingListsListViewEmpty.setButtonListener(null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        // Prints the name's StringAttributeData inside the braces, followed by the base class's
        // description.
        return "ShoppingListsListViewEmptyModel_{name_StringAttributeData=" + this.name + "}" + super.toString();
    }
}
