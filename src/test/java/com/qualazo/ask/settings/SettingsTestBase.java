package com.qualazo.ask.settings;

import android.app.AlertDialog;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.server.SettingsApi;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests of settings, update, experts, leaderboard, gold mall and apps share. */
abstract class SettingsTestBase extends AppTestBase {

    SettingsApi api() {
        return server.part(SettingsApi.class);
    }

    /** Presses a button (AlertDialog.BUTTON_…) of the newest dialog. */
    static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idleMainLooper();
    }
}
