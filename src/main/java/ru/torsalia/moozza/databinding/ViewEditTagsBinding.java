package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import views.ViewFinder;

/**
 * Keeps only the FrameLayout root. None of the eight required children is exposed, so callers must
 * find them through root.
 */
public final class ViewEditTagsBinding implements LayoutBinding {
    public final FrameLayout root;

    public ViewEditTagsBinding(FrameLayout root) {
        this.root = root;
    }

    public static ViewEditTagsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558660, null, false));
    }

    /**
     * Checks a progress bar, a scroll view, three edit texts and three input layouts, in that
     * order. Only the first missing view is named in the NullPointerException. Views after it are
     * not checked, so fixing one missing view can expose the next. The root must be a FrameLayout.
     */
    public static ViewEditTagsBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = 2131362010;
        if ((ContentLoadingProgressBar) ViewFinder.findChildViewById(view, id) != null) {
            id = 2131362011;
            if ((ScrollView) ViewFinder.findChildViewById(view, id) != null) {
                id = 2131362295;
                if ((TextInputEditText) ViewFinder.findChildViewById(view, id) != null) {
                    id = 2131362297;
                    if ((TextInputEditText) ViewFinder.findChildViewById(view, id) != null) {
                        id = 2131362300;
                        if ((TextInputEditText) ViewFinder.findChildViewById(view, id) != null) {
                            id = 2131362674;
                            if ((TextInputLayout) ViewFinder.findChildViewById(view, id) != null) {
                                id = 2131362675;
                                if ((TextInputLayout) ViewFinder.findChildViewById(view, id) != null) {
                                    id = 2131362676;
                                    if ((TextInputLayout) ViewFinder.findChildViewById(view, id) != null) {
                                        return new ViewEditTagsBinding((FrameLayout) view);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
