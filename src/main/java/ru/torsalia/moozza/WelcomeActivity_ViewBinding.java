/*
 * Binds the WelcomeActivity login form: it assigns the login and password text fields and their
 * TextInputLayout wrappers. It also attaches debounced click listeners to three buttons that call
 * submit, onCantLogin and signUp on the activity. The required lookups throw when an id is absent,
 * so binding fails as soon as the layout lacks any of these seven views. The button views are kept
 * in fields of this binding, not of the activity.
 */
package ru.torsalia.moozza;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public View submitButton;

  public View cantLoginButton;

  public View signUpButton;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    target.labelLogin = Utils.findRequiredViewAsType(source, R.id.edit_text_login, "field 'labelLogin'", EditText.class);
    target.labelPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'labelPassword'", EditText.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.auth_login, "field 'loginLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.auth_password, "field 'passwordLayout'", TextInputLayout.class);
    // The description string names the target method, so a failed lookup reports which handler
    // could not be bound.
    submitButton = Utils.findRequiredView(source, R.id.submit_button, "method 'submit'");
    submitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit(view);
      }
    });
    cantLoginButton = Utils.findRequiredView(source, R.id.cant_login_button, "method 'onCantLogin'");
    cantLoginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCantLogin(view);
      }
    });
    signUpButton = Utils.findRequiredView(source, R.id.sign_up_button, "method 'signUp'");
    signUpButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.signUp(view);
      }
    });
  }
}
