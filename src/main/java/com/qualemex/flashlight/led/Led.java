/*
 * The contract each LED driver here follows: initialize first, switch with turnOn and turnOff,
 * then release.
 */
package com.qualemex.flashlight.led;

public interface Led {
   void turnOn();

   void turnOff();

   int getType();

   boolean initialize();

   void release();

   boolean isInitialized();
}
