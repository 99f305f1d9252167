package com.zenbetra;

import evnora.controller.GameCanvas;

import unnamed.AssetLoader;
import unnamed.MultiPageScreen;

/**
 * The applications this MIDlet offers, and the screen that is launched for one. There is one
 * entry, this MIDlet, at the version its JAD gives.
 */
public final class ScreenManager
{
	public static final ScreenManager instance = new ScreenManager();
	public Entry[] entries;

	public static final class Entry
	{
		public String version;

		Entry(String version)
		{
			this.version = version;
		}
	}

	private ScreenManager()
	{
		entries = new Entry[] { new Entry(AppContext.midlet.getAppProperty("MIDlet-Version")) };
	}

	public static Entry resolveEntry(Entry[] entries)
	{
		return entries[0];
	}

	/**
	 * Takes the canvas size again, which full-screen mode may have changed.
	 */
	public final void refreshSizes()
	{
		GameCanvas.width = GameCanvas.instance.getWidth();
		GameCanvas.height = GameCanvas.instance.getHeight();
		AssetLoader.refreshSizes();
	}

	public final void launch(MultiPageScreen screen, Entry entry)
	{
		MenuScreen.show(screen);
	}
}
