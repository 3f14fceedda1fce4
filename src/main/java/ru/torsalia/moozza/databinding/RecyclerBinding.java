/*
 * Wraps the recycler layout, whose root is the RecyclerView itself, so binding is a null check and
 * a cast with no child lookups.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements ViewBinding {
    public final RecyclerView root;

    public RecyclerBinding(RecyclerView root) {
        this.root = root;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.recycler, null, false));
    }

    public static RecyclerBinding bind(View view) {
        // The message reads rootView although the parameter is named view. A root that is not a
        // RecyclerView fails the cast with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView root = (RecyclerView) view;
        return new RecyclerBinding(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
