/*
 * Runs the flashlight as a background service that switches one Led implementation, chosen from
 * the led_method preference. It is driven by start intents carrying on, off, toggle or strobe
 * extras and by bound clients. turnOn, startStrobe and the Morse path first stop any running
 * LEDThread, drop wake locks and, except in startStrobe, release the LED. Every state change ends
 * in updateNotification, which keeps isOn, the ongoing notification, the screen-off receiver,
 * remote callbacks and the ON/OFF broadcast in step. stopIfIdle ends the service once the LED is
 * off, no turnOn is pending and no client is bound.
 */
package com.qualemex.flashlight;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.qualemex.flashlight.led.CameraLed;
import com.qualemex.flashlight.led.CameraPreviewLed;
import com.qualemex.flashlight.led.FlashOnModeCameraLed;
import com.qualemex.flashlight.led.HardwareLed;
import com.qualemex.flashlight.led.Led;
import com.qualemex.flashlight.led.LedSelector;
import com.qualemex.flashlight.led.SysfsLed;
import com.qualemex.shared.util.Logger;

public class LEDService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set by turnOn before the LED is switched so stopIfIdle will not stop the service midway;
	 * updateNotification clears it again on either branch.
	 */
	private boolean stayOn = false;
    boolean isOn = false;
    private boolean bound = false;
    /**
     * uptimeMillis of the last on or off request, written by turnOn, turnOff and the Morse entry
     * point.
     */
    long lastUpdateTime = -1;
    boolean enabled = true;
    private AlarmManager alarmManager;
    String lastMode = null;
    private boolean started = false;
    private PendingIntent offIntent = null;
    Handler handler;
    private BroadcastReceiver screenOffReceiver;
    Led ledMethod;
    private NotificationManager notificationManager;

	/**
	 * Clients told of each state change and each sent character.
	 */
	final RemoteCallbackList<TeslaLEDCallbacks> callbacks = new RemoteCallbackList<TeslaLEDCallbacks>();
	private final TeslaLEDStub binder = new LEDServiceStub(this);


    SharedPreferences prefs;

    /*
     * Turns the LED on through a MorseThread for the given text.
     */
    static boolean startMorse(LEDService service, String message, Boolean repeat) {
        boolean success = false;
        service.lastUpdateTime = SystemClock.uptimeMillis();
        // Passing false also cancels a scheduled auto-off alarm, and the old thread is stopped
        // before the Morse thread takes its place.
        service.releaseAll(false);
        if (service.ledMethod.initialize()) {
            service.updateNotification(true);
            // The repeat flag is inverted on the way in, so repeat=true hands false to
            // MorseThread.
            service.ledThread = new MorseThread(service, message, !repeat.booleanValue());
            service.ledThread.start();
            success = true;
        }
        return success;
    }

    /*
     * Holds a partial wake lock that also wakes the device.
     */
    static void acquireCpuWakeLock(LEDService service) {
        // Kept in cpuWakeLock so that the next releaseAll releases it.
        service.cpuWakeLock = ((PowerManager) service.getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "TeslaLED");
        service.cpuWakeLock.acquire();
    }

    static void reportOff(LEDService service) {
        service.updateNotification(false);
    }
    
	@Override
	public IBinder onBind(Intent intent) {
	    // While true, stopIfIdle refuses to stop the service.
	    bound = true;
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
	    bound = false;
	    // Returning true makes the system call onRebind for later binds instead of onBind.
	    stopIfIdle();
        return true;
	}

	@Override
	public void onRebind(Intent intent) {
	    bound = true;
	}

    @Override
    public void onCreate() {
        alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        handler = new Handler();

        Intent offServiceIntent = new Intent(this, LEDService.class);
        offServiceIntent.putExtra("off", true);
        // Request code 0 and no flags, so the PendingIntent set in scheduleAutoOff is the one
        // releaseAll cancels; when it fires, onStartCommand receives off=true.
        offIntent = PendingIntent.getService(getApplicationContext(), 0, offServiceIntent, 0);
        
        prefs = getSharedPreferences("Flashlight", MODE_PRIVATE);

        // Registered before the first reloadLedMethod so later led_method edits swap the LED while
        // the service runs.
        prefs.registerOnSharedPreferenceChangeListener(this);

        screenOffReceiver = new ScreenOffReceiver(this);

        // ledMethod must be set here because onStartCommand, releaseAll and turnOn all dereference
        // it.
        reloadLedMethod();
    }

    /**
     * Turns off and releases any current LED, then maps the name to an implementation: "auto"
     * defers to LedSelector and any unrecognised name falls back to CameraLed, so both "FroyoLED"
     * and an unknown value end with a CameraLed.
     */
    private void reloadLedMethod() {
        if(ledMethod != null) {
            turnOff();
            ledMethod.release();
            ledMethod = null;
        }

        String ledMethodName = prefs.getString("led_method", "auto");
        if(ledMethodName.equals("auto"))
            ledMethodName = LedSelector.getLedName();

        if(ledMethodName.equals("SysDevicesLED"))
            ledMethod = new SysfsLed();
        else if(ledMethodName.equals("DroidLED"))
            ledMethod = new HardwareLed();
        else if(ledMethodName.equals("DroidFroyoLED"))
            ledMethod = new CameraPreviewLed(this);
        else if(ledMethodName.equals("FroyoLED"))
            ledMethod = new CameraLed();
        else if(ledMethodName.equals("FroyoFlashModeOnLED"))
            ledMethod = new FlashOnModeCameraLed();
        else
            ledMethod = new CameraLed();
    }

    @Override
    public void onDestroy() {
        // Cleared first so an updateNotification still running afterwards reports the LED as off
        // and posts no notification.
        started = false;
        if (ledThread != null) {
            // The thread is only flagged to stop through its running field; it is not joined.
            ledThread.running = false;
            ledThread = null;
        }
        // Any exception from the LED driver is swallowed so teardown always completes. The wake
        // locks go with the LED, and the receiver, notification and settings listener after it.
        try {
            releaseAll(false);
        } catch(Exception e) { }
        updateNotification(false);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set for every start command, including a null intent, before any task can reach
        // updateNotification, which shows the LED as on only while this is true.
        started = true;
    	// With a null intent no action runs; the service only stops if it is idle.
    	if (intent != null) {
            // Extras are tested in a fixed order, so an intent with both on and off set only turns
            // on; a strobe value of 0 or less is ignored.
            if (intent.getBooleanExtra("on", false) == true) {
                int timeout = intent.getIntExtra("timeout", 0);
                new TurnOnTask(this, timeout).execute();
            } else if (intent.getBooleanExtra("off", false) == true) {
                // Both the auto-off alarm and the notification tap send off=true and arrive here.
                new TurnOffTask(this).execute();
            } else if (intent.getBooleanExtra("toggle", false) == true) {
                new ToggleTask(this).execute();
            } else if (intent.getIntExtra("strobe", 0) > 0) {
                int rate = intent.getIntExtra("strobe", 0);
                new StrobeTask(this, rate).execute();
            }
    	} else {
            stopIfIdle();
        }

    	// A killed service is not recreated until another start request arrives.
    	return START_NOT_STICKY;
	}

    /**
     * Stops only when the LED is off, no turnOn is in progress and no client is bound; returns
     * whether it stopped.
     */
    private boolean stopIfIdle() {
        boolean stopped = false;

        if (!isOn && !stayOn && !bound) {
            started = false;
            stopSelf();
            stopped = true;
        }

        return stopped;
    }

    private PowerManager.WakeLock screenWakeLock = null;
    PowerManager.WakeLock cpuWakeLock = null;
    
	/**
	 * Schedules an auto-off alarm if a timeout is set, then turns the LED on.
	 * @param minutes
	 */
    public final boolean scheduleAutoOff(int minutes) {
        // Minutes become milliseconds on the elapsed-realtime clock with a wakeup alarm, e.g. 5
        // gives now + 300000 ms. A value of 0 or less sets no alarm. turnOn releases with
        // keepAlarm=true, so the alarm just set survives.
        if (minutes > 0)
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + minutes * 60 * 1000, offIntent);
        return turnOn();
    }
    
    /**
     * The running effect thread (strobe or Morse), or null when the LED is steady or off; stopping
     * is cooperative through its running flag.
     */
    LEDThread ledThread = null;
    public final boolean startStrobe(int rate) {
        // A non-strobe thread is stopped, but a running strobe is kept and only its rate changes,
        // so repeated calls never restart it.
        if (ledThread != null && !(ledThread instanceof StrobeThread)) {
            ledThread.running = false;
            ledThread = null;
        }

        if (ledThread == null) {
            // Unlike turnOn, nothing goes through releaseAll here, so a pending auto-off alarm and
            // any held wake locks stay in place.
            if(!ledMethod.initialize())
                return false;
            ledThread = new StrobeThread(this, rate);
            ledThread.start();
        } else {
            ((StrobeThread)ledThread).setRate(rate);
        }
        
        updateNotification(true);
        return true;
    }


    /**
     * Full shutdown: the alarm is cancelled, threads stop, the LED and wake locks are released,
     * then the off state is reported and the service may stop.
     */
    public final void turnOff() {
        lastUpdateTime = SystemClock.uptimeMillis();
        releaseAll(false);
        updateNotification(false);
        stopIfIdle();
    }

    /**
     * keepAlarm is true only from turnOn, so an auto-off scheduled just before is kept. The LED is
     * released on every call, so callers must initialize it again before use.
     */
    private void releaseAll(boolean keepAlarm) {
        if (!keepAlarm) alarmManager.cancel(offIntent);
        if (ledThread != null) {
            ledThread.running = false;
            ledThread = null;
        }

        handler.removeCallbacks(turnOffRunnable);

        ledMethod.turnOff();
        ledMethod.release();

        // Each lock is nulled after release so a second releaseAll does not release it again.
        if (screenWakeLock != null) {
            screenWakeLock.release();
            screenWakeLock = null;
        }
        
        if (cpuWakeLock != null) {
            cpuWakeLock.release();
            cpuWakeLock = null;
        }
    }

    final boolean turnOn() {
        boolean success = false;
        // stayOn keeps stopIfIdle from stopping the service until updateNotification at the end of
        // this method clears it.
        stayOn = true;
        lastUpdateTime = SystemClock.uptimeMillis();

        releaseAll(true);


        // Short-circuit: initialize is only called when isInitialized reports false; on failure
        // nothing is turned on.
        if(ledMethod.isInitialized() || ledMethod.initialize()) {
            ledMethod.turnOn();

            success = true;
            handler.removeCallbacks(turnOffRunnable);


            // The dim screen lock is taken only on success and only when keep_screen_on is set;
            // releaseAll frees it.
            if (prefs.getBoolean("keep_screen_on", false)) {
                screenWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TeslaLED");
                screenWakeLock.acquire();
            }
        }


        // Called with false on failure too, which still clears stayOn.
        updateNotification(success);
        
        
        return success;
    }
    
    /**
     * turnOn and releaseAll both remove any pending post of this runnable from handler.
     */
    Runnable turnOffRunnable = new AutoOffTask(this);

    
    private Notification notification = null;
    /**
     * All work happens only when isOn really changes, so repeated on or off calls broadcast once.
     * When the service is not started, receivers, clients and the notification are told off even
     * though isOn records true.
     */
    private synchronized void updateNotification(boolean isOnNow) {
        if (isOn != isOnNow) {
            isOn = isOnNow;
            stayOn = false;
            
            try {
                // Unregistered every time; the IllegalArgumentException for a receiver that was
                // never registered is ignored, so it is never registered twice.
                unregisterReceiver(screenOffReceiver);
            } catch(IllegalArgumentException e) {
                // ignore
            }

            if(!started)
                isOnNow = false;

            if(isOnNow) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                // While the LED is on, screen-off events reach ScreenOffReceiver.
                registerReceiver(screenOffReceiver, filter);
            }

            // useNotifications defaults to true when the key is absent.
            if (isOnNow && prefs.getBoolean("useNotifications", true)) {
                 if (notification == null) {
                     // Created once and reused across updates; FLAG_ONGOING_EVENT keeps the user
                     // from clearing it.
                     notification = new Notification(R.drawable.ic_notification_icon, null, 0);
                     notification.flags |= Notification.FLAG_ONGOING_EVENT;
                 }
                 
                 Context context = getApplicationContext();
                 
                 String expandedTitle = getString(R.string.teslaled);
                 String expandedText = getString(R.string.select_to_turn_off);
                 
                 Intent notificationIntent = new Intent(this, LEDService.class);
                 notificationIntent.putExtra("off", true);
                 // Tapping the notification starts this service with off=true, handled in
                 // onStartCommand.
                 PendingIntent contentIntent = PendingIntent.getService(this, 0, notificationIntent, 0);
                 
                 notification.setLatestEventInfo(context, expandedTitle, expandedText, contentIntent);
                 // Id 1 matches the cancel in the else branch.
                 notificationManager.notify(1, notification);
            } else {
                notificationManager.cancel(1);
                notification = null;
            }

            // beginBroadcast and finishBroadcast must pair; a RemoteException from one client is
            // logged and the loop continues.
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).onLedStateChanged(isOnNow);
                } catch (RemoteException e) {
                    Logger.log("TeslaLED", "Remote Ex " + e.getMessage() + "  :::  " + e.toString());
                }
            }
            callbacks.finishBroadcast();
            // A plain broadcast with the ON or OFF action lets other components follow the LED
            // state.
            final Intent bcintent = new Intent();
            if (isOnNow) {
                bcintent.setAction("com.qualemex.flashlight.ON");
            } else {
                bcintent.setAction("com.qualemex.flashlight.OFF");
            }
            sendBroadcast(bcintent);
        } else {
            stayOn = false;
        }
    }

    /**
	 * Tells every registered callback that a character was sent.
	 */
    public final void notifyClients(char c, String s) {
		int count = callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onCharacterSent(c, s);
            } catch (RemoteException e) {
                Logger.log("TeslaLED", "Remote Ex " + e.getMessage() + "  :::  " + e.toString());
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only led_method triggers work; the swap turns the current LED off before releasing it.
        if("led_method".equals(key)) {
            reloadLedMethod();
        }
    }
}
