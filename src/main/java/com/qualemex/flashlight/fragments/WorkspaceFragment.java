package com.qualemex.flashlight.fragments;

import android.support.v4.app.Fragment;

/**
 * Base for the pager pages. Each page supplies a title and may react when it gains or loses
 * visibility.
 */
public abstract class WorkspaceFragment extends Fragment
{
	public abstract String getTitle();
	/* Hook for when this page becomes the visible one */
	public void onPageSelected(){}
	/* Hook for when this page stops being the visible one */
	public void onPageDeselected(){}
}
