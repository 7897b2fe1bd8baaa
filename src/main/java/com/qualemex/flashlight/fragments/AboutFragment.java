/*
 * Builds an informational page: it inflates the about layout, fills in the app version, and wires
 * several link views to one click handler. onClick reads each view's tag. A tag starting with
 * "http" is opened directly as a URL through an ACTION_VIEW intent. A short keyword tag is mapped
 * to a package name plus a web URL and handed to the LinkLauncher created in onCreate. Any other
 * tag is ignored.
 */
package com.qualemex.flashlight.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.a.c;

import com.qualemex.flashlight.R;
import com.qualemex.shared.links.LinkInfo;
import com.qualemex.shared.links.LinkLauncher;
import com.qualemex.shared.util.BugReportInfo;

public class AboutFragment extends Fragment
implements c,
View.OnClickListener
{
	private ViewGroup pageView;
	private ViewGroup container;
	private LinkLauncher linkLauncher;


	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// onCreate runs before onCreateView, so the launcher already exists by the time any click
		// listener is attached.
		linkLauncher = new LinkLauncher(getActivity());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the layout root's own layout params are not resolved
		// against the container.
		this.pageView = (ViewGroup) inflater.inflate(R.layout.about_page, null);
		this.container = container;
		
		((TextView)this.pageView.findViewById(R.id.teslaled_version)).setText(getString(R.string.teslaled_version, BugReportInfo.getVersionName(getActivity())));
		
		
		pageView.findViewById(R.id.teslacoil).setOnClickListener(this);
		pageView.findViewById(R.id.widgetlocker).setOnClickListener(this);
		pageView.findViewById(R.id.quicksshd).setOnClickListener(this);
		pageView.findViewById(R.id.teslaleddonate).setOnClickListener(this);
		pageView.findViewById(R.id.homesmack).setOnClickListener(this);
		// A substring test on the package name hides the donate entry in builds whose package
		// contains "Donate". The match is case-sensitive.
		if (inflater.getContext().getPackageName().contains("Donate"))
		{
			pageView.findViewById(R.id.teslaleddonate).setVisibility(View.GONE);
		}
		
		return this.pageView;
	}

	@Override
	public void onClick(View v)
	{
		String tag = (String) v.getTag();
		
		// Tags are read as Strings. Any tag beginning with "http", which also covers "https", is
		// treated as a full URL rather than a keyword.
		if (tag.startsWith("http"))
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse((String) v.getTag()));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			return;
		}
		
		LinkInfo pkg;
		// Each keyword maps to a LinkInfo of package name and web URL. An unrecognised keyword
		// returns without launching anything.
		if (tag.equals("teslaled"))
			pkg = new LinkInfo("com.qualemex.flashlightDonate", "http://vendor.example/flashlight");
		else if (tag.equals("widgetlocker"))
			pkg = new LinkInfo("com.qualemex.widgetlocker", "http://vendor.example/widgetlocker");
		else if (tag.equals("homesmack"))
			pkg = new LinkInfo("com.qualemex.homesmack", "http://vendor.example/homesmack");
		else if (tag.equals("quicksshd"))
			pkg = new LinkInfo("com.qualemex.quicksshd", "http://vendor.example/quicksshd");
		else
			return;
		
		// The one launcher is reused across clicks, so its link info is replaced before each
		// launch.
		linkLauncher.setLinkInfo(pkg);
		linkLauncher.launch(v);
	}

	@Override
	public final void a(int cookie)
	{
		
	}
}
