package com.zenbetra;

import unnamed.MultiPageScreen;

/**
 * What a service message offers: an "aWAP" action opens its body, a link, through its handler.
 */
public final class Action
{
	public String type;
	public LinkHandler handler;
	private String body;

	public Action(String title, String body, MultiPageScreen screen)
	{
		this.body = body;
	}

	public final void execute()
	{
		if ("aWAP".equals(type) && handler != null)
		{
			handler.open(body);
		}
	}
}
