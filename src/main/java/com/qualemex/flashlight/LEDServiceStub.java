/*
 * Serves the binder interface inside the service process by forwarding each call to an LEDService
 * or reading its fields. A tap turns the LED on directly, initializing the LED method first if
 * needed, and cancels the pending turnOffRunnable. Ending a tap turns the LED off and posts that
 * runnable again.
 */
package com.qualemex.flashlight;

final class LEDServiceStub extends TeslaLEDStub {
	private LEDService service;

	LEDServiceStub(LEDService service) {
		this.service = service;
	}

	@Override
	public final boolean isOn() {
		return this.service.isOn;
	}

	@Override
	public final boolean isSupported() {
		return this.service.enabled;
	}

	@Override
	public final boolean hasSession() {
		return this.service.ledMethod.isInitialized();
	}

	@Override
	public final void turnOff() {
		this.service.turnOff();
	}

	@Override
	public final void stopTap() {
		LEDService.reportOff(this.service);
		this.service.ledMethod.turnOff();
		// The 5000 ms delay means a new tap within five seconds removes this runnable again in
		// startTap before it runs.
		this.service.handler.postDelayed(this.service.turnOffRunnable, 5000);
	}

	@Override
	public final void startTap() {
		if (!this.service.ledMethod.isInitialized()) {
			this.service.ledMethod.initialize();
		}
		this.service.ledMethod.turnOn();
		this.service.handler.removeCallbacks(this.service.turnOffRunnable);
	}

	@Override
	public final boolean turnOn(int minutes) {
		return this.service.scheduleAutoOff(minutes);
	}

	@Override
	public final boolean setStrobeRate(int rate) {
		return this.service.startStrobe(rate);
	}

	@Override
	public final boolean sendMorse(String message, boolean continuous) {
		return LEDService.startMorse(this.service, message, continuous);
	}

	@Override
	public final boolean isPaused() {
		// Paused is the inverse of supported, since both read the same enabled flag.
		return !this.service.enabled;
	}

	@Override
	public final String getStatus() {
		return this.service.lastMode;
	}

	@Override
	public final void registerCallback(TeslaLEDCallbacks cb) {
		// Null callbacks are dropped here and never reach the callback list.
		if (cb != null) {
			this.service.callbacks.register(cb);
		}
	}

	@Override
	public final void unregisterCallback(TeslaLEDCallbacks cb) {
		if (cb != null) {
			this.service.callbacks.unregister(cb);
		}
	}
}
