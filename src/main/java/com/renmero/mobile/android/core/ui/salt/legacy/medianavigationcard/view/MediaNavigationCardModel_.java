/*
 * Epoxy model that holds the attributes of one MediaNavigationCard, builds that view in code and
 * pushes the attributes to it on bind. Setters call onMutation and record in changedAttributes
 * which tracked attributes were given, and addTo refuses a model without a title and an image. The
 * expected order is: set attributes, add the model to a controller, then let Epoxy build and bind
 * the view; validation hooks around binding fail if the model changed after being added. equals
 * and hashCode compare attribute values but only the nullness of listeners, and the bind that
 * takes a previous model pushes only what differs.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.view;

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

/**
 * Serves as both the model and its own builder, so every setter returns this with the concrete
 * type and calls chain.
 */
public class MediaNavigationCardModel_ extends EpoxyModel<MediaNavigationCard> implements GeneratedModel<MediaNavigationCard>, MediaNavigationCardModelBuilder {

    // Bits mark explicitly assigned attributes: 1 margin, 2 image margin, 3 image, 4 title.
    public final BitSet changedAttributes = new BitSet(7);

    /**
     * Called from handlePostBind with the model, the view and the adapter position after every
     * bind.
     */
    public OnModelBoundListener onBoundListener;

    /**
     * Called from unbind after the base unbind and before the view's click listener is cleared.
     */
    public OnModelUnboundListener onUnboundListener;

    public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener;

    /**
     * Receives the visible percentages and pixel sizes before the base class handles the same
     * event.
     */
    public OnModelVisibilityChangedListener onVisibilityChangedListener;

    /**
     * Plain text rather than StringAttributeData, so bind passes it to the view unchanged; null is
     * allowed and no bit tracks it.
     */
    public CharSequence description = null;

    /**
     * Applied only when bit 1 is set; with the bit set even a null value goes to setMargin,
     * otherwise bind resets the view's margin.
     */
    public Integer margin = null;

    /**
     * Gated by bit 2 the same way margin is gated by bit 1: applied when the bit is set, reset
     * otherwise.
     */
    public Integer imageMargin = null;

    /**
     * StringAttributeData is resolved against the view's Context in bind; it starts empty and
     * setImage must fill it.
     */
    public StringAttributeData image = new StringAttributeData();

    public StringAttributeData title = new StringAttributeData();

    /**
     * Starts holding null, which makes the content description optional, unlike title and image.
     */
    public StringAttributeData contentDescription = new StringAttributeData((CharSequence) null);

    /**
     * Compared only by nullness in equals and in the diffing bind, so swapping one non-null
     * listener for another counts as no change.
     */
    public View.OnClickListener clickListener = null;

    @Override
    public MediaNavigationCardModel_ setClickListener(View.OnClickListener clickListener) {
        // onMutation lets Epoxy detect a change made after the model was added to a controller.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public MediaNavigationCardModel_ setContentDescription(CharSequence contentDescription) {
        onMutation();
        this.contentDescription.setValue(contentDescription);
        return this;
    }

    @Override
    public MediaNavigationCardModelBuilder withId(CharSequence key) {
        // Delegates to id(CharSequence), which turns the key into the model's id.
        return id(key);
    }

    public MediaNavigationCardModel_ description(CharSequence description) {
        onMutation();
        this.description = description;
        return this;
    }

    @Override
    public void handlePostBind(MediaNavigationCard object, int position) {
        OnModelBoundListener listener = onBoundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the listener, so a listener that changes the model is caught here with the
        // bound position.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MediaNavigationCard object, int position) {
        // Fails if the model's hash changed since addTo, which relies on hashCode covering every
        // attribute.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public MediaNavigationCardModel_ id(long id) {
        // Overridden only to return the concrete type so chaining keeps the card setters.
        super.id(id);
        return this;
    }

