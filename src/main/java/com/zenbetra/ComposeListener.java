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
     * reset runs before the selected option is read, and the option's sms is stored on owner before
     * any send.
     */
    public final void commandAction(Command cmd, Displayable s) {
        if (cmd.getLabel().equals("Soạn Tin")) {
            MenuScreen holder;
            SmsOption option;
            ComposeScreen.reset( owner);
            holder = (MenuScreen)ComposeScreen.getHolder( owner);
            option = holder.getSelectedItem();
            
            owner.selectedSms = option.sms;
            // With combo "0" the option's own SMS list is sent. Otherwise the JAD list_sms_id is
            // sent while isSending is true, else only the option's single sms.
            if (Ipro.combo.equals("0")) {
                ComposeScreen.send( owner, option.getSmsList());
            } else {
                if (ComposeScreen.isSending( owner)) {
                    ComposeScreen.send( owner, Ipro.listSmsId);
                } else {
                    owner.sendSms(option.sms);
                }
            }
        } else if (cmd.getLabel().equals("Quay lại")) {
            GameLoop.instance.getDisplay().setCurrent(GameCanvas.instance);
            GameCanvas.instance.setFullScreenMode(true);
        }
    }
    private ComposeScreen owner;
}
