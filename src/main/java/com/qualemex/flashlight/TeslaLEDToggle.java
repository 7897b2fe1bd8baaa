/*
 * Sends the LED service a start intent with toggle=true, which onStartCommand hands to ToggleTask.
 * It then finishes at once without setting any layout.
 */
package com.qualemex.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TeslaLEDToggle extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        //Ask the service to toggle the LED
        Intent intent = new Intent(this, LEDService.class);
        intent.putExtra("toggle", true);
        startService(intent);
        finish();
    }
    
    
}
