package com.zenbetra;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;

import unnamed.AssetLoader;
import unnamed.ListComponent;
import unnamed.MultiPageScreen;
import unnamed.Page;
import unnamed.SmsOption;

/**
 * A screen with one page: a list between the header and the soft-key bar.
 */
public class MenuScreen extends MultiPageScreen
{
	protected ListComponent list;

	public MenuScreen()
	{
		list = new ListComponent(AssetLoader.rowHeight, GameCanvas.height - AssetLoader.rowHeight - AssetLoader.titleHeight, this);
		setPages(new Page[] { new Page(list) });
		selectPage(0);
	}

	/**
	 * The first screen starts the game loop; later ones replace the current screen on its next
	 * frame.
	 */
	public static void show(MultiPageScreen screen)
	{
		if (GameLoop.instance.isRunning())
		{
			GameLoop.instance.getDispatcher().queueScreen(screen);
		}
		else
		{
			GameLoop.instance.launch(screen);
		}
	}

	public final SmsOption getSelectedItem()
	{
		return (SmsOption) list.getCursorItem();
	}

	/**
	 * The list scrolls by its velocity on every tick.
	 */
	public void updateTimer(int dt)
	{
		super.updateTimer(dt);
		list.update(dt);
	}
}
