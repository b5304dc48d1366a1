/*
 * Epoxy model that shows an OrderConfirmationHeaderView in a list and carries one attribute, the
 * cut-out text. Callers set the text and id, then add the model to an EpoxyController. Epoxy
 * builds the view in code, binds the text and calls the optional bound, unbound and visibility
 * listeners. equals and hashCode cover the text and only whether each listener is set, which lets
 * Epoxy tell when a rebind is needed. The pre-bind and post-bind checks fail if the model changes
 * once it has been added.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

public class OrderConfirmationHeaderViewModel_ extends EpoxyModel<OrderConfirmationHeaderView>
        implements
        GeneratedModel<OrderConfirmationHeaderView>,
        OrderConfirmationHeaderViewModelBuilder {
    /**
     * Listeners count in equals and hashCode only by being null or not, so replacing one listener
     * with another does not make two models unequal.
     */
    public OnModelBoundListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> boundListener;
    public OnModelUnboundListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> unboundListener;
    public OnModelVisibilityStateChangedListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> visibilityChangedListener;
    /**
     * Initialised here and never reassigned in this class. The null checks in equals, hashCode and
     * bind(view, previousModel) therefore take the non-null branch for models built here.
     */
    public StringAttributeData cutOutTextAttributeData = new StringAttributeData(null);

    @Override
    public void bind(@NonNull OrderConfirmationHeaderView object) {
        super.bind(object);

        // On every full bind, the attribute is resolved to a String with the view's context and
        // set, whatever text the view showed before.
        object.setCutOutText(cutOutTextAttributeData.toString(object.getContext()));
    }

    @Override
    public void bind(@NonNull OrderConfirmationHeaderView object, @NonNull EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare against, so the full bind
        // runs.
        if (!(previousModel instanceof OrderConfirmationHeaderViewModel_)) {
            bind(object);
            return;
        }
        OrderConfirmationHeaderViewModel_ that = (OrderConfirmationHeaderViewModel_) previousModel;
        // Calls super.bind rather than this.bind, so the cut-out text is set again only when it
        // differs from the previous model.
        super.bind(object);
        if (cutOutTextAttributeData != null ? !cutOutTextAttributeData.equals(that.cutOutTextAttributeData) : that.cutOutTextAttributeData != null) {
            object.setCutOutText(cutOutTextAttributeData.toString(object.getContext()));
        }
    }

    @NonNull
    @Override
    public OrderConfirmationHeaderView buildView(@NonNull ViewGroup parent) {
        // The view is built in code as full width, with wrap-content height, which is why getDefaultLayout has
        // no layout to return.
        OrderConfirmationHeaderView view = new OrderConfirmationHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getDefaultLayout() {
        // This model has no layout resource; its view comes only from buildView, so reaching this throws.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public OrderConfirmationHeaderViewModel_ cutOutText(CharSequence value) {
        // onMutation runs before the value changes, so the base class can check that the model is
        // not changed after it was added to a controller.
        onMutation();
        cutOutTextAttributeData.setValue(value);
        return this;
    }

    @Override
    public OrderConfirmationHeaderViewModel_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderConfirmationHeaderViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanSize) {
        // Returning spanCount makes the header fill a whole grid row. With a span count of 3 it
        // takes all 3 spans, whatever its position.
        return spanCount;
    }

    @Override
    public int getViewType() {
        // A constant is returned, so the view type never has to come from getDefaultLayout, which
        // throws.
        return 0;
    }

    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder holder, @NonNull OrderConfirmationHeaderView object, int position) {
        // Fails with this message if the model was changed after being added to the controller but
        // before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(@NonNull OrderConfirmationHeaderView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // The check follows the bound listener, so a listener that mutates the model also makes
        // the bind fail.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleTop, int visibleBottom, @NonNull OrderConfirmationHeaderView view) {
        if (visibilityChangedListener != null) {
            // The listener sees the change before the superclass handles it, and the same order
            // holds for the visibility-state callback below.
            visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, @NonNull OrderConfirmationHeaderView view) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void unbind(@NonNull OrderConfirmationHeaderView object) {
        // The unbound listener runs only after super.unbind has finished.
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderConfirmationHeaderViewModel_)) return false;
        if (!super.equals(o)) return false;
        OrderConfirmationHeaderViewModel_ that = (OrderConfirmationHeaderViewModel_) o;
        // Each listener line compares only presence. For example, a model with a bound listener
        // never equals one without.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if (cutOutTextAttributeData != null ? !cutOutTextAttributeData.equals(that.cutOutTextAttributeData) : that.cutOutTextAttributeData != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds 1 for a set listener, with int overflow wrapping.
        // With super hash h, no listeners and text hash t, the result is h times 31^5 (28629151)
        // plus t.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (cutOutTextAttributeData != null ? cutOutTextAttributeData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text attribute is printed through its own toString, followed by the superclass
        // output.
        return "OrderConfirmationHeaderViewModel_{" +
                "cutOutText_StringAttributeData=" + cutOutTextAttributeData +
                "}" + super.toString();
    }

    @Override
    public void addTo(@NonNull EpoxyController controller) {
        // The superclass handles the controller first, then addWithDebugValidation receives the same controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
}
