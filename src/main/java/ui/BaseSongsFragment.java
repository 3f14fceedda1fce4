package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.torsalia.moozza.R;
import ru.torsalia.moozza.adapter.SongAdapter;
import ru.torsalia.moozza.api.model.BaseSong;

/**
 * The older track-list screen: a pull-to-refresh list of songs whose rows open a popup menu, and a
 * toolbar search that highlights the matching rows.
 */
public abstract class BaseSongsFragment extends Fragment {
    public RecyclerView recyclerView;
    public SongAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public abstract int getLayoutId();

    public abstract SongAdapter createAdapter(List<? extends BaseSong> list);

    /** Loads the songs; they arrive through {@link #onSongsLoaded}. */
    public abstract void refresh();

    /** Lets go of what the adapter holds on to. */
    public void releaseAdapter() {
    }

    /** The popup of a row: the song actions, handled by {@link #onMenuItemSelected}. */
    public PopupMenu createPopupMenu(View view, int position, BaseSong song) {
        PopupMenu popup = new PopupMenu(requireContext(), view);
        popup.inflate(R.menu.menu_song_popup);
        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(popup, item, position, song));
        return popup;
    }

    public boolean onMenuItemSelected(PopupMenu popup, MenuItem item, int position, BaseSong song) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::refresh);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        releaseAdapter();
        super.onDestroyView();
    }

    /** Shows the loaded songs and stops the refresh spinner. */
    public void onSongsLoaded(List<? extends BaseSong> songs) {
        if (getView() == null) return;
        releaseAdapter();
        adapter = createAdapter(songs);
        adapter.listener = (view, position) -> createPopupMenu(view, position, adapter.getItem(position)).show();
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(false);
    }

    /** The toolbar search: the typed text highlights the rows that hold it. */
    public void setupMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.search);
        if (search == null) return;
        ((SearchView) search.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (adapter == null) return false;
                adapter.query = text.toLowerCase();
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    public void setToolbar(Toolbar toolbar) {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) requireActivity()).getSupportActionBar();
    }
}
