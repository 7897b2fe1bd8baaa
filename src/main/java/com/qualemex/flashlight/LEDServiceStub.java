package com.qualemex.flashlight;

/**
 * Maps ITeslaLED calls onto an LEDService by reading its fields directly. Remote calls may arrive
 * on binder threads.
 */
final class LEDServiceStub extends TeslaLEDStub {
	private LEDService service;

	LEDServiceStub(LEDService service2) {
		this.service = service2;
	}

	@Override
	public final boolean isOn() {
		return this.service.on;
	}

	@Override
	public final boolean isStrobeSupported() {
		throw new RuntimeException("Not supported yet");
	}

	@Override
	public final boolean hasSession() {
		return this.service.session != null;
	}

	@Override
	public final void toggle() {
		this.service.toggle();
	}

	@Override
	public final void flashBriefly() {
		this.service.prepareFlash();
		this.service.led.turnOff();
		// Schedules the service's auto-off task to run 5000 ms (5 s) later.
		this.service.handler.postDelayed(this.service.autoOffTask, 5000);
	}

	@Override
	public final void turnOff() {
		// The LED is initialized on first use, before it is switched.
		if (!this.service.led.isInitialized()) {
			this.service.led.initialize();
		}
		this.service.led.turnOn();
		// Any pending auto-off task is cancelled.
		this.service.handler.removeCallbacks(this.service.autoOffTask);
	}

	@Override
	public final boolean setLevel(int level) {
		return this.service.setLevel(level);
	}

	@Override
	public final boolean applyLevel(int level) {
		return this.service.applyLevel(level);
	}

	@Override
	public final boolean setPattern(String pattern, boolean fromSettings) {
		return this.service.setPattern(pattern, fromSettings);
	}

	@Override
	public final boolean isPaused() {
		return this.service.paused;
	}

	@Override
	public final String getStatus() {
		return this.service.status;
	}

	@Override
	public final void registerCallback(TeslaLEDCallbacks cb) {
		// Null callbacks are ignored, so a null sent through the proxy does nothing.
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
