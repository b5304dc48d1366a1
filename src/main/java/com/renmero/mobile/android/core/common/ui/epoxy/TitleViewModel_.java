/*
 * Describes one TitleView row for an Epoxy controller. The title is kept in a StringAttributeData,
 * which setTitleText fills, and bind resolves it to text with the view's context before passing it
 * to setTitleText. When Epoxy rebinds a view that last showed another TitleViewModel_, the title
 * is re-set only if the two attribute values differ. equals and hashCode use the title data and
 * only the presence of each listener. buildView creates the view in code, so no layout resource is
 * used.
 */
package com.renmero.mobile.android.core.common.ui.epoxy;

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

public class TitleViewModel_ extends EpoxyModel<TitleView> implements GeneratedModel<TitleView>, TitleViewModelBuilder {
    public OnModelBoundListener<TitleViewModel_, TitleView> onBindListener;
    public OnModelUnboundListener<TitleViewModel_, TitleView> onUnbindListener;
    public OnModelVisibilityChangedListener<TitleViewModel_, TitleView> onVisibilityChangedListener;
    public OnModelVisibilityStateChangedListener<TitleViewModel_, TitleView> onVisibilityStateChangedListener;
    /**
     * Created with a null default. setTitleText changes the value inside this object rather than
     * replacing the field.
     */
    public StringAttributeData titleText = new StringAttributeData(null);

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void bind(TitleView titleView) {
        super.bind(titleView);
        // The attribute is turned into text with the view's context, then given to the view.
        titleView.setTitleText(this.titleText.toString(titleView.getContext()));
    }

    @Override
    public void bind(TitleView titleView, EpoxyModel<?> epoxyModel) {
        // If the previous model is of another class, nothing can be compared, so a full bind runs.
        if (!(epoxyModel instanceof TitleViewModel_)) {
            bind(titleView);
            return;
        }
        TitleViewModel_ titleViewModel_ = (TitleViewModel_) epoxyModel;
        super.bind(titleView);
        StringAttributeData stringAttributeData = this.titleText;
        StringAttributeData otherStringAttributeData = titleViewModel_.titleText;
        // This is a null-safe comparison. If the attribute data is equal, the view keeps its
        // current title. Example: "Offers" then "Offers" gives no call, while "Offers" then
        // "Deals" re-sets the text.
        if (stringAttributeData != null) {
            if (stringAttributeData.equals(otherStringAttributeData)) {
                return;
            }
        } else if (otherStringAttributeData == null) {
            return;
        }
        titleView.setTitleText(this.titleText.toString(titleView.getContext()));
    }

    @Override
    public TitleView buildView(ViewGroup viewGroup) {
        TitleView titleView = new TitleView(viewGroup.getContext());
        // The view is made from the parent's context, full width and wrapping its height.
        titleView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleView;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole span count makes the title fill a full grid row.
        return spanCount;
    }

    @Override
    public void handlePostBind(TitleView titleView, int position) {
        OnModelBoundListener<TitleViewModel_, TitleView> onModelBoundListener = this.onBindListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, titleView, position);
        }
        // This check runs after the bound listener, so changes made while binding are reported
        // with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, TitleView titleView, int position) {
        // Before binding, the model's state is checked against what was recorded when it was
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TitleView titleView) {
        OnModelVisibilityChangedListener<TitleViewModel_, TitleView> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, titleView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, titleView);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TitleView titleView) {
        OnModelVisibilityStateChangedListener<TitleViewModel_, TitleView> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, titleView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, titleView);
    }

    @Override
    public void unbind(TitleView titleView) {
        // The base unbind runs first, and then the optional unbind listener is told.
        super.unbind(titleView);
        OnModelUnboundListener<TitleViewModel_, TitleView> onModelUnboundListener = this.onUnbindListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, titleView);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TitleViewModel_) || !super.equals(obj)) {
            return false;
        }
        TitleViewModel_ titleViewModel_ = (TitleViewModel_) obj;
        // Listeners count only by whether they are set. Two models with different non-null
        // listeners pass this test.
        if ((this.onBindListener == null) != (titleViewModel_.onBindListener == null) || (this.onUnbindListener == null) != (titleViewModel_.onUnbindListener == null) || (this.onVisibilityStateChangedListener == null) != (titleViewModel_.onVisibilityStateChangedListener == null) || (this.onVisibilityChangedListener == null) != (titleViewModel_.onVisibilityChangedListener == null)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.titleText;
        StringAttributeData otherStringAttributeData = titleViewModel_.titleText;
        // This is a null-safe equality on the title data, the one value that decides whether the
        // title differs.
        return stringAttributeData != null ? stringAttributeData.equals(otherStringAttributeData) : otherStringAttributeData == null;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds the base hash with a 0 or 1 for each of the four listeners, multiplying by 31 at
        // each step, then adds the title data's hash, matching the fields used by equals.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBindListener != null ? 1 : 0)) * 31) + (this.onUnbindListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener == null ? 0 : 1)) * 31;
        StringAttributeData stringAttributeData = this.titleText;
        return hashCode + (stringAttributeData != null ? stringAttributeData.hashCode() : 0);
    }

    @Override
    public TitleViewModel_ setTitleText(CharSequence charSequence) {
        // onMutation runs before the value changes, so a change the base class rejects leaves the
        // old title in place.
        onMutation();
        this.titleText.setValue(charSequence);
        return this;
    }

    @Override
    public String toString() {
        return "TitleViewModel_{titleText_StringAttributeData=" + this.titleText + "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public TitleViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TitleViewModelBuilder withId(CharSequence charSequence) {
        // Lets callers typed as the builder interface set a text id by delegating to
        // id(CharSequence).
        return id(charSequence);
    }

    @Override
    public TitleViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }
}
