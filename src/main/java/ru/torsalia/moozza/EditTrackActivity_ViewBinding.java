package ru.torsalia.moozza;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import o2.b_2;
import o2.c_2;

/**
 * Assigns the views of the activity's layout to the target's fields and sends save button clicks
 * to target.onSave.
 */
public class EditTrackActivity_ViewBinding implements Unbinder {
  public EditTrackActivity_ViewBinding(final EditTrackActivity target, View source) {
    target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputTitle = c_2.b(source, R.id.input_title, "field 'inputTitle'", TextInputLayout.class);
    target.editTitle = c_2.b(source, R.id.edit_title, "field 'editTitle'", TextInputEditText.class);
    target.inputArtist = c_2.b(source, R.id.input_artist, "field 'inputArtist'", TextInputLayout.class);
    target.editArtist = c_2.b(source, R.id.edit_artist, "field 'editArtist'", TextInputEditText.class);
    target.inputLyrics = c_2.b(source, R.id.input_lyrics, "field 'inputLyrics'", TextInputLayout.class);
    target.editLyrics = c_2.b(source, R.id.edit_lyrics, "field 'editLyrics'", TextInputEditText.class);
    target.editDescription = c_2.b(source, R.id.edit_description, "field 'editDescription'", LinearLayout.class);
    View view;
    // The save button is found without a type check, because only a click listener is attached to
    // it. The view is kept in saveButton.
    view = c_2.a(source, R.id.button_save, "method 'onSave'");
    saveButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onSave(clickedView);
      }
    });
  }

  /**
   * Unbinding does nothing. The target's fields and the click listener stay in place.
   */
  @Override
  public void unbind() {
  }

  public View saveButton;
}
