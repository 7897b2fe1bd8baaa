/*
 * Edits a Morse message and sends it through the LED service. The message and the
 * continuous-repeat flag are loaded from the host's shared preferences in onActivityCreated. They
 * are written back in onPause under "sos_message" and "sos_continuous". The editor, checkbox and
 * send-button listeners, and an LED callback registered while attached, are each given this
 * fragment and work through its package-visible fields. Page selection makes the text field
 * focusable, and deselection hides the soft keyboard and removes focusability.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.qualemex.flashlight.R;
import com.qualemex.flashlight.TeslaLEDCallbacks;
import com.qualemex.flashlight.ui.widget.CheckableImageView;

public class MorseFragment extends WorkspaceFragment
{
	TeslaLEDServiceFragmentActivity host;

	private ViewGroup pageView;
	private boolean sending = false;
	CheckableImageView morseButton;
	EditText messageInput;
	String message;

	TextView statusView;
	TextView hintView;
	CheckedTextView continuousBox;
	Dialog dialog = null;

	private TeslaLEDCallbacks ledListener = new MorseCallback(this);

	@Override
	public final String getTitle()
	{
		return "Morse Code";
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		host = (TeslaLEDServiceFragmentActivity) activity;
		host.addLedListener(ledListener);
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		host.removeLedListener(ledListener);
		host = null;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// The input is shown again on resume after being hidden in onPause.
		messageInput.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		messageInput.setVisibility(View.INVISIBLE);
		// commit() writes synchronously before onPause returns. The saved message is the field's
		// value, not re-read from messageInput here.
		host.prefs.edit().putString("sos_message", message).putBoolean("sos_continuous", continuousBox.isChecked()).commit();
		sending = false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.morse_page, null);
		return pageView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Preferences are reachable here because onAttach set host earlier. On first run the
		// defaults are "SOS" and not continuous.
		message = host.prefs.getString("sos_message", "SOS");
		messageInput = ((EditText) pageView.findViewById(R.id.morse_text));
		messageInput.setText(message);
		messageInput.setOnEditorActionListener(new MorseEditorActionListener(this));

		continuousBox = (CheckedTextView) pageView.findViewById(R.id.morse_continuous);
		continuousBox.setChecked(host.prefs.getBoolean("sos_continuous", false));
		continuousBox.setOnClickListener(new MorseCheckListener(this));
		morseButton = (CheckableImageView) pageView.findViewById(R.id.morseButton);
		morseButton.setOnClickListener(new MorseSendListener(this));
	}

	@Override
	public final void onPageSelected()
	{
		super.onPageSelected();
		// Both flags are needed so the field can take focus from touch as well as from keys.
		messageInput.setFocusable(true);
		messageInput.setFocusableInTouchMode(true);
	}

	@Override
	public final void onPageDeselected()
	{
		super.onPageDeselected();
		// The keyboard is hidden using the field's window token before focusability is dropped, so
		// the field cannot hold focus on a page that is not shown.
		InputMethodManager mgr = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
		messageInput.setFocusable(false);
	}

}
