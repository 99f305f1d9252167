package com.zenbetra;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

/**
 * Fills owner.contactNumbers with phone numbers and owner.contactNames with the matching display names.
 * The two vectors stay index-aligned, which ContactSelectListener relies on.
 */
final class ContactLoader implements Runnable {

    ContactLoader(ComposeScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        owner.contactNumbers = new Vector(); // Cache nay
        try {
            owner.contactNumbers.removeAllElements();
            PIM pim = PIM.getInstance();
            String listNames[] = pim.listPIMLists(PIM.CONTACT_LIST);

            // Every contact list on the device is read, read-only, one after another.
            for (int j = 0; j < listNames.length; j++) {
                javax.microedition.pim.PIMList contactList = null;

                try {
                    contactList = pim.openPIMList(
                            PIM.CONTACT_LIST,
                            PIM.READ_ONLY,
                            listNames[j]);

                } catch (PIMException pe) {
                    continue;
                }

                try {
                    Enumeration items = contactList.items();

                    while (items.hasMoreElements()) {
                        Contact contact = (Contact) items.nextElement();

                        // There is one entry per number, so a contact with three numbers appears three
                        // times under the same name.
                        int count = contact.countValues(Contact.TEL);
                        for (int i = 0; i < count; i++) {
                            owner.contactNumbers.addElement(
                                    contact.getString(Contact.TEL, i));
                            // moi lien lac chi co mot ten cho tat ca cac so
                            String name = contact.countValues(Contact.FORMATTED_NAME) > 0
                                    ? contact.getString(Contact.FORMATTED_NAME, 0)
                                    : contact.getString(Contact.TEL, i);
                            // The name falls back to the number itself when the contact has no
                            // formatted name.
                            owner.contactNames.addElement(name);
                        }
                    }
                } finally {
                    contactList.close();
                }
            }

        } catch (Exception e) {
            // A list that fails to open is skipped. Any other failure ends loading, and entries
            // added before it are kept.
            System.out.println(e.getMessage());
        }
    }

    private ComposeScreen owner;
}
