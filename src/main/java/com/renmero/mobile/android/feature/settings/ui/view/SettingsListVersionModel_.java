/*
 * Epoxy model for a settings row that shows a version title on a SettingsListVersion view it
 * creates in code. A controller adds the model after versionsTitle is set, and binding then copies
 * the title into the view. A diff-aware bind skips that write when the previous model held an
 * equal title. Optional listeners are told about bind, unbind and visibility changes. equals and
 * hashCode compare the title and which listeners are present, which is what Epoxy uses to detect
 * changes.
 */
package com.renmero.mobile.android.feature.settings.ui.view;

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

public class SettingsListVersionModel_ extends EpoxyModel<SettingsListVersion> implements GeneratedModel<SettingsListVersion>, SettingsListVersionModelBuilder {
    /**
     * All four listeners are optional; each callback below is skipped when its field is null.
     */
    public OnModelBoundListener<SettingsListVersionModel_, SettingsListVersion> boundListener;
    public OnModelUnboundListener<SettingsListVersionModel_, SettingsListVersion> unboundListener;
    public OnModelVisibilityStateChangedListener<SettingsListVersionModel_, SettingsListVersion> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<SettingsListVersionModel_, SettingsListVersion> visibilityChangedListener;
    /**
     * Bit 0 records that versionsTitle was called; addTo requires it.
     */
    public final BitSet assignedAttributes = new BitSet(1);
    public StringAttributeData versionsTitleData = new StringAttributeData();

    @Override
    public void bind(SettingsListVersion settingsListVersion) {
        super.bind(settingsListVersion);
        // The title is resolved against the view's context at bind time, so the stored data
        // produces its text only when shown.
        settingsListVersion.setVersionsTitle(this.versionsTitleData.toString(settingsListVersion.getContext()));
    }

    @Override
    public void bind(SettingsListVersion settingsListVersion, EpoxyModel epoxyModel) {
        // Without a previous model of this type there is nothing to diff against, so a full bind
        // runs.
        if (!(epoxyModel instanceof SettingsListVersionModel_)) {
            bind(settingsListVersion);
            return;
        }
        SettingsListVersionModel_ settingsListVersionModel_ = (SettingsListVersionModel_) epoxyModel;
        // Calls super.bind(object) rather than bind(object) so the title is not set twice.
        super.bind(settingsListVersion);
        StringAttributeData stringAttributeData = this.versionsTitleData;
        StringAttributeData stringAttributeData2 = settingsListVersionModel_.versionsTitleData;
        // Null-aware comparison: when both titles are equal, or both are null, the view is left as
        // it is; old and new titles holding the same text mean no setVersionsTitle call.
        if (stringAttributeData != null) {
            if (stringAttributeData.equals(stringAttributeData2)) {
                return;
            }
        } else if (stringAttributeData2 == null) {
            return;
        }
        settingsListVersion.setVersionsTitle(this.versionsTitleData.toString(settingsListVersion.getContext()));
    }

    @Override
    public int getDefaultLayout() {
        // Always throws, because the view is created in buildView and no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public SettingsListVersion buildView(ViewGroup viewGroup) {
        // The view is built from the parent's context and given full width with content height.
        SettingsListVersion settingsListVersion = new SettingsListVersion(viewGroup.getContext());
        settingsListVersion.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return settingsListVersion;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, SettingsListVersion settingsListVersion, int i2) {
        // Runs before binding, so a model edited after being added fails with the message given
        // here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i2);
    }

    @Override
    public void handlePostBind(SettingsListVersion settingsListVersion, int i2) {
        OnModelBoundListener<SettingsListVersionModel_, SettingsListVersion> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            // The bound listener fires before the post-bind check, so a change the listener makes
            // to this model is also caught.
            onModelBoundListener.onModelBound(this, settingsListVersion, i2);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i2);
    }

    @Override
    public void unbind(SettingsListVersion settingsListVersion) {
        super.unbind(settingsListVersion);
        OnModelUnboundListener<SettingsListVersionModel_, SettingsListVersion> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, settingsListVersion);
        }
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i2, int i3, SettingsListVersion settingsListVersion) {
        OnModelVisibilityChangedListener<SettingsListVersionModel_, SettingsListVersion> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            // The listener is told first, and the base class then handles the same visibility
            // values.
            onModelVisibilityChangedListener.onVisibilityChanged(this, settingsListVersion, f, f2, i2, i3);
        }
        super.onVisibilityChanged(f, f2, i2, i3, settingsListVersion);
    }

    @Override
    public void onVisibilityStateChanged(int i2, SettingsListVersion settingsListVersion) {
        OnModelVisibilityStateChangedListener<SettingsListVersionModel_, SettingsListVersion> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, settingsListVersion, i2);
        }
        super.onVisibilityStateChanged(i2, settingsListVersion);
    }

    @Override
    public SettingsListVersionModel_ id(long j) {
        // Both id overloads only narrow the return type, so chained calls keep this model's
        // setters.
        super.id(j);
        return this;
    }

    @Override
    public SettingsListVersionModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public SettingsListVersionModel_ versionsTitle(CharSequence charSequence) {
        // onMutation runs before any change so Epoxy can reject edits to a model already added.
        // Bit 0 is set before the null check, so a null title still marks the attribute as set and
        // then throws.
        onMutation();
        this.assignedAttributes.set(0);
        if (charSequence == null) {
            throw new IllegalArgumentException("versionsTitle cannot be null");
        }
        this.versionsTitleData.setValue(charSequence);
        return this;
    }

    @Override
    public int getSpanSize(int i2, int i3, int i4) {
        // Returns the first argument, which Epoxy passes as the total span count, so the row takes
        // the whole grid width.
        return i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SettingsListVersionModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        SettingsListVersionModel_ settingsListVersionModel_ = (SettingsListVersionModel_) obj;
        // Listeners are compared only by presence: two models holding different non-null bound
        // listeners still pass this test.
        if ((this.boundListener == null) != (settingsListVersionModel_.boundListener == null) || (this.unboundListener == null) != (settingsListVersionModel_.unboundListener == null) || (this.visibilityStateChangedListener == null) != (settingsListVersionModel_.visibilityStateChangedListener == null) || (this.visibilityChangedListener == null) != (settingsListVersionModel_.visibilityChangedListener == null)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.versionsTitleData;
        StringAttributeData stringAttributeData2 = settingsListVersionModel_.versionsTitleData;
        // Uses the same null-aware title test as the diff bind: equal titles, or two null titles,
        // make the models equal.
        if (stringAttributeData != null) {
            if (stringAttributeData.equals(stringAttributeData2)) {
                return true;
            }
        } else if (stringAttributeData2 == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each listener adds 1 when set, between multiplications by 31. With no listeners and base
        // hash h, the value before the title is h * 31^5, and the title's hash is then added, with
        // int overflow wrapping.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener == null ? 0 : 1)) * 31;
        StringAttributeData stringAttributeData = this.versionsTitleData;
        return hashCode + (stringAttributeData != null ? stringAttributeData.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SettingsListVersionModel_{versionsTitle_StringAttributeData=" + this.versionsTitleData + "}" + super.toString();
    }

    @Override
    public int getViewType() {
        // Returns a fixed 0 rather than a layout id, since getDefaultLayout has none.
        return 0;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The missing-title check runs only after super.addTo and the debug validation, so it
        // fails at add time rather than at bind time.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for versionsTitle");
        }
    }
}
