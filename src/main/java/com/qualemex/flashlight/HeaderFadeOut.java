package com.qualemex.flashlight;

import android.view.animation.AlphaAnimation;

/**
 * Fades indicatorHeader from opaque to transparent over 250 ms. Fill-after keeps it at zero alpha
 * afterwards.
 */
final class HeaderFadeOut implements Runnable
{
	private TeslaLED led;

	HeaderFadeOut(TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void run()
	{
		// With no view set there is nothing to fade.
		if (led.indicatorHeader == null) return;
		TeslaLED.clearHeaderShown(led);
		led.indicatorHeader.clearAnimation();

		AlphaAnimation animation;
		animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(250);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		animation.setAnimationListener(new FadeOutAnimationListener(this));

		led.indicatorHeader.startAnimation(animation);
	}
}
