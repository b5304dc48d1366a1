/*
 * Holds the values for one order summary row and writes them onto an OrderSummaryLineView that it
 * builds in code, as an Epoxy model. Setters store a value, call onMutation, and mark the optional
 * attributes they set in assignedAttributes. bind then writes every value to the view, or, when
 * given the previously bound model, writes only what differs. equals and hashCode cover the same
 * values plus whether each listener is present, so Epoxy's diffing can tell when a row must be
 * rebound. Each listener field is called from the matching bind, unbind or visibility callback
 * only when it is non-null.
 */
package com.renmero.mobile.android.lib.summarywidget.widget;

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

public class OrderSummaryLineViewModel_ extends EpoxyModel<OrderSummaryLineView> implements GeneratedModel<OrderSummaryLineView>, OrderSummaryLineViewModelBuilder {
    public OnModelBoundListener boundListener;
    public OnModelUnboundListener unboundListener;
    public OnModelVisibilityStateChangedListener visibilityStateListener;
    public OnModelVisibilityChangedListener visibilityListener;
    // Set attributes: 0 = label, 1 = topMargin, 2 = label text
    public final BitSet assignedAttributes = new BitSet(4);
    public LabelData label;
    /**
     * Stays null until setTopMargin is called. bind reads it only when bit 1 of assignedAttributes
     * is set, and otherwise resets the view's top margin.
     */
    public Integer topMargin = null;
    /**
     * Starts with a null default and is replaced by a new null-default instance each time setLabel
     * runs, so it does not keep an older value once a label is chosen.
     */
    public StringAttributeData labelText = new StringAttributeData(null);
    /**
     * No bit in assignedAttributes tracks this value. A full bind writes it to the view every
     * time, and a diffed bind writes it only when it differs from the previous model's value.
     */
    public StringAttributeData amountText = new StringAttributeData(null);

    @Override
    public OrderSummaryLineViewModel_ setAmount(CharSequence charSequence) {
        // onMutation runs before the write so that Epoxy can check the model is not changed after
        // it was added to a controller.
        onMutation();
        this.amountText.setValue(charSequence);
        return this;
    }

    @Override
    public void bind(OrderSummaryLineView orderSummaryLineView) {
        super.bind(orderSummaryLineView);
        // The stored value is resolved against the view's Context to produce the CharSequence the
        // view receives.
        orderSummaryLineView.setAmount(this.amountText.toString(orderSummaryLineView.getContext()));
        // An unset margin resets the view instead of leaving whatever margin a recycled view kept
        // from an earlier row.
        if (this.assignedAttributes.get(1)) {
            orderSummaryLineView.setTopMargin(this.topMargin);
        } else {
            orderSummaryLineView.resetTopMargin();
        }
        // label takes priority over labelText because bit 0 is checked first. When neither bit is
        // set, labelText's current value is still written, so a reused view is given fresh label
        // text.
        if (this.assignedAttributes.get(0)) {
            orderSummaryLineView.setLabel(this.label);
        } else if (this.assignedAttributes.get(2)) {
            orderSummaryLineView.setLabelText(this.labelText.toString(orderSummaryLineView.getContext()));
        } else {
            orderSummaryLineView.setLabelText(this.labelText.toString(orderSummaryLineView.getContext()));
        }
    }

