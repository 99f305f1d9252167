package com.zenbetra;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class PhoneEntryListener implements CommandListener {

    PhoneEntryListener(ComposeScreen screen) {
        this.owner = screen;
    }

    /**
     * Commands are matched by label, so these strings must equal the labels added in SendListener.
     */
    public final void commandAction(Command cmd, Displayable s) {
        ComposeScreen screen = owner;

        if (cmd.getLabel().equals("Thêm")) {
            // The contact list is built once from the names loaded so far and reused afterwards.
            if (screen.contactList == null) {
                screen.contactList = new List("Danh ba", List.IMPLICIT);
                for (int i = 0; i < screen.contactNames.size(); i++) {
                    String name = (String) screen.contactNames.elementAt(i);
                    screen.contactList.append(name, null);
                }

                screen.contactList.addCommand(new Command("OK", Command.OK, 0));
                screen.contactList.setCommandListener(new ContactSelectListener(screen));
            }

            GameLoop.instance.getDisplay().setCurrent(screen.contactList);
            return;
        }
        // Returns to owner.previous, not to the game canvas.
        if (cmd.getLabel().equals("Quay lại")) {
            GameLoop.instance.getDisplay().setCurrent(owner.previous);
            GameCanvas.instance.setFullScreenMode(true);
            return;
        }
        // An empty number shows an alarm. The two-argument setCurrent returns to the phone box
        // once it is dismissed.
        if (cmd.getLabel().equals("Gửi")) {
            String recipient = screen.phoneBox.getString();
            if (recipient == null || recipient.length() == 0) {
                final Alert alert = new Alert(
                        "Vui lòng nhập số điện thoại muốn gửi đến");
                alert.setType(AlertType.ALARM);
                alert.addCommand(new Command("OK", Command.OK, 0));
                GameLoop.instance.getDisplay().setCurrent(alert, screen.phoneBox);
                return;
            }
            screen.recipient = recipient;
            screen.sendSms(screen.selectedSms);
        }
    }
    private ComposeScreen owner;
}
