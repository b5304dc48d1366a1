/*
 * Binds the legal-footer layout's views to typed fields. inflate creates the layout and hands its
 * root to bind, which finds each required child by id and builds the binding only if all six
 * exist. The root is what getRoot returns. A missing child stops the lookup at once and fails with
 * the resource name of that child's id.
 */
package com.renmero.mobile.android.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.home.R;

public final class HomeLegalFooterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout legalHeader;
    public final TextView footerTitle;
    public final ImageView expandIcon;
    public final LinearLayout legalTextContainer;
    public final WebView webViewFirstItem;
    public final WebView webViewSecondItem;

    private HomeLegalFooterBinding(LinearLayout rootView, LinearLayout legalHeader, TextView footerTitle, ImageView expandIcon, LinearLayout legalTextContainer, WebView webViewFirstItem, WebView webViewSecondItem) {
        this.rootView = rootView;
        this.legalHeader = legalHeader;
        this.footerTitle = footerTitle;
        this.expandIcon = expandIcon;
        this.legalTextContainer = legalTextContainer;
        this.webViewFirstItem = webViewFirstItem;
        this.webViewSecondItem = webViewSecondItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout params during inflation. The view is attached separately, and only
     * when attachToParent is true, so parent must not be null in that case.
     */
    public static HomeLegalFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_legal_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeLegalFooterBinding bind(View rootView) {
        // id always holds the last id looked up, so when a lookup returns null it names the
        // missing view for the error below. Lookups run in field order: with the header and title
        // present but no expand icon, the message names expand_icon.
        int id;
        id = R.id.legal_header;
        LinearLayout legalHeader = ViewBindings.findChildViewById(rootView, id);
        if (legalHeader != null) {
            id = R.id.footer_title;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle != null) {
                id = R.id.expand_icon;
                ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
                if (expandIcon != null) {
                    id = R.id.legal_text_container;
                    LinearLayout legalTextContainer = ViewBindings.findChildViewById(rootView, id);
                    if (legalTextContainer != null) {
                        id = R.id.web_view_first_item;
                        WebView webViewFirstItem = ViewBindings.findChildViewById(rootView, id);
                        if (webViewFirstItem != null) {
                            id = R.id.web_view_second_item;
                            WebView webViewSecondItem = ViewBindings.findChildViewById(rootView, id);
                            if (webViewSecondItem != null) {
                                // rootView is cast to LinearLayout, so a root of any other type
                                // throws ClassCastException.
                                return new HomeLegalFooterBinding((LinearLayout) rootView, legalHeader, footerTitle, expandIcon, legalTextContainer, webViewFirstItem, webViewSecondItem);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
