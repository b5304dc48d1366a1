/*
 * Epoxy model for an OrderDetailsActionButtonsView that carries one click callback. buildView
 * creates the view in code, and bind passes the callback to it. When rebinding against a previous
 * model of the same type, the callback is passed only if its nullness changed, and unbind clears
 * it. addTo registers the model with debug validation, and handlePreBind and handlePostBind check
 * that the model was not edited after it was added. equals and hashCode look only at whether each
 * listener is set.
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

public class OrderDetailsActionButtonsViewModel_ extends EpoxyModel<OrderDetailsActionButtonsView>
        implements GeneratedModel<OrderDetailsActionButtonsView>, OrderDetailsActionButtonsViewModelBuilder {
    /**
     * These four are optional hooks for bind, unbind and visibility events. Each is null unless
     * assigned, and each is checked for null before it is called.
     */
    public OnModelBoundListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Starts as null, so a model built without setClickListener binds null to the view.
     */
    public Function0 clickListener = null;

    @Override
    public void bind(OrderDetailsActionButtonsView object) {
        super.bind(object);
        // A full bind always passes the callback, including null.
        object.setClickListener(clickListener);
    }

    @Override
    @SuppressWarnings({"unchecked", "EqualsReplaceableByObjectsCall"})
    public void bind(OrderDetailsActionButtonsView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof OrderDetailsActionButtonsViewModel_)) {
            bind(object);
            return;
        }
        OrderDetailsActionButtonsViewModel_ that = (OrderDetailsActionButtonsViewModel_) previousModel;
        // super.bind(object) is called rather than bind(object), so the listener is not handed to
        // the view unconditionally.
        super.bind(object);
        // Example: a previous callback of null and a new non-null one gives true != false, so the
        // new one is set. If both are set, or both are null, the call is skipped.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setClickListener(clickListener);
        }
    }

    @Override
    public OrderDetailsActionButtonsView buildView(ViewGroup parent) {
        // The view is built in code, full width with its height wrapping content.
        // getDefaultLayout throws because there is no layout resource.
        OrderDetailsActionButtonsView v = new OrderDetailsActionButtonsView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public OrderDetailsActionButtonsViewModel_ setClickListener(Function0 clickListener) {
        // onMutation runs before the field is written, which lets Epoxy flag edits made after the
        // model was added to a controller.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void handlePostBind(OrderDetailsActionButtonsView object, int position) {
        OnModelBoundListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> listener = onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // This runs after the bound listener, so an edit made by that listener is caught with this
        // message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public OrderDetailsActionButtonsViewModelBuilder setId(CharSequence key) {
        // Delegates to id(CharSequence), which returns this generated type and so also meets the
        // builder's return type.
        return id(key);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderDetailsActionButtonsView object, int position) {
        // Compares against the state that addWithDebugValidation recorded in addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * id(long) and id(CharSequence) are overridden only to return this type, so chained calls keep
     * the generated model type.
     */
    @Override
    public OrderDetailsActionButtonsViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderDetailsActionButtonsViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void onVisibilityChanged(float p0, float p1, int p2, int p3, OrderDetailsActionButtonsView view) {
        OnModelVisibilityChangedListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            // The visibility listeners run before the superclass handling, in both
            // onVisibilityChanged and onVisibilityStateChanged.
            listener.onVisibilityChanged(this, view, p0, p1, p2, p3);
        }
        super.onVisibilityChanged(p0, p1, p2, p3, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, OrderDetailsActionButtonsView view) {
        OnModelVisibilityStateChangedListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public int getDefaultLayout() {
        // Always throws, because every view for this model comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // Returns the first argument unchanged. In Epoxy that is the total span count, so the
        // model fills a whole row.
        return width;
    }

    @Override
    public int getViewType() {
        // The same 0 is returned for every instance.
        return 0;
    }

    @Override
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderDetailsActionButtonsViewModel_)) return false;
        // The superclass check comes first, so models that differ there are unequal whatever their
        // listeners.
        if (!super.equals(o)) return false;
        OrderDetailsActionButtonsViewModel_ that = (OrderDetailsActionButtonsViewModel_) o;
        // Listeners are compared only by whether they are set, never by identity, so two different
        // non-null listeners compare equal.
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
        // Each step multiplies by 31 and adds 1 for a set listener or 0 otherwise. Example: with
        // only clickListener set, the result is 28629151 (31^5) times super.hashCode(), plus 1,
        // wrapping on int overflow.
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
        // No attributes are printed, so the braces stay empty before the superclass text.
        return "OrderDetailsActionButtonsViewModel_{"
                +
                "}"
                + super.toString();
    }

    @Override
    public void unbind(OrderDetailsActionButtonsView object) {
        // The superclass unbind runs before the unbound listener.
        super.unbind(object);
        OnModelUnboundListener<OrderDetailsActionButtonsViewModel_, OrderDetailsActionButtonsView> listener = onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
        // The unbound listener sees the view before setClickListener is handed null.
        object.setClickListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass addTo runs first. addWithDebugValidation then records the state that the
        // pre-bind and post-bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
}
