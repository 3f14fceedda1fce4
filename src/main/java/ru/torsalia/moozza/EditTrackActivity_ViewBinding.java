/*
 * Looks up the edit-track screen's views by id inside a source view and assigns them to the
 * activity's matching fields. It then wires the save button's clicks to the activity's onSave. All
 * lookups happen once, in the constructor.
 */
package ru.torsalia.moozza;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditTrackActivity_ViewBinding implements Unbinder {
  public EditTrackActivity_ViewBinding(final EditTrackActivity target, View source) {
    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", TextInputLayout.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextInputEditText.class);
    target.inputArtist = Utils.findRequiredViewAsType(source, R.id.input_artist, "field 'inputArtist'", TextInputLayout.class);
    target.editArtist = Utils.findRequiredViewAsType(source, R.id.edit_artist, "field 'editArtist'", TextInputEditText.class);
    target.inputLyrics = Utils.findRequiredViewAsType(source, R.id.input_lyrics, "field 'inputLyrics'", TextInputLayout.class);
    target.editLyrics = Utils.findRequiredViewAsType(source, R.id.edit_lyrics, "field 'editLyrics'", TextInputEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSave'");
    saveButton = view;
    // The debouncing listener drops clicks that come right after another one, so a quick double
    // tap calls onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View saveButton;
}
