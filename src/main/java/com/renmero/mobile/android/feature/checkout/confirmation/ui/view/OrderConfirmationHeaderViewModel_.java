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
    public OnModelBoundListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> boundListener;
    public OnModelUnboundListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> unboundListener;
    public OnModelVisibilityStateChangedListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<OrderConfirmationHeaderViewModel_, OrderConfirmationHeaderView> visibilityChangedListener;
    /**
     * Initialised here and never reassigned in this class. The null checks in equals, hashCode and
     * v3 therefore take the non-null branch for models built here.
     */
    public StringAttributeData cutOutTextAttributeData = new StringAttributeData(null);

    @Override
    public void u3(@NonNull OrderConfirmationHeaderView object) {
        super.u3(object);

        object.setCutOutText(cutOutTextAttributeData.e(object.getContext()));
    }

    @Override
    public void v3(@NonNull OrderConfirmationHeaderView object, @NonNull EpoxyModel<?> previousModel) {
        // A previous model of another type has no comparable state, so the view is fully bound
        // from scratch.
        if (!(previousModel instanceof OrderConfirmationHeaderViewModel_)) {
            u3(object);
            return;
        }
        OrderConfirmationHeaderViewModel_ that = (OrderConfirmationHeaderViewModel_) previousModel;
        // Calls super.u3 rather than this.u3, so the cut-out text is set again only when it
        // differs from the previous model.
        super.u3(object);
        if (cutOutTextAttributeData != null ? !cutOutTextAttributeData.equals(that.cutOutTextAttributeData) : that.cutOutTextAttributeData != null) {
            object.setCutOutText(cutOutTextAttributeData.e(object.getContext()));
        }
    }

    @NonNull
    @Override
    public OrderConfirmationHeaderView x3(@NonNull ViewGroup parent) {
        // The view is built in code as full width, with wrap-content height, which is why y3 has
        // no layout to return.
        OrderConfirmationHeaderView view = new OrderConfirmationHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int y3() {
        // This model has no layout resource; its view comes only from x3, so reaching this throws.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public OrderConfirmationHeaderViewModel_ cutOutText(CharSequence value) {
        K3();
        cutOutTextAttributeData.d(value);
        return this;
    }

    @Override
    public OrderConfirmationHeaderViewModelBuilder id(CharSequence id) {
        // G3's parameter is named hideTextWhenSelected but here receives the id value.
        return G3(id);
    }

    @Override
    public OrderConfirmationHeaderViewModel_ F3(long id) {
        super.F3(id);
        return this;
    }

    @Override
    public OrderConfirmationHeaderViewModel_ G3(CharSequence hideTextWhenSelected) {
        super.G3(hideTextWhenSelected);
        return this;
    }

    @Override
    public int B3(int spanCount, int position, int totalSpanSize) {
        // Returns spanCount for every position. With 3 columns each header takes all 3, filling a
        // whole row.
        return spanCount;
    }

    @Override
    public int C3() {
        return 0;
    }

    @Override
    public void i3(@NonNull EpoxyViewHolder holder, @NonNull OrderConfirmationHeaderView object, int position) {
        U3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void d0(@NonNull OrderConfirmationHeaderView object, int position) {
        if (boundListener != null) {
            // The bound listener runs before the bind-time change check.
            boundListener.a(this, object, position);
        }
        U3("The model was changed during the bind call.", position);
    }

    @Override
    public void N3(float percentVisibleHeight, float percentVisibleWidth, int visibleTop, int visibleBottom, @NonNull OrderConfirmationHeaderView view) {
        if (visibilityChangedListener != null) {
            // The listener is told before the base class handles the new visibility values.
            visibilityChangedListener.a(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
        }
        super.N3(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
    }

    @Override
    public void O3(int visibilityState, @NonNull OrderConfirmationHeaderView view) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.a(this, view, visibilityState);
        }
        super.O3(visibilityState, view);
    }

    @Override
    public void T3(@NonNull OrderConfirmationHeaderView object) {
        // The unbound listener runs only after super.T3 has finished.
        super.T3(object);
        if (unboundListener != null) {
            unboundListener.a(this, object);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderConfirmationHeaderViewModel_)) return false;
        if (!super.equals(o)) return false;
        OrderConfirmationHeaderViewModel_ that = (OrderConfirmationHeaderViewModel_) o;
        // Listeners count only by presence, not identity. Two models with different non-null bound
        // listeners compare equal, so replacing one listener with another is not treated as a
        // change.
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
        // Presence adds 1 or 0, matching equals. For example, with only a bound listener set, the
        // hash gains 31 * result + 1 at this step, and replacing that listener leaves the hash
        // unchanged.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (cutOutTextAttributeData != null ? cutOutTextAttributeData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OrderConfirmationHeaderViewModel_{" +
                "cutOutText_StringAttributeData=" + cutOutTextAttributeData +
                "}" + super.toString();
    }

    @Override
    public void s3(@NonNull EpoxyController controller) {
        // The superclass handles the controller first, then t3 receives the same controller.
        super.s3(controller);
        t3(controller);
    }
}
