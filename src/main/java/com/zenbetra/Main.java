package com.zenbetra;

import evnora.controller.IMainMIDlet;

/**
 * The MIDlet, under the name the overlays use.
 */
public abstract class Main extends IMainMIDlet
{
	public static Main instance;

	protected Main()
	{
		instance = this;
	}
}
