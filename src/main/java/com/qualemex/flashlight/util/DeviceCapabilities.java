/*
 * Holds static flags computed once at class load from the platform release level, the device model
 * and the display build string. It also holds a mutable legacyMode switch that starts off. The
 * public flags can be read directly by other code.
 */
package com.qualemex.flashlight.util;

import android.os.Build;

public final class DeviceCapabilities
{
	private static boolean isHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static boolean isHoneycombMr2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
	private static boolean isGingerbread = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;	
	public static boolean isFroyo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	private static boolean isEclair = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	/**
	 * An exact, case-sensitive match of Build.MODEL against a fixed list of model strings.
	 */
	private static boolean isSamsungLegacyModel = "GT-I9100".equals(Build.MODEL) || "SGH-T989".equals(Build.MODEL) || "SC-02C".equals(Build.MODEL)
			|| "SAMSUNG-SGH-I777".equals(Build.MODEL) || "GT-I9100M".equals(Build.MODEL) || "GT-I9100T".equals(Build.MODEL) || "SHW-M250K".equals(Build.MODEL)
			|| "SHW-M250L".equals(Build.MODEL) || "SHW-M250S".equals(Build.MODEL) || "Galaxy S2".equals(Build.MODEL);	
	/**
	 * A prefix test on Build.DISPLAY.
	 */
	private static boolean isMiui = Build.DISPLAY.startsWith("MIUI");
	
	/**
	 * Public and non-final, so any code can change it at runtime. It starts as false.
	 */
	public static boolean legacyMode = false;
}
