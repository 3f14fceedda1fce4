/*
 * Activity screen: after the base setup it inflates activity_test, finds the ComposeView with id
 * container and sets TestContent.content as its composable content.
 */
package ru.torsalia.moozza;

import android.os.Bundle;

import androidx.compose.ui.platform.ComposeView;

import common.BaseActivity;
import app.TestContent;

public final class TestActivity extends BaseActivity {
    @Override
    public final void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_test);

        final ComposeView composeView = findViewById(R.id.container);
        composeView.setContent(TestContent.content);
    }
}
