package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * The app's list adapter: its items after an optional header, the search query rows highlight,
 * the selected item ids, and one click listener for every clickable view of a row.
 */
public abstract class ItemListAdapter<VH extends ItemListAdapter.ItemViewHolder, T> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public final LayoutInflater inflater;
    public List<T> items;
    public String query = "";
    public final Collection<Long> selectedIds = new HashSet<>();
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ItemListAdapter(Context context, List<? extends T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>(items);
    }

    public abstract boolean matches(int position, Object object, String query);

    /** Rows before the items; 0 unless a subclass has a header. */
    public int getHeaderCount() {
        return 0;
    }

    /** The item at an adapter position, which counts the header rows. */
    public T getItem(int position) {
        return items.get(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return items.size() + getHeaderCount();
    }

    /** 0 for a header row, 1 for an item row. */
    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? 0 : 1;
    }

    /** The text with the query's first occurrence coloured, null when the text doesn't hold it. */
    public SpannableString highlightQuery(String query, CharSequence text, int color) {
        int start = text.toString().toLowerCase().indexOf(query);
        if (start < 0) return null;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /** A click on the view goes to the listener of the adapter that bound this row, with its position. */
        public void bindClick(View view) {
            view.setOnClickListener(v -> {
                ItemListAdapter<?, ?> adapter = (ItemListAdapter<?, ?>) getBindingAdapter();
                if (adapter != null && adapter.listener != null) adapter.listener.onItemClick(v, getBindingAdapterPosition());
            });
        }
    }
}
