/*
 * Binds the bannerx_view layout's root ConstraintLayout and its nine child views to typed fields.
 * inflate creates the layout and passes it to bind. bind looks up the children one at a time and
 * throws on the first one that is missing, naming its resource. The binding only holds references
 * and does not change any view.
 */
package com.renmero.mobile.android.lib.advertisement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.lib.advertisement.R;

public final class BannerxViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the same object as rootView, exposing the root under its own layout id.
     */
    public final ConstraintLayout bannerxRoot;
    public final FrameLayout bannerxContent;
    public final ImageView bannerxBackgroundImage;
    public final TextView bannerxRoundel;
    public final ImageView bannerxHeroImage;
    public final ImageView bannerxSecondaryHeroImage;
    public final ImageView bannerxSecondaryBackgroundImage;
    public final TextView bannerxText;
    public final SaltButtonView bannerxCta;
    public final ProgressBar bannerxLoading;

    private BannerxViewBinding(ConstraintLayout rootView, FrameLayout bannerxContent, ImageView bannerxBackgroundImage, TextView bannerxRoundel, ImageView bannerxHeroImage, ImageView bannerxSecondaryHeroImage, ImageView bannerxSecondaryBackgroundImage, TextView bannerxText, SaltButtonView bannerxCta, ProgressBar bannerxLoading) {
        this.rootView = rootView;
        // The root is stored twice, because it is both the binding root and the view with the
        // bannerxRoot id.
        this.bannerxRoot = rootView;
        this.bannerxContent = bannerxContent;
        this.bannerxBackgroundImage = bannerxBackgroundImage;
        this.bannerxRoundel = bannerxRoundel;
        this.bannerxHeroImage = bannerxHeroImage;
        this.bannerxSecondaryHeroImage = bannerxSecondaryHeroImage;
        this.bannerxSecondaryBackgroundImage = bannerxSecondaryBackgroundImage;
        this.bannerxText = bannerxText;
        this.bannerxCta = bannerxCta;
        this.bannerxLoading = bannerxLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BannerxViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply only layout params. The root is
        // added afterwards when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.bannerx_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerxViewBinding bind(View rootView) {
        // id is reassigned before each lookup, so missing() reports the view that failed rather
        // than an earlier one.
        int id;
        id = R.id.bannerxContent;
        FrameLayout bannerxContent = ViewBindings.findChildViewById(rootView, id);
        // Each lookup is checked at once, so a missing view stops binding and later lookups don't
        // run. A layout without bannerxText throws after six successful lookups.
        if (bannerxContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxBackgroundImage;
        ImageView bannerxBackgroundImage = ViewBindings.findChildViewById(rootView, id);
        if (bannerxBackgroundImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxRoundel;
        TextView bannerxRoundel = ViewBindings.findChildViewById(rootView, id);
        if (bannerxRoundel == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxHeroImage;
        ImageView bannerxHeroImage = ViewBindings.findChildViewById(rootView, id);
        if (bannerxHeroImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxSecondaryHeroImage;
        ImageView bannerxSecondaryHeroImage = ViewBindings.findChildViewById(rootView, id);
        if (bannerxSecondaryHeroImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxSecondaryBackgroundImage;
        ImageView bannerxSecondaryBackgroundImage = ViewBindings.findChildViewById(rootView, id);
        if (bannerxSecondaryBackgroundImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxText;
        TextView bannerxText = ViewBindings.findChildViewById(rootView, id);
        if (bannerxText == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxCta;
        // The lookup is generic, so a view with this id that is not a SaltButtonView fails with
        // ClassCastException at this assignment rather than returning null.
        SaltButtonView bannerxCta = ViewBindings.findChildViewById(rootView, id);
        if (bannerxCta == null) {
            throw missing(rootView, id);
        }
        id = R.id.bannerxLoading;
        ProgressBar bannerxLoading = ViewBindings.findChildViewById(rootView, id);
        if (bannerxLoading == null) {
            throw missing(rootView, id);
        }
        // The cast assumes the layout's root is a ConstraintLayout; any other root throws
        // ClassCastException.
        return new BannerxViewBinding((ConstraintLayout) rootView, bannerxContent, bannerxBackgroundImage, bannerxRoundel, bannerxHeroImage, bannerxSecondaryHeroImage, bannerxSecondaryBackgroundImage, bannerxText, bannerxCta, bannerxLoading);
    }

    /**
     * Builds the exception without throwing it, so each caller writes throw missing(...) and the
     * compiler sees that bind ends there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
