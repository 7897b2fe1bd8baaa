/*
 * Flashes text as Morse code on the service's LED and can play dit and dash sounds on one shared
 * MediaPlayer. run holds this thread's monitor for the whole send, which pause needs in order to
 * call wait. Each pass waits 1050 ms, then for each character looks up its elements, reports them
 * to clients, plays them and waits 450 ms. Passes repeat until running is cleared, or stop after
 * one when once is set.
 */
package com.qualemex.flashlight;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;

import com.qualemex.flashlight.morse.MorseCode;
import com.qualemex.flashlight.morse.MorseElement;

import java.io.IOException;

public final class MorseThread extends LEDThread
{
	MediaPlayer mPlayer;
	private CharSequence text;
	private boolean mOnce;
	private Resources mResources;

	public MorseThread(LEDService service, CharSequence c, boolean once)
	{
		super(service, "MorseThread");

		text = c;
		mOnce = once;
		mResources = service.getResources();
	}

	/**
	 * Must be called with this thread's monitor held, or wait throws. It returns early once
	 * running is false. For example, a 150 ms wait woken after 60 ms loops to wait the remaining
	 * 90.
	 */
	private void pause(long duration)
	{
		if (duration <= 0) return;
		long startTime = SystemClock.uptimeMillis();
		do {
			try {
				wait(duration);
			} catch (InterruptedException e) {
			}

			if (!running)
					return;

			long timeNow = SystemClock.uptimeMillis();

			// An early wakeup, from notify or interruption, loops to wait out what is left.
			duration = duration - (timeNow - startTime);
			startTime = timeNow;
		} while ( duration > 0 );
	}

	/**
	 * Points the player at a raw resource by descriptor, offset and length, then closes the
	 * descriptor. A null descriptor does nothing.
	 */
	private static void setSoundSource(Resources resources,
		 MediaPlayer player, int resourceId) throws IOException
	{
		AssetFileDescriptor afd = resources.openRawResourceFd(resourceId);
		if (afd != null)
		{
			player.setDataSource(
				 afd.getFileDescriptor(),
				 afd.getStartOffset(),
				 afd.getLength()
			);
			afd.close();
			return;

		}
	}

   /**
    * Timing uses a 150 ms unit: a dot and a gap take one unit, a dash two, a letter gap three and
    * a word gap seven. A sound is reset, loaded, prepared and started before the pause, then
    * stopped afterwards if it is still playing.
    */
   private void playElements(MorseElement[] ms, boolean sounds) throws IOException
   {
		 for ( int i = 0 ; i < ms.length && running ; i ++ )
		 {
			 switch (ms[i])
			 {
			 case DOT: {
				 service.ledMethod.turnOn();
				 if (sounds)
				 {
					 mPlayer.reset();
					 setSoundSource(mResources, mPlayer, R.raw.dit);
					 mPlayer.prepare();
					 mPlayer.start();
				 }
				 pause(150L);
				 // Once stopped, the LED is left to whatever stopped the thread.
				 if (running)
					 service.ledMethod.turnOff();
				 if (sounds && mPlayer.isPlaying())
				 {
				 mPlayer.stop();
				 }
			 } break;
			 case DASH: {
			service.ledMethod.turnOn();
			 if (sounds)
			 {
				 mPlayer.reset();
				 setSoundSource(mResources, mPlayer, R.raw.dash);
				 mPlayer.prepare();
				 mPlayer.start();
			 }
			 pause(150L * 2);
			 if (running)
				 service.ledMethod.turnOff();
			 if (sounds && mPlayer.isPlaying())
			 {
			 mPlayer.stop();
			 }
			 } break;
			 case GAP: {
				pause(150L);
			 } break;
			 case WORD_GAP: {
			 pause(150L * 7);
			 } break;
			 case LETTER_GAP: {
			 pause(150L * 3);
			 } break;
			 default: break;
			 }
		 }
	}


	@Override
	public final void run()
	{
	   synchronized (this)
	   {
		   // The preference is read once per thread, so a change takes effect only on the next
		   // send.
		   boolean useSounds = service.prefs.getBoolean("useSounds", true);
		   if (useSounds)
		   {
			   mPlayer = new MediaPlayer();
			   mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			   mPlayer.setOnErrorListener(new MorseErrorListener(this));

			   mPlayer.setOnCompletionListener(new MorseCompletionListener(this));
			   mPlayer.setVolume(1.0F, 1.0F);
		   }

		   while (running)
		   {
			   pause(1050L);

			   int i = 0;

			   while ((running) && (i < text.length()))
			   {
				   char c = text.charAt(i);
				   MorseElement[] ms = MorseCode.patternFor(c);
				   service.notifyClients(c,
					MorseCode.elementsToString(ms));
				   try {
					   playElements(ms, useSounds);
				   } catch (IOException e) {
					   // A failed sound load releases the player and ends the thread with an
					   // unchecked exception.
					   mPlayer.release();
					   throw new RuntimeException( e );
				   }
				   pause(450L);
				   i++;
			   }

			   // A single pass ends the loop, and the LED is then turned off.
			   if (mOnce)
			   {
				   running = false;
			   }
		   }

		   // The player is released once the last pass ends or sending is stopped.
		   if (mPlayer != null)
			   mPlayer.release();
	   }

	   // Runs outside the lock, after the final pass, unless another mode has taken over the LED.
	   if (service.ledThread == this)
		   service.turnOff();
	}
}
