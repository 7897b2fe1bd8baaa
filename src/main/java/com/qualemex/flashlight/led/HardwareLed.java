/*
 * Switches the LED through the hidden hardware service, reached only by reflection. initialize
 * looks up the service binder, wraps it with the stub's asInterface and caches the getter and
 * setter methods. turnOn and turnOff then invoke the setter with true or false. Until initialize
 * succeeds the setter is null, so turnOn, turnOff and release do nothing.
 */
package com.qualemex.flashlight.led;

import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

public final class HardwareLed implements Led {
   private static final String TAG = "DroidLED";
   private boolean initialized;
   private String errorMessage = "";
   private Object service   = null;
   private Method getFlashlightEnabledMethod = null;
   private Method setFlashlightEnabledMethod = null;

   public final void turnOn() {
      // Any failure during the reflective call is logged and not rethrown.
      try {
         if(setFlashlightEnabledMethod != null) {
            setFlashlightEnabledMethod.invoke(service, Boolean.valueOf(true));
         }
      } catch (Exception e) {
         Log.e(TAG, "Exception", e);
      }

   }

   public final void turnOff() {
      try {
         if(setFlashlightEnabledMethod != null) {
            setFlashlightEnabledMethod.invoke(service, Boolean.valueOf(false));
         }
      } catch (Exception e) {
         Log.e(TAG, "Exception", e);
      }

   }

   public final int getType() {
      return 0;
   }

   // Binds to the hidden IHardwareService through reflection.
   public final boolean initialize() {
      boolean result;
      try {
         // A missing class or method, or a null service, ends in the catch below, and initialize
         // then returns false.
         Class c_ServiceManager = Class.forName("android.os.ServiceManager");
         Method m_getService = c_ServiceManager.getMethod("getService", new Class[]{String.class});
         // The static method is invoked with a null receiver, and the string argument selects the
         // registered service.
         Object b_hardware = m_getService.invoke(null, new Object[]{"hardware"});
         Class c_IHardwareSvc$Stub = Class.forName("android.os.IHardwareService$Stub");
         Method asInterface = c_IHardwareSvc$Stub.getMethod("asInterface", new Class[]{IBinder.class});
         this.service = asInterface.invoke(null, new Object[]{b_hardware});
         Class c_Service = this.service.getClass();
         // The getter must exist for initialize to succeed, even though only the setter is invoked
         // in this class.
         this.getFlashlightEnabledMethod = c_Service.getMethod("getFlashlightEnabled", new Class[0]);
         this.setFlashlightEnabledMethod = c_Service.getMethod("setFlashlightEnabled", new Class[]{Boolean.TYPE});
         this.initialized = true;
         result = true;
      } catch (Exception e) {
         this.errorMessage = "LED could not be initialized";
         result = false;
      }

      return result;
   }

   public final void release() {
      // release only switches the LED off and keeps the service and method references.
      if(this.setFlashlightEnabledMethod != null) {
         this.turnOff();
      }

   }

   public final boolean isInitialized() {
      return this.initialized;
   }
}
