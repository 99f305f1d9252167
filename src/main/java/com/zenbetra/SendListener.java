package com.zenbetra;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Handles the compose screen's commands: it opens the phone-number box or returns to the game
 * canvas.
 */
final class SendListener implements CommandListener {

    SendListener(ComposeScreen screen) {
        owner = screen;
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd.getLabel().equals("Gửi")) {
            ComposeScreen screen = owner;

            // The box is created once and kept on the screen, so a number typed earlier is still
            // there on return. It takes numeric input, up to 160 characters.
            if (screen.phoneBox == null) {
                screen.phoneBox = new TextBox("Nhập số điện thoại",
                        "", 160, TextField.NUMERIC);
                // These labels are what PhoneEntryListener compares against.
                screen.phoneBox.addCommand(new Command("Thêm", Command.OK, 0));
                screen.phoneBox.addCommand(new Command("Quay lại", Command.CANCEL, 0));
                screen.phoneBox.addCommand(new Command("Gửi", Command.OK, 0));
                screen.phoneBox.setCommandListener(new PhoneEntryListener(screen));
            }

            GameLoop.instance.getDisplay().setCurrent(screen.phoneBox);
            GameCanvas.instance.setFullScreenMode(true);
        } else if (cmd.getLabel().equals("Quay lại")) {
            GameLoop.instance.getDisplay().setCurrent(GameCanvas.instance);
            GameCanvas.instance.setFullScreenMode(true);
        }
    }
    private ComposeScreen owner;
}
