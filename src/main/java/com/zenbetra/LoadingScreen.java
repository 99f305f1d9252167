package com.zenbetra;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;
import unnamed.AssetLoader;
import unnamed.CanvasGraphics;
import unnamed.Downloader;
import unnamed.Encoder;
import unnamed.HomeData;
import unnamed.ResourceDecoder;
import unnamed.Localization;
import unnamed.MultiPageScreen;
import unnamed.ProgressBar;
import unnamed.RecordStorage;

/**
 * First screen. It registers if no account is stored, checks the version and reports the view.
 * After at least 2.5 s and a ready signal it launches the compose screen.
 */
public final class LoadingScreen extends MultiPageScreen
{

    private HomeData homeData;
    /**
     * Stays -1 until the first paint; updateTimer only counts time from then on.
     */
    private long elapsedTime = -1;
    private Image background;

    private Image spinnerImage;
    /**
     * The spinner image holds 12 frames of 103x104 stacked vertically.
     */
    private int frameWidth = 103; //Clock Loading size [103x104]
    private int frameHeight = 104;
    private int frameIndex = 0;
    private boolean started;
    private ProgressBar progress;

    public LoadingScreen()
    {
        try
        {
            spinnerImage = ResourceDecoder.loadImage(15);
            background = AssetLoader.tileImage(ResourceDecoder.loadImage(9), 8, GameCanvas.width, GameCanvas.height);
            int y = 3 * GameCanvas.height / 4;

            progress = new ProgressBar(y, "");
            // Set only when both images and the progress bar loaded, so progress is non-null
            // wherever started is true.
            started = true;

        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    public final void updateTimer(int dt)
    {
        if (started)
        {
            if (elapsedTime != -1)
            {
                elapsedTime += dt;
                // Proceeds only after more than 2500 ms since the first paint, and only once
                // load_home or close has set readyToProceed.
                if (elapsedTime > 2500 && readyToProceed)
                {
                    ScreenManager.instance.launch(new ComposeScreen(), ScreenManager.resolveEntry(ScreenManager.instance.entries));
                }
            }
            progress.update(dt);
        }
        else
        {
            super.updateTimer(dt);
        }
    }

    public final void onEnter()
    {
        // Neu chua dang ky
        try
        {

            // A stored account means registration already happened, so go straight to the version
            // check.
            if (!Settings.account.equals(""))
            {
                requestVersion();
                return;
            }
            //call ham register
            loader = new Downloader("Loading...", this);
            loader.setShowProgress(false);
            String branch=detectPlatform();
            String platform=System.getProperty("microedition.platform");
            String handset=null;
            try
            {
               // Strips as many leading characters as the brand name has, then cuts at the first
               // slash. "Nokia6300/05.00" with "nokia" gives "6300". Any failure, such as no
               // platform property, sends an empty handset.
               handset=platform.substring(branch.length());
               handset=trimAtSlash(handset);
            }
            catch (Exception ex)
            {
               handset="";
            }
            String parsedContent = "refCode=" +Ipro.refCode + "& branch=" + branch + "&handset=" + handset + "&w=" + GameCanvas.width + "&h=" + GameCanvas.height + "&midp=2.0" + "&operation_system=j2me&type_content=" + Ipro.typeContent + "&token=" + Ipro.registerToken;
            // The query is UTF-8 encoded, passed through Encoder and sent as the single info
            // parameter.
            String info = Encoder.encode(parsedContent.getBytes("UTF-8"));
            StringBuffer tmp = new StringBuffer();
            loader.start((tmp.append(Settings.baseUrl).append("Register.php?info=").append(info)).toString(), "GET", "", true, null, false);
            // The event tag tells onMessage which reply arrived.
            loader.setEvent("load_account");


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void requestVersion()
    {
        loader = new Downloader("Loading...", this);
        // Unlike registration and the view report, this request shows progress.
        loader.setShowProgress(true);
        String content="type="+Ipro.typeContent+"&v="+ScreenManager.instance.entries[0].version+"&token=YOUR_REGISTER_TOKEN";
        String info=Encoder.encode(content.getBytes());
        StringBuffer tmp=new StringBuffer();
        loader.start((tmp.append(Settings.baseUrl).append("Version.php?info=").append(info)).toString(), "GET", "", true, null, false);
        loader.setEvent("load_home");
        
    }
    public final void paintPages(CanvasGraphics g)
    {
        try
        {
            g.setColor(15718911);
            g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
            g.drawImage(background, 0, 0, 0);
            //Display the appropriate frame
            g.drawRegion(spinnerImage, 0, frameIndex % 12 * frameHeight, frameWidth, frameHeight, 0, (GameCanvas.width - frameWidth) / 2, (GameCanvas.height - frameHeight) / 2, Graphics.TOP | Graphics.LEFT);
            frameIndex++;
            progress.paint(g);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Starts the 2.5 s timer on the first paint after a successful constructor.
        if (started && elapsedTime == -1)
        {
            elapsedTime = 0;
        }
    }

    public final boolean handleKeyPressed(int key)
    {
        if (super.handleKeyPressed(key))
        {
            return true;
        }

        return false;
    }
    private Downloader loader;
    private boolean readyToProceed = false;

    public final void onMessage(String msg)
    {
        if (msg.equals("download_completed"))
        {
            // Messages arriving after the loader was cleared are ignored.
            if (loader == null)
            {
                return;
            }
            if (loader.getEvent().equals("load_account"))
            {
                byte[] data = loader.getBytes();
                String jsonString = new String(data);
                // Keeps the reply from index 18 up to, but not including, its last character. The
                // reply must be at least 19 characters long or substring throws.
                Settings.account = jsonString.substring(18, jsonString.length() - 1);
                RecordStorage.getInstance();
                // Account and active flag are saved before the version check. A failed write is
                // ignored, so only persistence is lost.
                try
                {
                    RecordStorage.writeRecord("xm_user", "", Settings.account.getBytes(), true);
                    RecordStorage.writeRecord("xm_active", "", String.valueOf(Settings.active).getBytes(), true);
                }
                catch (Exception ex)
                {
                }

                loader = null;
                requestVersion();
            }
            else if (loader.getEvent().equals("load_home"))
            {

                homeData = loader.getResult();

                   showResult(homeData);
                   loader = null;
                   // If showResult raised an overlay, the screen waits for its close message
                   // before proceeding.
                   if (overlay == null)
                    {
                      readyToProceed = true;
                     }
                   try
                    {
                       // Reports the view with the account. No branch above handles send_viewapp,
                       // so its reply is ignored.
                       loader = new Downloader("Loading...", this);
                       loader.setShowProgress(false);
                      String branch=detectPlatform();
                      String platform=System.getProperty("microedition.platform");
                      String handset=null;
                      try
                      {
                         handset=platform.substring(branch.length());
                         handset=trimAtSlash(handset);
                      }
                      catch (Exception ex)
                      {
                            handset="";
                      }
                    String parsedContent = "appId=" + Settings.account + "& branch=" + branch + "&handset=" + handset + "&w=" + GameCanvas.width + "&h=" + GameCanvas.height + "&midp=2.0" + "&operation_system=j2me&type_content=" + Ipro.typeContent + "&token=" + Ipro.updateToken;
                    String info = Encoder.encode(parsedContent.getBytes("UTF-8"));
                    StringBuffer tmp = new StringBuffer();
                    loader.start((tmp.append(Settings.baseUrl).append("UpdateViewApp.php?info=").append(info)).toString(), "GET", "", true, null, false);
                    loader.setEvent("send_viewapp");
                     }
                    catch (Exception e)
                    {
                       e.printStackTrace();
                    }

            }


        }
        else if ("download_error".equals(msg))
        {
            loader = null;
            // The overlay's action is exit, which the branch below turns into quitting.
            overlay = GameCanvas.createItem(Localization.get("NETWORK_ERROR"), this, "", "", Localization.get("COMMON_QUIT"), "exit", 1);
        }
        else if (msg.equals("exit"))
        {
            GameLoop.instance.quit();
        }
        else if ("update".equals(msg))
        {
            // update only removes the overlay; only close also lets the timer proceed.
            clearOverlay();
        }
        else if ("close".equals(msg))
        {
            clearOverlay();
            readyToProceed = true;
        }
    }

    protected final void paintOverlay(CanvasGraphics g)
    {
        if (overlay != null)
        {
            // Downloader overlays are not painted here.
            if (overlay instanceof Downloader)
            {
                return;
            }
            else
            {
                overlay.paintFrame(g);
            }
        }
    }

    // Nhan dien hang may tu microedition.platform, neu khong co thi thu tim cac lop rieng cua hang
    private static String detectPlatform()
    {
        // Property matches are case-sensitive and the first match wins. The FullCanvas probe runs
        // only when reading the property fails, such as when it is null. A property without a
        // known name falls through to the class probes below.
        try
        {
            String platform = System.getProperty("microedition.platform");
            if (platform.indexOf("Nokia") != -1)
            {
                return "nokia";
            }
            if (platform.indexOf("SonyEricsson") != -1)
            {
                return "sonyericsson";
            }
            if (platform.indexOf("SunMicrosystems") != -1)
            {
                return "sun";
            }
            if (platform.indexOf("intent") != -1)
            {
                return "intent";
            }
        }
        catch (Throwable t)
        {
            try
            {
                Class.forName("com.nokia.mid.ui.FullCanvas");
                return "nokia";
            }
            catch (Throwable t1)
            {
            }
        }
        // Vendor classes are probed in order, and loading any one picks that brand. NA is returned
        // only if none load.
        try
        {
            Class.forName("com.samsung.util.Vibration");
            return "samsung";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("com.motorola.multimedia.Vibrator");
            return "motorola";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("com.motorola.graphics.j3d.Effect3D");
            return "motorola";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("com.motorola.multimedia.Lighting");
            return "motorola";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("com.motorola.multimedia.FunLight");
            return "motorola";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("com.siemens.mp.io.File");
            return "siemens";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("mmpp.media.MediaPlayer");
            return "lg";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("mmpp.phone.Phone");
            return "lg";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("mmpp.lang.MathFP");
            return "lg";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("mmpp.media.BackLight");
            return "lg";
        }
        catch (Throwable t)
        {
        }
        try
        {
            Class.forName("net.rim.device.api.ui.UiApplication");
            return "blackberry";
        }
        catch (Throwable t)
        {
            return "NA";
        }
    }

    /**
     * Returns the part before the first slash, or the whole string when there is none.
     */
    private static String trimAtSlash(String s)
    {
        int slash = s.indexOf("/");
        if (slash != -1)
        {
            return s.substring(0, slash);
        }
        return s;
    }
}
