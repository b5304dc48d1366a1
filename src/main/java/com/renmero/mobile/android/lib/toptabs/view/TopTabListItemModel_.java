/*
 * Epoxy model for one TopTabListItem row: it holds an icon string, an arrow flag, a title and a
 * click listener, builds the view in code, and pushes those values into the view on bind. Setters
 * call onMutation before writing, and addTo rejects a model whose title was never set. The
 * two-argument bind compares against the previously bound model and touches only the attributes
 * that differ, while unbind clears the view's click listener. equals and hashCode count each
 * listener by presence only.
 */
package com.renmero.mobile.android.lib.toptabs.view;

import android.view.View;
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

public class TopTabListItemModel_ extends EpoxyModel<TopTabListItem> implements GeneratedModel<TopTabListItem>, TopTabListItemModelBuilder {
    /**
     * Optional callback run by handlePostBind after each bind; like the other three listeners,
     * only its presence counts in equals and hashCode.
     */
    public OnModelBoundListener<TopTabListItemModel_, TopTabListItem> boundListener;
    // Tracks which attributes have been set; index 2 is the required topTabTitle.
    public final BitSet assignedAttributes = new BitSet(4);
    public OnModelUnboundListener<TopTabListItemModel_, TopTabListItem> unboundListener;
    public OnModelVisibilityStateChangedListener<TopTabListItemModel_, TopTabListItem> visibilityStateListener;
    public OnModelVisibilityChangedListener<TopTabListItemModel_, TopTabListItem> visibilityListener;
    /**
     * Null is a valid icon and is still passed to loadIcon on a full bind.
     */
    public String topTabIcon = null;
    public boolean arrowVisibility = false;
    /**
     * Starts empty; setTopTabTitle must fill it before addTo, and bind turns it into text with the
     * view's Context.
     */
    public StringAttributeData topTabTitle = new StringAttributeData();
    public View.OnClickListener topTabClickListener = null;

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(TopTabListItem item, int position) {
        OnModelBoundListener<TopTabListItemModel_, TopTabListItem> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, item, position);
        }
        // Runs after the bound listener, so the check also covers changes made during that
        // callback.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, TopTabListItem topTabListItem, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public TopTabListItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TopTabListItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TopTabListItem topTabListItem) {
        OnModelVisibilityChangedListener<TopTabListItemModel_, TopTabListItem> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, topTabListItem, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        // The listener is notified before the base class handles the change.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, topTabListItem);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TopTabListItem topTabListItem) {
        OnModelVisibilityStateChangedListener<TopTabListItemModel_, TopTabListItem> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, topTabListItem, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, topTabListItem);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes each item fill a whole row of a grid layout.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TopTabListItemModel_)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        TopTabListItemModel_ that = (TopTabListItemModel_)other;
        // Listeners are compared by nullness only, so two models with different non-null listeners
        // still count as equal here.
        if (this.boundListener == null != (that.boundListener == null)) {
            return false;
        }
        if (this.unboundListener == null != (that.unboundListener == null)) {
            return false;
        }
        if (this.visibilityStateListener == null != (that.visibilityStateListener == null)) {
            return false;
        }
        if (this.visibilityListener == null != (that.visibilityListener == null)) {
            return false;
        }
        Object value = this.topTabIcon;
        Object otherValue = that.topTabIcon;
        // Null-safe comparison: two null icons match, and one null with one non-null does not.
        if (value != null ? !value.equals(otherValue) : null != otherValue) {
            return false;
        }
        if (this.arrowVisibility != that.arrowVisibility) {
            return false;
        }
        value = this.topTabTitle;
        otherValue = that.topTabTitle;
        if (value != null ? !value.equals(otherValue) : null != otherValue) {
            return false;
        }
        if (this.topTabClickListener == null != (that.topTabClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public TopTabListItemModel_ setArrowVisibility(boolean arrowVisibility) {
        // onMutation comes before the write, so if the base class objects to the change, the field
        // still holds its old value.
        onMutation();
        this.arrowVisibility = arrowVisibility;
        return this;
    }

    @Override
    public TopTabListItemModel_ setTopTabClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.topTabClickListener = onClickListener;
        return this;
    }

    @Override
    public TopTabListItemModel_ setTopTabIcon(String icon) {
        onMutation();
        this.topTabIcon = icon;
        return this;
    }

    @Override
    public TopTabListItemModelBuilder setIdentifier(CharSequence key) {
        // Delegates to id(CharSequence), which returns this model typed as the builder interface.
        return id(key);
    }

    @Override
    public TopTabListItemModel_ setTopTabTitle(CharSequence title) {
        onMutation();
        // Bit 2 marks the required title as assigned, and addTo checks this bit. A null title
        // throws IllegalArgumentException instead of being stored.
        this.assignedAttributes.set(2);
        if (title == null) {
            throw new IllegalArgumentException("topTabTitle cannot be null");
        }
        this.topTabTitle.setValue(title);
        return this;
    }

    @Override
    public int hashCode() {
        // Combines the base hash and each field with the usual multiply-by-31 chain, wrapping on
        // int overflow. Listeners add only 0 or 1, which matches equals. For example, with a base
        // hash of 0 and only arrowVisibility true, arrowFlag adds 1 and the two later steps give
        // 1*31*31 = 961.
        int result = super.hashCode();
        int boundFlag = this.boundListener != null ? 1 : 0;
        int unboundFlag = this.unboundListener != null ? 1 : 0;
        int visibilityStateFlag = this.visibilityStateListener != null ? 1 : 0;
        int visibilityFlag = this.visibilityListener == null ? 0 : 1;
        int iconHash = this.topTabIcon != null ? this.topTabIcon.hashCode() : 0;
        int arrowFlag = this.arrowVisibility ? 1 : 0;
        int titleHash = this.topTabTitle != null ? this.topTabTitle.hashCode() : 0;
        int clickListenerFlag = this.topTabClickListener == null ? 0 : 1;
        return (((((((result * 31 + boundFlag) * 31 + unboundFlag) * 31 + visibilityStateFlag) * 31 + visibilityFlag) * 31 + iconHash) * 31 + arrowFlag) * 31 + titleHash) * 31 + clickListenerFlag;
    }

    @Override
    public void unbind(TopTabListItem topTabListItem) {
        super.unbind(topTabListItem);
        OnModelUnboundListener<TopTabListItemModel_, TopTabListItem> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, topTabListItem);
        }
        // Clears the view's click listener after the unbound listener has run, so a recycled view
        // does not keep this model's handler.
        topTabListItem.setTabClickListener(null);
    }

    @Override
    public int getDefaultLayout() {
        // Views come from buildView, so asking for a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Throws IllegalStateException when setTopTabTitle was never called on this model.
        if (!this.assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for topTabTitle");
        }
    }

    @Override
    public TopTabListItem buildView(ViewGroup viewGroup) {
        TopTabListItem topTabListItem = new TopTabListItem(viewGroup.getContext());
        // Width is MATCH_PARENT and height is WRAP_CONTENT, with margin support.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topTabListItem.setLayoutParams(marginLayoutParams);
        return topTabListItem;
    }

    @Override
    public void bind(TopTabListItem topTabListItem, EpoxyModel epoxyModel) {
        // Without a previous model of this type there is nothing to diff, so every attribute is
        // applied through the full bind.
        if (!(epoxyModel instanceof TopTabListItemModel_)) {
            this.bind(topTabListItem);
            return;
        }
        TopTabListItemModel_ previous = (TopTabListItemModel_)epoxyModel;
        super.bind(topTabListItem);
        Object listener = this.topTabClickListener;
        int listenerMissing = listener == null ? 1 : 0;
        Object previousListener = previous.topTabClickListener;
        int previousListenerMissing = previousListener == null ? 1 : 0;
        // The listener is set on the view only when its presence differs from the previous
        // model's, which is the same presence test that equals uses.
        if (listenerMissing != previousListenerMissing) {
            topTabListItem.setTabClickListener((View.OnClickListener)listener);
        }
        boolean arrowVisible = this.arrowVisibility;
        if (arrowVisible != previous.arrowVisibility) {
            topTabListItem.setArrowVisibility(arrowVisible);
        }
        // Icons are compared with null-safe equals, so a change to or from null also reloads.
        if (this.topTabIcon != null ? !this.topTabIcon.equals(previous.topTabIcon) : previous.topTabIcon != null) {
            topTabListItem.loadIcon(this.topTabIcon);
        }
        Object title = this.topTabTitle;
        Object previousTitle = previous.topTabTitle;
        if (title != null ? !((StringAttributeData)title).equals(previousTitle) : previousTitle != null) {
            // The title is resolved to text with the view's Context before it reaches the view.
            topTabListItem.setTabTitle(this.topTabTitle.toString(topTabListItem.getContext()));
        }
    }

    @Override
    public void bind(TopTabListItem topTabListItem) {
        super.bind(topTabListItem);
        // A full bind sets every attribute unconditionally, including a null icon or listener.
        topTabListItem.setTabClickListener(this.topTabClickListener);
        topTabListItem.setArrowVisibility(this.arrowVisibility);
        topTabListItem.loadIcon(this.topTabIcon);
        topTabListItem.setTabTitle(this.topTabTitle.toString(topTabListItem.getContext()));
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TopTabListItemModel_{topTabIcon_String=");
        stringBuilder.append(this.topTabIcon);
        stringBuilder.append(", arrowVisibility_Boolean=");
        stringBuilder.append(this.arrowVisibility);
        stringBuilder.append(", topTabTitle_StringAttributeData=");
        stringBuilder.append(this.topTabTitle);
        stringBuilder.append(", topTabClickListener_OnClickListener=");
        stringBuilder.append(this.topTabClickListener);
        stringBuilder.append("}");
        // The base model's own toString is appended after the closing brace.
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }
}
