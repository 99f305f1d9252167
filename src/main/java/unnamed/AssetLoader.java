/*
 * Holds screen-wide layout values and images as static fields, and builds the images from numbered
 * resources. The static block fills the layout fields on first use of the class. loadImages must
 * run after GameCanvas.width and height are set, since several strips are sized to that width and
 * the logo is centred against it. Each strip is made by drawing a narrow source image again and
 * again across a new mutable image. readResourceText reads a bundled text file as UTF-8.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.zenbetra.net.UrlParams;

import evnora.controller.GameCanvas;

/**
 * Static asset loader and shared UI resources.
 */
public final class AssetLoader {

    // ---- Layout values ----
    public static int barHeight = 70;
    public static final Padding s_pad_6_4_8_4 = new Padding(6, 4, 8, 4);
    public static final Padding s_pad_3_3_3_3 = new Padding(3, 3, 3, 3);
    public static Padding padding;
    public static Padding padding1;
    public static int lineHeight;
    public static int rowHeight;
    public static String separator;
    public static int someSize;
    public static int titleHeight;
    public static int textPadding;
    public static int itemGap;
    public static int color;
    public static int color1;

    // ---- Images ----
    public static Image backgroundImage;
    public static Image image1;
    public static Image image5;
    public static Image image6;
    public static Image image7;
    public static Image image9;
    public static Image image10;
    public static Image tabImage;
    public static Image image12;
    public static Image textureImage;
    public static Image marqueeImage;
    public static Image logoImage;
    public static int centerX;

    // ---- Static initializer ----
    static {
        new Padding(1, 2, 2, 2);
        new Padding(1, 5, 1, 5);
        padding = new Padding(3, 5, 3, 5);
        padding1 = new Padding(10, 10, 10, 10);
        lineHeight = 4;
        rowHeight = 24;
        separator = " ";
        someSize = 20;
        titleHeight = 30;
        textPadding = 10;
        color = 0xFACC2E;
        color1 = 0xFFFFFF;
    }

    // ---- Public API ----

    public static void loadImages() {
        try {
            backgroundImage = ResourceDecoder.loadImage(4);
            image1 = ResourceDecoder.loadImage(3);
            // Loaded without keeping the result
            ResourceDecoder.loadImage(13);
            ResourceDecoder.loadImage(14);
            ResourceDecoder.loadImage(7);
            // A stripe width of 1 draws the source once per pixel column, so a 240-pixel screen
            // takes 240 draws.
            image5 = createTiledImage(17, 1, GameCanvas.width, 25);
            image6 = ResourceDecoder.loadImage(1);
            image7 = ResourceDecoder.loadImage(0);
            image9 = ResourceDecoder.loadImage(20);
            image10 = createTiledImage(6, 8, GameCanvas.width, 24);
            tabImage = createTiledImage(12, 1, GameCanvas.width, titleHeight);
            image12 = createTiledImage(16, 1, GameCanvas.width, titleHeight);
            createTiledImage(11, 1, GameCanvas.width, 66);
            ResourceDecoder.loadImage(8);
            textureImage = ResourceDecoder.loadImage(10);
            marqueeImage = ResourceDecoder.loadImage(5);
            logoImage = ResourceDecoder.loadImage(18);
            // Horizontal offset that centres the logo: a 240-wide screen and a 100-wide logo give
            // (240 - 100) / 2 = 70.
            centerX = (GameCanvas.width - logoImage.getWidth()) / 2;

            // Builds a query fragment such as "&w=240&h=320" for a 240 by 320 screen.
            StringBuffer buffer = new StringBuffer("&w=");
            buffer.append(GameCanvas.width);
            buffer.append("&h=");
            buffer.append(GameCanvas.height);
            UrlParams.addParams(buffer.toString());
        } catch (IOException e) {
            // An IOException from any load stops the sequence, so every image field after the
            // failing one stays null and the screen size is not added.
            e.printStackTrace();
        }
    }

    /**
     * Draws the source with anchor 0, which MIDP treats as top-left, every stripeWidth pixels from
     * x = 0 while x is below totalWidth; the last copy may overhang and is clipped. stripeWidth
     * must be positive or the loop never ends.
     */
    private static Image createTiledImage(int resourceId, int stripeWidth, int totalWidth, int tileHeight) throws IOException {
        Image source = ResourceDecoder.loadImage(resourceId);
        Image tiled = Image.createImage(totalWidth, tileHeight);
        Graphics g = tiled.getGraphics();
        int x = 0;
        while (x < totalWidth) {
            g.drawImage(source, x, 0, 0);
            x += stripeWidth;
        }
        return tiled;
    }

    /**
     * Same loop with a fixed step of 8: a width of 240 puts copies at x = 0, 8, ..., 232, 30 in
     * all.
     */
    public static Image tileImage(Image src, int unused, int totalWidth, int tileHeight) {
        Image tiled = Image.createImage(totalWidth, tileHeight);
        Graphics g = tiled.getGraphics();
        int x = 0;
        while (x < totalWidth) {
            g.drawImage(src, x, 0, 0);
            x += 8;
        }
        return tiled;
    }

    public static String readResourceText(String resourceName) {
        String result = null;
        try {
            // Reads 512 bytes at a time until read returns -1, so the length need not be known in
            // advance.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            // The leading slash makes the path absolute. The lookup goes through this class, whose
            // loader holds the MIDlet's resources (a system class finds none on Java SE).
            InputStream is = AssetLoader.class.getResourceAsStream("/" + resourceName);
            boolean done = false;
            while (!done) {
                int read = is.read(buf);
                if (read == -1) {
                    done = true;
                } else {
                    baos.write(buf, 0, read);
                }
            }
            is.close();
            // If the resource is absent the stream is null and the read throws, so the catch
            // leaves result null for the caller.
            result = new String(baos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void refreshSizes() {
    }
}
