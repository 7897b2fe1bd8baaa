/*
 * Asks for an on-duration in a dialog whose spinner is filled from the durations array and
 * preselected from duration_selection_position, default 0. Ok, Cancel and cancelling the dialog
 * each go to their own listener. The Ok listener gets the spinner and a preferences editor,
 * created up front, to act on the chosen entry.
 */
package com.qualemex.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class TimerPrompt extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        final SharedPreferences prefs = getSharedPreferences("Flashlight", MODE_PRIVATE);
        // The editor is only opened here; nothing is written until the Ok listener uses it.
        final SharedPreferences.Editor editor = prefs.edit();
        
        //Build the basic structure of the popup, title and message
        alert.setTitle("Flashlight Duration");
        alert.setMessage("Minutes to remain on");

        //Set up the spinner object
        final Spinner input = new Spinner(this);
        //Fill the spinner from the durations array
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.durations, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        input.setAdapter(adapter);
        // The saved index is applied as is; it must stay within the durations array.
        int positionSelection = prefs.getInt("duration_selection_position", 0);
        input.setSelection(positionSelection);

        alert.setView(input);

        
        //Set up buttons to be added at the bottom
        alert.setPositiveButton("Ok", new TimerStartListener(this, input, editor));
        alert.setNegativeButton("Cancel", new TimerPromptCloseListener(this));

        //Handle the dialog being cancelled
        alert.setOnCancelListener(new TimerPromptCancelListener(this));
        
        //Show the alert we made
        alert.show();
    }
}
