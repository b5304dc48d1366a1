/*
 * Epoxy model for one full-width row that shows a ComboPromotionTitle in a PromotionGroupTitleView
 * built in code. The title must be set to a non-null value before addTo, which throws otherwise.
 * bind copies the title to the view, and a rebind against an earlier model of this class touches
 * the view only when the title differs. equals and hashCode cover the title and whether each of
 * the four listeners is set, which lets Epoxy tell changed rows from unchanged ones.
 */
package com.renmero.mobile.android.feature.promotion.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class PromotionGroupTitleViewModel_ extends EpoxyModel<PromotionGroupTitleView> implements GeneratedModel<PromotionGroupTitleView>, PromotionGroupTitleViewModelBuilder {
    public ComboPromotionTitle comboPromotionTitle;
    // Marks which required attributes have been assigned
    public final BitSet setFlags = new BitSet(1);
    public OnModelBoundListener boundListener;
    public OnModelUnboundListener unboundListener;
    public OnModelVisibilityStateChangedListener visibilityStateListener;
    public OnModelVisibilityChangedListener visibilityListener;

    /**
     * Returns the whole span count, so in a grid this row takes every column; for a span total of
     * 3 it returns 3.
     */
    @Override
    public int getSpanSize(int totalSpanSize, int position, int itemCount) {
        return totalSpanSize;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(PromotionGroupTitleView object) {
        super.bind(object);
        object.setComboPromotionTitle(this.comboPromotionTitle);
    }

    /**
     * With a previous model of another class, this falls back to a full bind. Otherwise it sets
     * the title only when it changed, comparing in a null-safe way. Example: old title A and new
     * title A leave the view alone, while old null and new A call setComboPromotionTitle(A).
     */
    @Override
    public void bind(PromotionGroupTitleView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof PromotionGroupTitleViewModel_)) {
            bind(object);
            return;
        }
        PromotionGroupTitleViewModel_ that = (PromotionGroupTitleViewModel_) previousModel;
        super.bind(object);
        ComboPromotionTitle currentTitle = this.comboPromotionTitle;
        if (currentTitle == null ? that.comboPromotionTitle != null : !currentTitle.equals(that.comboPromotionTitle)) {
            object.setComboPromotionTitle(this.comboPromotionTitle);
        }
    }

    /**
     * Creates the view with the parent's context and layout params of match-parent width and
     * wrap-content height; no layout resource is involved.
     */
    @Override
    public PromotionGroupTitleView buildView(ViewGroup parent) {
        PromotionGroupTitleView v = new PromotionGroupTitleView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Rejects null with IllegalArgumentException before touching any state. For a valid value it
     * sets bit 0 of setFlags and calls onMutation before the assignment, so Epoxy can reject a
     * change made after the model was added.
     */
    @Override
    public PromotionGroupTitleViewModel_ setComboPromotionTitle(ComboPromotionTitle comboPromotionTitle) {
        if (comboPromotionTitle != null) {
            this.setFlags.set(0);
            onMutation();
            this.comboPromotionTitle = comboPromotionTitle;
            return this;
        }
        throw new IllegalArgumentException("comboPromotionTitle cannot be null");
    }

    /**
     * Runs the bound listener, if any, and then checks the model state again. A listener that
     * changes this model during the bind makes that check throw.
     */
    @Override
    public void handlePostBind(PromotionGroupTitleView object, int position) {
        OnModelBoundListener onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * text does not set any displayed text; it only sets the model id from the given CharSequence.
     */
    @Override // com.renmero.mobile.android.feature.promotion.ui.PromotionGroupTitleViewModelBuilder
    public PromotionGroupTitleViewModelBuilder text(CharSequence charSequence) {
        return id(charSequence);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePreBind(EpoxyViewHolder holder, PromotionGroupTitleView object, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public PromotionGroupTitleViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public PromotionGroupTitleViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * In both visibility callbacks the registered listener, if set, runs first, followed by the
     * EpoxyModel base handling.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PromotionGroupTitleView object) {
        OnModelVisibilityChangedListener onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, PromotionGroupTitleView object) {
        OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Listeners count only by presence: two models with different non-null bound listeners are
     * equal if their titles and base state are equal. Titles are compared with equals, and two
     * null titles match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PromotionGroupTitleViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PromotionGroupTitleViewModel_ that = (PromotionGroupTitleViewModel_) o;
        if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        ComboPromotionTitle currentTitle = this.comboPromotionTitle;
        ComboPromotionTitle otherTitle = that.comboPromotionTitle;
        if (currentTitle != null) {
            return currentTitle.equals(otherTitle);
        }
        if (otherTitle == null) {
            return true;
        }
        return false;
    }

    /**
     * The base unbind happens first, and then the unbound listener, if set, is told.
     */
    @Override
    public void unbind(PromotionGroupTitleView object) {
        super.unbind(object);
        OnModelUnboundListener onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Mirrors equals: each listener adds 1 only when it is set, and a null title adds 0. With no
     * listeners and a null title, the result is the base hash times 31^5, which is 28629151. Int
     * overflow wraps silently.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        int result = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        ComboPromotionTitle currentTitle = this.comboPromotionTitle;
        return result + (currentTitle != null ? currentTitle.hashCode() : 0);
    }

    /**
     * The required-title check runs only after super.addTo and addWithDebugValidation, so a
     * missing title throws IllegalStateException at that point.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for comboPromotionTitle");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        return "PromotionGroupTitleViewModel_{comboPromotionTitle_ComboPromotionTitle=" + this.comboPromotionTitle + "}" + super.toString();
    }

    /**
     * Always throws, because this model makes its view in buildView and has no layout resource.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
}