    @Override
    public void bind(OrderSummaryLineView orderSummaryLineView, EpoxyModel epoxyModel) {
        // A model of a different type cannot be compared field by field, so the full bind runs
        // instead.
        if (!(epoxyModel instanceof OrderSummaryLineViewModel_)) {
            bind(orderSummaryLineView);
            return;
        }
        OrderSummaryLineViewModel_ orderSummaryLineViewModel_ = (OrderSummaryLineViewModel_) epoxyModel;
        super.bind(orderSummaryLineView);
        StringAttributeData stringAttributeData = this.amountText;
        // This is a null-aware comparison, so setAmount runs only when the two amounts differ. For
        // example, when both models hold the same text, the call is skipped.
        if (stringAttributeData != null ? !stringAttributeData.equals(orderSummaryLineViewModel_.amountText) : orderSummaryLineViewModel_.amountText != null) {
            orderSummaryLineView.setAmount(this.amountText.toString(orderSummaryLineView.getContext()));
        }
        // There are four cases. If both models set topMargin and the values are equal, nothing
        // happens. If both set it with different values, or only this model set it, the new margin
        // is applied. If only the old model set it, the margin is reset. If neither set it, the
        // view is left as it is.
        if (this.assignedAttributes.get(1)) {
            if (orderSummaryLineViewModel_.assignedAttributes.get(1)) {
                Integer num = this.topMargin;
                if (num != null ? !num.equals(orderSummaryLineViewModel_.topMargin) : orderSummaryLineViewModel_.topMargin != null) {
                    orderSummaryLineView.setTopMargin(this.topMargin);
                }
            } else {
                orderSummaryLineView.setTopMargin(this.topMargin);
            }
        } else if (orderSummaryLineViewModel_.assignedAttributes.get(1)) {
            orderSummaryLineView.resetTopMargin();
        }
        // This keeps the full bind's priority of label over labelText. When this model has neither
        // but the previous one had either, labelText is written to replace what the old model
        // showed.
        if (this.assignedAttributes.get(0)) {
            if (!orderSummaryLineViewModel_.assignedAttributes.get(0)) {
                orderSummaryLineView.setLabel(this.label);
            } else if (this.label != null ? !this.label.equals(orderSummaryLineViewModel_.label) : orderSummaryLineViewModel_.label != null) {
                orderSummaryLineView.setLabel(this.label);
            }
        } else if (this.assignedAttributes.get(2)) {
            if (!orderSummaryLineViewModel_.assignedAttributes.get(2)) {
                orderSummaryLineView.setLabelText(this.labelText.toString(orderSummaryLineView.getContext()));
            } else if (this.labelText != null ? !this.labelText.equals(orderSummaryLineViewModel_.labelText) : orderSummaryLineViewModel_.labelText != null) {
                orderSummaryLineView.setLabelText(this.labelText.toString(orderSummaryLineView.getContext()));
            }
        } else if (orderSummaryLineViewModel_.assignedAttributes.get(0) || orderSummaryLineViewModel_.assignedAttributes.get(2)) {
            orderSummaryLineView.setLabelText(this.labelText.toString(orderSummaryLineView.getContext()));
        }
    }

    @Override
    public OrderSummaryLineView buildView(ViewGroup viewGroup) {
        // Each row view is created in code with the parent's Context and given full width and a
        // height that wraps its content.
        OrderSummaryLineView orderSummaryLineView = new OrderSummaryLineView(viewGroup.getContext());
        orderSummaryLineView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return orderSummaryLineView;
    }