    @Override
    public MediaNavigationCardModel_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaNavigationCardModel_)) return false;
        // The base equals covers the state EpoxyModel holds itself, such as the id.
        if (!super.equals(o)) return false;
        MediaNavigationCardModel_ that = (MediaNavigationCardModel_) o;
        // Listeners count only as present or absent, so a new lambda with each rebuild does not
        // make models unequal.
        if ((onBoundListener == null) != (that.onBoundListener == null)) {
            return false;
        }
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        if (margin != null ? !margin.equals(that.margin) : that.margin != null) {
            return false;
        }
        if (imageMargin != null ? !imageMargin.equals(that.imageMargin) : that.imageMargin != null) {
            return false;
        }
        if (image != null ? !image.equals(that.image) : that.image != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (contentDescription != null ? !contentDescription.equals(that.contentDescription) : that.contentDescription != null) {
            return false;
        }
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public MediaNavigationCardModel_ setImage(CharSequence image) {
        onMutation();
        // Bit 3 is what addTo checks to require an image; a null argument throws
        // IllegalArgumentException.
        changedAttributes.set(3);
        if (image == null) {
            throw new IllegalArgumentException("image cannot be null");
        }
        this.image.setValue(image);
        return this;
    }

    @Override
    public MediaNavigationCardModel_ setMargin(Integer margin) {
        // Setting bit 1 makes bind apply this margin instead of resetting it.
        changedAttributes.set(1);
        onMutation();
        this.margin = margin;
        return this;
    }

    public MediaNavigationCardModel_ onBind(OnModelBoundListener onBoundListener) {
        onMutation();
        this.onBoundListener = onBoundListener;
        return this;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Listeners add 1 or 0, matching equals, so equal models always get equal hashes.
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (margin != null ? margin.hashCode() : 0);
        result = 31 * result + (imageMargin != null ? imageMargin.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (contentDescription != null ? contentDescription.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MediaNavigationCard view) {
        // The listener gets the model and view first; the base class is notified after it.
        OnModelVisibilityChangedListener listener = onVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public MediaNavigationCardModel_ setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener onVisibilityStateChanged) {
        onMutation();
        this.onVisibilityStateChangedListener = onVisibilityStateChanged;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MediaNavigationCard view) {
        OnModelVisibilityStateChangedListener listener = onVisibilityStateChangedListener;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public MediaNavigationCardModel_ withSpanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        // Forwards to the base spanSizeOverride and returns this for chaining.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MediaNavigationCardModel_ setTitle(CharSequence title) {
        onMutation();
        // Bit 4 is what addTo checks to require a title.
        changedAttributes.set(4);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.title.setValue(title);
        return this;
    }

    @Override
    public void unbind(MediaNavigationCard object) {
        // The base unbind runs first, then the unbound listener, then the click listener is
        // cleared so the recycled view holds no reference to it.
        super.unbind(object);
        if (onUnboundListener != null) {
            onUnboundListener.onModelUnbound(this, object);
        }
        object.setClickListener(null);
    }


    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Title is checked before image, so a model missing both reports the missing setTitle.
        addWithDebugValidation(controller);
        if (!changedAttributes.get(4)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!changedAttributes.get(3)) {
            throw new IllegalStateException("A value is required for setImage");
        }
    }

    @Override
    public MediaNavigationCard buildView(ViewGroup parent) {
        MediaNavigationCard view = new MediaNavigationCard(parent.getContext());
        // MarginLayoutParams gives the view margin fields to work with; width fills the parent and
        // height wraps the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(MediaNavigationCard object) {
        // Full bind with no earlier state: every attribute is pushed, and untracked margins are
        // reset so a recycled view keeps none from its last use.
        super.bind(object);
        if (changedAttributes.get(1)) {
            object.setMargin(margin);
        } else {
            object.resetMargin();
        }
        // StringAttributeData is turned into text with the view's Context here.
        object.setContentDescriptionText(contentDescription.toString(object.getContext()));
        if (changedAttributes.get(2)) {
            object.setImageMargin(imageMargin);
        } else {
            object.resetImageMargin();
        }
        object.setTitle(title.toString(object.getContext()));
        object.setDescription(description);
        object.setClickListener(clickListener);
        object.setImage(image.toString(object.getContext()));
    }

    @Override
    public void bind(MediaNavigationCard object, EpoxyModel previousModel) {
        // With no previous model of this type there is nothing to diff against, so a full bind
        // runs.
        if (!(previousModel instanceof MediaNavigationCardModel_)) {
            bind(object);
            return;
        }
        MediaNavigationCardModel_ that = (MediaNavigationCardModel_) previousModel;
        super.bind(object);
        // Margin cases: both set and equal, nothing; set now but not before, apply; set before but
        // not now, reset; set in neither, nothing, since the earlier bind already reset it.
        if (changedAttributes.get(1)) {
            if (that.changedAttributes.get(1)) {
                if (margin != null ? !margin.equals(that.margin) : that.margin != null) {
                    object.setMargin(margin);
                }
            } else {
                object.setMargin(margin);
            }
        } else if (that.changedAttributes.get(1)) {
            object.resetMargin();
        }
        // Content description, title, description and image are each pushed only when they differ
        // from the previous model.
        if (contentDescription != null ? !contentDescription.equals(that.contentDescription) : that.contentDescription != null) {
            object.setContentDescriptionText(contentDescription.toString(object.getContext()));
        }
        if (changedAttributes.get(2)) {
            if (that.changedAttributes.get(2)) {
                if (imageMargin != null ? !imageMargin.equals(that.imageMargin) : that.imageMargin != null) {
                    object.setImageMargin(imageMargin);
                }
            } else {
                object.setImageMargin(imageMargin);
            }
        } else if (that.changedAttributes.get(2)) {
            object.resetImageMargin();
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (description != null ? !description.equals(that.description) : that.description != null) {
            object.setDescription(description);
        }
        // Only a change between null and non-null reaches the view, in line with equals.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setClickListener(clickListener);
        }
        if (image != null ? !image.equals(that.image) : that.image != null) {
            object.setImage(image.toString(object.getContext()));
        }
    }

    @Override
    public int getViewType() {
        // Returns 0 rather than a layout id, since the view comes from buildView.
        return 0;
    }

    @Override
    public String toString() {
        // Listeners other than the click listener are left out; the base model's text follows the
        // closing brace.
        return "MediaNavigationCardModel_{" +
                "description_CharSequence=" + description +
                ", margin_Integer=" + margin +
                ", imageMargin_Integer=" + imageMargin +
                ", image_StringAttributeData=" + image +
                ", title_StringAttributeData=" + title +
                ", contentDescription_StringAttributeData=" + contentDescription +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // Throws because buildView creates the view in code and no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

}
