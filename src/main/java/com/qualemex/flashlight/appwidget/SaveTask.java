/*
 * Runs WidgetSetup.saveSettings on an AsyncTask worker thread, then re-enables the save button on
 * the main thread once it returns; the setup and button come through the creating
 * SaveClickListener.
 */
package com.qualemex.flashlight.appwidget;

import android.os.AsyncTask;
import android.view.View;

final class SaveTask extends AsyncTask {
    private SaveClickListener listener;
    private View view;

    SaveTask(SaveClickListener c, View v) {
        listener = c;
        view = v;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        listener.setup.saveSettings();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        listener.saveButton.setEnabled(true);
    }
}
