/*
 * Dims the host window while this page is visible. On selection it records the window's current
 * screen brightness, and on API 8+ its button brightness, then lowers both. On deselection or
 * detach it writes the recorded values back. The host must be the service activity, because
 * onAttach casts to it.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qualemex.flashlight.R;

public class BlackScreenFragment extends WorkspaceFragment
{
	private TeslaLEDServiceFragmentActivity host;
	/**
	 * -1 is the window's "no override" value. It stays there until onPageSelected first records a
	 * real value, so a deselect before any select restores the default.
	 */
	private float savedScreenBrightness = -1;
	private float savedButtonBrightness = -1;
	private ViewGroup pageView;



	@Override
	public final void onAttach(Activity host)
	{
		super.onAttach(host);
        this.host = (TeslaLEDServiceFragmentActivity) host;
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();

		// Brightness is restored while the host is still set. Once host is null, onPageDeselected
		// skips the restore.
		onPageDeselected();
		this.host = null;
	}

	@Override
	public final String getTitle()
	{
		return "Dim Screen";
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.blackscreen_page, null);
		return pageView;
	}

	@Override
	public final void onPageSelected()
	{
        super.onPageSelected();
        
        WindowManager.LayoutParams lp = host.getWindow().getAttributes();

        savedScreenBrightness = lp.screenBrightness;
        // On the window's 0..1 scale, 0.12 is roughly an eighth of full brightness.
        lp.screenBrightness = 0.12f;
        // buttonBrightness is only touched on FROYO and later. On older releases it is left alone
        // and savedButtonBrightness stays -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
	        savedButtonBrightness = lp.buttonBrightness;
	        lp.buttonBrightness = 0;
        }
        // Changes made to the attributes object take effect only once they are passed back through
        // setAttributes.
        host.getWindow().setAttributes(lp);

	}

    @Override
    public final void onPageDeselected()
    {
        super.onPageDeselected();
        
        // Guarded because onDetach calls this method, and the page hook may run when no host is
        // attached.
        if (host != null)
        {
	        WindowManager.LayoutParams lp = host.getWindow().getAttributes();
	        lp.screenBrightness = savedScreenBrightness;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
	        	lp.buttonBrightness = savedButtonBrightness;
	        host.getWindow().setAttributes(lp);
        }
    }
}
