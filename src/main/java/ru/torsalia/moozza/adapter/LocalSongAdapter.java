package ru.torsalia.moozza.adapter;

import android.content.Context;

import java.util.List;

import ru.torsalia.moozza.api.model.BaseSong;

/**
 * The rows of the files stored on the device: no header row, so an adapter position is the
 * item's index (LocalSongsFragment removes items by it).
 */
public class LocalSongAdapter extends SongAdapter {
    public LocalSongAdapter(Context context, List<? extends BaseSong> songs) {
        super(context, songs);
        hasHeader = false;
    }
}
