package evnora.controller;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

import service.ServiceStandIn;
import unnamed.MenuItem;
import unnamed.MultiPageScreen;

/**
 * Starts the service stand-in and the MIDlet under MicroEmulator's Headless (once per test JVM:
 * surefire forks one for each test class), and works the phone as its user does.
 */
public final class Phone
{
	public static ServiceStandIn service;

	/**
	 * Starts with the shipped JAD, pointed at the stand-in; each extra "key: value" replaces or adds
	 * a JAD line. A port of 0 in extra lines leaves the service unreachable.
	 */
	public static void start(String newestVersion, String... extra) throws Exception
	{
		service = new ServiceStandIn(0, newestVersion, "http://localhost/app.jad");
		String jad = new String(Files.readAllBytes(Paths.get("Ipro.jad")), "UTF-8")
				.replace("port: 9000", "port: " + service.start());
		for (String line : extra)
		{
			String key = line.substring(0, line.indexOf(':') + 1);
			jad = jad.contains(key) ? jad.replaceAll("(?m)^" + key + ".*$", line) : jad + line + "\n";
		}
		File file = File.createTempFile("ipro", ".jad");
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		w.write(jad);
		w.close();
		System.setProperty("java.awt.headless", "true");
		System.setProperty("pim.contacts", "stubs/contacts.txt");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--propertiesjad", file.getPath(), "com.zenbetra.Ipro" });
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	public static MultiPageScreen screen()
	{
		return GameLoop.instance.getDispatcher().getCurrent();
	}

	public static MenuItem overlay() throws Exception
	{
		java.lang.reflect.Field f = MultiPageScreen.class.getDeclaredField("overlay");
		f.setAccessible(true);
		return screen() == null ? null : (MenuItem) f.get(screen());
	}

	public static Displayable shown()
	{
		return GameLoop.instance.getDisplay().getCurrent();
	}

	public static void key(int keyCode)
	{
		GameCanvas.instance.keyPressed(keyCode);
		GameCanvas.instance.keyReleased(keyCode);
	}

	public static void tap(int x, int y)
	{
		GameCanvas.instance.pointerPressed(x, y);
		GameCanvas.instance.pointerReleased(x, y);
	}
}
