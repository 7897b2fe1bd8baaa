package com.qualemex.flashlight;

import android.os.Build;
import android.os.SystemClock;

/**
 * Flashes the LED repeatedly. rate is the target rate in Hz.
 */
public final class StrobeThread extends LEDThread
{
	private int rate = 10;

	public StrobeThread(LEDService service, int rate)
	{
		super(service, "StrobeThread");
		this.rate = rate;
    }

    public final void setRate(int rate)
	 {
		this.rate = rate;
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
		int prevRate = 0;

		while ( this.running)
		{
			// Recompute offTime only when setRate changed the rate.
			if (prevRate != rate)
			{
				// Third grade math: total Hz = 1000/(onTime + offTime).  so
				// offTime = (1000/targetHz) - onTime
				offTime = rate > 0 ?
					 rate < 30 ? 1000 / (rate) - onTime : 17 : 50 ;
				prevRate = rate;
			}

			if (onTime > 0)
			{
				service.ledMethod.turnOn();
				SystemClock.sleep(onTime);
			}
			// At a rate of 0 or less the off phase is skipped, and so it is once stopped, when the
			// LED is left to whatever stopped the thread. For example, rate 10 on a non-tuna board
			// gives 17 ms on and 83 ms off.
			if (rate > 0 && this.running)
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
