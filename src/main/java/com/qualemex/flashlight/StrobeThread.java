package com.qualemex.flashlight;

import android.os.Build;
import android.os.SystemClock;

/**
 * Flashes the LED repeatedly. delay is the target rate in Hz.
 */
public final class StrobeThread extends LEDThread
{
	private int delay = 10;

	public StrobeThread(LEDService service, int delay)
	{
		super(service, "StrobeThread");
		this.delay = delay;
    }

    public final void setDelay(int delay)
	 {
		this.delay = delay;
	}

	@Override
	public final void run()
	{
		int onTime;
		int offTime;
		if ("tuna".equals(Build.BOARD))
		{
			onTime = 50;
		} else {
			onTime = 17;
		}
		offTime = 50;
		int prevSetDelay = 0;

		while ( this.running)
		{
			// Recompute offTime only when setDelay changed the rate.
			if (prevSetDelay != delay)
			{
				// Third grade math: total Hz = 1000/(onTime + offTime).  so
				// offTime = (1000/targetHz) - onTime
				offTime = delay > 0 ?
					 delay < 30 ? 1000 / (delay) - onTime : 17 : 50 ;
				prevSetDelay = delay;
			}

			if (onTime > 0)
			{
				service.ledMethod.turnOn();
				SystemClock.sleep(onTime);
			}
			// At a delay of 0 or less the off phase is skipped, and so it is once stopped, when the
			// LED is left to whatever stopped the thread. For example, delay 10 on a non-tuna board
			// gives 17 ms on and 83 ms off.
			if (delay > 0 && this.running)
 			{
				service.ledMethod.turnOff();
				SystemClock.sleep(offTime);
			}
		}
		// Clearing running ends the loop and then turns the LED off, unless another mode has taken
		// over the LED.
		if (service.ledThread == this)
			service.turnOff();
	}
}
