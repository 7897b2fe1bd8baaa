/*
 * An Application subclass that adds no behaviour of its own.
 */
package com.qualemex.flashlight;

import android.app.Application;

public class TeslaLEDApp extends Application {
}
