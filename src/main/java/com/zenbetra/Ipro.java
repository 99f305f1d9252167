package com.zenbetra;


import unnamed.RecordStorage;

/**
 * Entry MIDlet. It applies JAD overrides, restores the saved account and opens the loading screen.
 */
public class Ipro extends Main {
     /**
     * refCode duoc dinh nghia trong JAD
     */
     public static String refCode = "YOUR_REF_CODE";
     /**
     * Danh sach sms id, doc tu JAD (list_sms_id)
     */
     public static String listSmsId = "753,754";
     /**
     * Gia ban dau
     */
     public static String price = "15000";
     /**
     * che do gui sms, doc tu JAD (combo)
     * =0 sms max, khac 0 combo
     */
     public static String combo="0";
     /**
      * Sent as the token of the view report; registerToken goes with registration.
      */
     public static String updateToken="YOUR_UPDATE_TOKEN";
     public static String registerToken="YOUR_REGISTER_TOKEN";
     /**
      * Sent as type or type_content in every server request.
      */
     public static String typeContent="6";
     private LoadingScreen loadingScreen=new LoadingScreen();
     protected final void startGame()
    {
        // Each JAD property replaces its default only when present, so a missing entry keeps the
        // value above.
        String p=getAppProperty("refCode");
        if(p!=null)refCode=p;
        p=getAppProperty("list_sms_id");
        if(p!=null)listSmsId=p;
        p=getAppProperty("price");
        if(p!=null)price=p;
        p=getAppProperty("combo");
        if(p!=null)combo=p;
        RecordStorage.getInstance();
        // Active is only read when an account is stored. Any failure is swallowed, so a missing or
        // unparseable active value keeps its default while the account may already be set.
        try
        {
            byte[] account=RecordStorage.readRecord("xm_user","");
            byte[] active=RecordStorage.readRecord("xm_active","");
            if(account!=null)
            {
                Settings.account=new String(account);
                Settings.active=Integer.parseInt(new String(active));
            }
        }
        catch(Exception ex){}

        ScreenManager.instance.refreshSizes();
        MenuScreen.show(loadingScreen);
    }



    /**
     * Integer division halves each side, so an odd size drops the last row or column; 11x7 becomes
     * 5x3.
     */
    public static javax.microedition.lcdui.Image halveImage(javax.microedition.lcdui.Image bigImage){
      int sourceWidth = bigImage.getWidth();
      int sourceHeight = bigImage.getHeight();
      int halfWidth = sourceWidth / 2;
      int halfHeight = sourceHeight / 2;
      javax.microedition.lcdui.Image smallImage = javax.microedition.lcdui.Image.createImage(halfWidth, halfHeight);
      javax.microedition.lcdui.Graphics g = smallImage.getGraphics();
      for (int y = 0; y < halfHeight; y++) {
         for (int x = 0; x < halfWidth; x++) {
            // The one-pixel clip makes each drawImage copy a single source pixel. With a
            // source 10 wide, x=3 gives offset 3-6=-3, putting source column 6 at column 3.
            g.setClip(x, y, 1, 1);
            // ve diem anh nguon (2x, 2y) vao vi tri (x, y)
            g.drawImage(bigImage, x - x * sourceWidth / halfWidth, y - y * sourceHeight / halfHeight, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
         }
      }
      // Returns an immutable copy of the mutable drawing buffer.
      return javax.microedition.lcdui.Image.createImage(smallImage);
}
}
