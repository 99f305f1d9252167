package com.zenbetra;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ContactSelectListener implements CommandListener {

    ContactSelectListener(ComposeScreen owner) {
        this.owner = owner;
    }

    public final void commandAction(Command c, Displayable s) {
        // The selected name index is used directly in contactNumbers. An out-of-range or -1 index leaves
        // the phone box unchanged, and the box is shown again either way.
        int num = owner.contactList.getSelectedIndex();
        if (num < owner.contactNumbers.size() && num >= 0) {
            String phone = (String) owner.contactNumbers.elementAt(num);
            owner.phoneBox.setString(phone);
        }
        GameLoop.instance.getDisplay().setCurrent(owner.phoneBox);
        GameCanvas.instance.setFullScreenMode(true);
    }
    private ComposeScreen owner;
}
