/*
 * Receives the header fade-out animation's callbacks for the HeaderFadeOut it holds; start, end
 * and repeat each do nothing.
 */
package com.qualemex.flashlight;

import android.view.animation.Animation;

final class FadeOutAnimationListener implements Animation.AnimationListener
{
	private HeaderFadeOut fadeOut;

	FadeOutAnimationListener(HeaderFadeOut fadeOut)
	{
		this.fadeOut = fadeOut;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{

	}

	@Override
	public final void onAnimationRepeat(Animation a)
	{
	}
}
