/*
 * Base for LED threads: the service they drive and a running flag that ends their loops.
 */
package com.qualemex.flashlight;

public abstract class LEDThread extends Thread
{
	public boolean running = true;
	LEDService service;

	public LEDThread(LEDService service, String str)
	{
		super(str);
		this.service = service;
	}
}
