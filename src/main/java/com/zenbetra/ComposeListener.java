package com.zenbetra;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import unnamed.SmsOption;

final class ComposeListener implements CommandListener {

    ComposeListener(ComposeScreen screen) {
        owner = screen;
    }

    /**
     * reset runs before the selected page is read, and the page's sms is stored on owner before
     * any send.
     */
    public final void commandAction(Command cmd, Displayable s) {
        if (cmd.getLabel().equals("Soạn Tin")) {
            MenuScreen holder;
            SmsOption page;
            ComposeScreen.reset( owner);
            holder = (MenuScreen)ComposeScreen.getHolder( owner);
            page = holder.getSelectedItem();
            
            owner.selectedSms = page.sms;
            // With combo "0" the page's own SMS list is sent. Otherwise the JAD list_sms_id is
            // sent while isSending is true, else only the page's single sms.
            if (Ipro.combo.equals("0")) {
                ComposeScreen.send( owner, page.getSmsList());
            } else {
                if (ComposeScreen.isSending( owner)) {
                    ComposeScreen.send( owner, Ipro.listSmsId);
                } else {
                    owner.sendSms(page.sms);
                }
            }
        } else if (cmd.getLabel().equals("Quay lại")) {
            GameLoop.instance.getDisplay().setCurrent(GameCanvas.instance);
            GameCanvas.instance.setFullScreenMode(true);
        }
    }
    private ComposeScreen owner;
}
