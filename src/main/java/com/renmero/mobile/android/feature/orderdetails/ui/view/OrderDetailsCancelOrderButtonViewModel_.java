/*
 * Epoxy model for an OrderDetailsCancelOrderButtonView holding a single click callback. The view
 * is created in code by buildView. A full bind always hands it the callback, while a bind against
 * an earlier model of this type hands it over only when the callback switches between null and
 * non-null. unbind clears it again. Debug validation links addTo with the checks in handlePreBind
 * and handlePostBind. Listeners count toward equals and hashCode only by whether they are set.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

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

public class OrderDetailsCancelOrderButtonViewModel_ extends EpoxyModel<OrderDetailsCancelOrderButtonView>
        implements GeneratedModel<OrderDetailsCancelOrderButtonView>, OrderDetailsCancelOrderButtonViewModelBuilder {
    /**
     * These are optional bind, unbind and visibility hooks. They stay null unless assigned, and
     * each call site checks for null.
     */
    public OnModelBoundListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Null by default, so a model that never gets setClickListener binds null to the view.
     */
    public Function0 clickListener = null;

    @Override
    public void bind(OrderDetailsCancelOrderButtonView object) {
        super.bind(object);
        // The callback reaches the view on every full bind, whatever its value.
        object.setClickListener(clickListener);
    }

    @Override
    @SuppressWarnings({"unchecked", "EqualsReplaceableByObjectsCall"})
    public void bind(OrderDetailsCancelOrderButtonView object, EpoxyModel previousModel) {
        // When the previous model is of another type, nothing can be compared, so the full
        // bind(object) runs.
        if (!(previousModel instanceof OrderDetailsCancelOrderButtonViewModel_)) {
            bind(object);
            return;
        }
        OrderDetailsCancelOrderButtonViewModel_ that = (OrderDetailsCancelOrderButtonViewModel_) previousModel;
        // super.bind(object) is used instead of bind(object) so the listener is passed to the view
        // only when needed.
        super.bind(object);
        // Example: if the earlier model had a callback and this one has null, false != true holds
        // and null is passed. Matching nullness skips the call.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setClickListener(clickListener);
        }
    }

    @Override
    public OrderDetailsCancelOrderButtonView buildView(ViewGroup parent) {
        // The view is created programmatically, matching the parent's width and wrapping its
        // height. This is why getDefaultLayout throws.
        OrderDetailsCancelOrderButtonView v = new OrderDetailsCancelOrderButtonView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public OrderDetailsCancelOrderButtonViewModel_ setClickListener(Function0 clickListener) {
        // onMutation is called before the assignment so that Epoxy can detect a change made after
        // the model joined a controller.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void handlePostBind(OrderDetailsCancelOrderButtonView object, int position) {
        OnModelBoundListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> listener = onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // This check follows the bound listener, so an edit made by that listener is reported with
        // this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public OrderDetailsCancelOrderButtonViewModelBuilder setId(CharSequence key) {
        // Forwards to id(CharSequence), whose return type also satisfies the builder interface.
        return id(key);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderDetailsCancelOrderButtonView object, int position) {
        // Uses the state that addWithDebugValidation captured during addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OrderDetailsCancelOrderButtonViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderDetailsCancelOrderButtonViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void onVisibilityChanged(float p0, float p1, int p2, int p3, OrderDetailsCancelOrderButtonView view) {
        OnModelVisibilityChangedListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            // The visibility listeners are called before the superclass handling, in both
            // onVisibilityChanged and onVisibilityStateChanged.
            listener.onVisibilityChanged(this, view, p0, p1, p2, p3);
        }
        super.onVisibilityChanged(p0, p1, p2, p3, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, OrderDetailsCancelOrderButtonView view) {
        OnModelVisibilityStateChangedListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public int getDefaultLayout() {
        // Throws every time, because views for this model are only produced by buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // The first argument is returned as is. In Epoxy it is the total span count, so the model
        // spans a full row.
        return width;
    }

    @Override
    public int getViewType() {
        // Every instance reports the same view type, 0.
        return 0;
    }

    @Override
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderDetailsCancelOrderButtonViewModel_)) return false;
        // The superclass comparison runs before any listener is looked at.
        if (!super.equals(o)) return false;
        OrderDetailsCancelOrderButtonViewModel_ that = (OrderDetailsCancelOrderButtonViewModel_) o;
        // Only whether each listener is null is compared. Two models with different non-null
        // listeners therefore count as equal.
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
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each line multiplies by 31 and adds 1 if the listener is set, 0 if not. Example: with no
        // listener set, the result is 28629151 (31^5) times super.hashCode(), wrapping on int
        // overflow.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // No fields are listed, so empty braces come before the superclass string.
        return "OrderDetailsCancelOrderButtonViewModel_{"
                +
                "}"
                + super.toString();
    }

    @Override
    public void unbind(OrderDetailsCancelOrderButtonView object) {
        // Superclass unbind comes first, then the unbound listener is notified.
        super.unbind(object);
        OnModelUnboundListener<OrderDetailsCancelOrderButtonViewModel_, OrderDetailsCancelOrderButtonView> listener = onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
        // The unbound listener runs while the view still has whatever setClickListener was last given, before setClickListener
        // is handed null.
        object.setClickListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The superclass addTo runs before addWithDebugValidation.
        addWithDebugValidation(controller);
    }
}