    @Override
    public void handlePostBind(OrderSummaryLineView orderSummaryLineView, int n) {
        // The bound listener runs first. Then the check confirms the model did not change during
        // the bind, and the position n is passed along to that check.
        OnModelBoundListener onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, orderSummaryLineView, n);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
    }

    @Override
    public OrderSummaryLineViewModelBuilder setId(CharSequence charSequence) {
        // This delegates to id(CharSequence), so the interface setter and Epoxy's own id method
        // set the same value.
        return this.id(charSequence);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, OrderSummaryLineView orderSummaryLineView, int n) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    @Override
    public OrderSummaryLineViewModel_ id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public OrderSummaryLineViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public int getSpanSize(int n, int n2, int n3) {
        // The whole span count passed in is returned, so in a grid each row takes a full line.
        return n;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public OrderSummaryLineViewModel_ setLabel(LabelData labelData) {
        // A null label is rejected before any bit or field changes, so a failed call leaves the
        // model as it was.
        if (labelData == null) {
            throw new IllegalArgumentException("label cannot be null");
        }
        // Setting bit 0 and clearing bit 2 makes both bind methods take the label branch.
        // labelText is reset so the two forms do not both hold a value.
        this.assignedAttributes.set(0);
        this.assignedAttributes.clear(2);
        this.labelText = new StringAttributeData(null);
        onMutation();
        this.label = labelData;
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int n, int n2, OrderSummaryLineView orderSummaryLineView) {
        OnModelVisibilityChangedListener onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, orderSummaryLineView, f, f2, n, n2);
        }
        super.onVisibilityChanged(f, f2, n, n2, orderSummaryLineView);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof OrderSummaryLineViewModel_)) {
            return false;
        }
        // super.equals compares the base model state before the row's own fields are checked.
        if (!super.equals(object)) {
            return false;
        }
        OrderSummaryLineViewModel_ orderSummaryLineViewModel_ = (OrderSummaryLineViewModel_) object;
        // Listeners are compared only by whether they are present, not by identity. Two models
        // holding different listener instances can still be equal.
        if ((this.boundListener == null ? 1 : 0) != (orderSummaryLineViewModel_.boundListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.unboundListener == null ? 1 : 0) != (orderSummaryLineViewModel_.unboundListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.visibilityStateListener == null ? 1 : 0) != (orderSummaryLineViewModel_.visibilityStateListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.visibilityListener == null ? 1 : 0) != (orderSummaryLineViewModel_.visibilityListener == null ? 1 : 0)) {
            return false;
        }
        LabelData labelData = this.label;
        if (labelData != null ? !labelData.equals(orderSummaryLineViewModel_.label) : orderSummaryLineViewModel_.label != null) {
            return false;
        }
        Integer num = this.topMargin;
        if (num != null ? !num.equals(orderSummaryLineViewModel_.topMargin) : orderSummaryLineViewModel_.topMargin != null) {
            return false;
        }
        StringAttributeData stringAttributeData = this.labelText;
        if (stringAttributeData != null ? !stringAttributeData.equals(orderSummaryLineViewModel_.labelText) : orderSummaryLineViewModel_.labelText != null) {
            return false;
        }
        StringAttributeData stringAttributeData2 = this.amountText;
        StringAttributeData stringAttributeData3 = orderSummaryLineViewModel_.amountText;
        if (stringAttributeData2 != null ? !stringAttributeData2.equals(stringAttributeData3) : stringAttributeData3 != null) {
            return false;
        }
        return true;
    }

    @Override
    public void onVisibilityStateChanged(int n, OrderSummaryLineView orderSummaryLineView) {
        OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, orderSummaryLineView, n);
        }
        super.onVisibilityStateChanged(n, orderSummaryLineView);
    }

    @Override
    public int getDefaultLayout() {
        // Views are built in code by buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public OrderSummaryLineViewModel_ setTopMargin(Integer n) {
        // Bit 1 is set even for a null argument, so bind then passes null to setTopMargin rather
        // than calling resetTopMargin.
        this.assignedAttributes.set(1);
        onMutation();
        this.topMargin = n;
        return this;
    }

    @Override
    public void unbind(OrderSummaryLineView orderSummaryLineView) {
        // super.unbind runs before the unbound listener is told.
        super.unbind(orderSummaryLineView);
        OnModelUnboundListener onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, orderSummaryLineView);
        }
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals using the usual multiplier of 31, and counts each
        // listener as 1 or 0 by presence, so equal models hash alike. For example, a boundListener
        // adds 1 to the second term.
        int n = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.unboundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31 + (this.visibilityListener != null ? 1 : 0)) * 31;
        LabelData labelData = this.label;
        int n2 = (n + (labelData != null ? labelData.hashCode() : 0)) * 31;
        Integer num = this.topMargin;
        int n3 = (n2 + (num != null ? num.hashCode() : 0)) * 31;
        StringAttributeData stringAttributeData = this.labelText;
        int n4 = (n3 + (stringAttributeData != null ? stringAttributeData.hashCode() : 0)) * 31;
        StringAttributeData stringAttributeData2 = this.amountText;
        return n4 + (stringAttributeData2 != null ? stringAttributeData2.hashCode() : 0);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // Debug validation follows super.addTo. Unlike the tax row model, no attribute is required
        // before adding.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public String toString() {
        // Lists the row's own values, then appends the base model's string.
        return "OrderSummaryLineViewModel_{label_LabelData=" + this.label + ", topMargin_Integer=" + this.topMargin + ", label_StringAttributeData=" + this.labelText + ", amount_StringAttributeData=" + this.amountText + "}" + super.toString();
    }
}
