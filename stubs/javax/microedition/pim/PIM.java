/*
 * Stand-in for the device's JSR-75 PIM API (javax.microedition.pim.PIM): the phone's contact
 * book, read from the UTF-8 file named by system property "pim.contacts" (no file: no contacts).
 * One contact a line, "name;number[;number...]"; empty name = no formatted name; blank lines skipped.
 */
package javax.microedition.pim;

import java.io.*;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static PIM instance;

    public static synchronized PIM getInstance() {
        if (instance == null) {
            instance = new FilePIM();
        }
        return instance;
    }

    public abstract String[] listPIMLists(int pimListType);

    public abstract PIMList openPIMList(int pimListType, int mode, String name) throws PIMException;
}

/** The single contact list, backed by the file named by "pim.contacts". */
final class FilePIM extends PIM implements PIMList {
    private static final String LIST_NAME = "Contacts";

    public String[] listPIMLists(int pimListType) {
        return pimListType == CONTACT_LIST ? new String[] { LIST_NAME } : new String[0];
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (pimListType != CONTACT_LIST || !LIST_NAME.equals(name)) {
            throw new PIMException("no such list: " + name);
        }
        return this;
    }

    public Enumeration items() throws PIMException {
        Vector contacts = new Vector();
        String path = System.getProperty("pim.contacts");
        try {
            InputStream file = new FileInputStream(path == null ? "" : path);
            BufferedReader in = new BufferedReader(new InputStreamReader(file, "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        contacts.addElement(new FileContact(line));
                    }
                }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            // no contact book: no contacts
        } catch (IOException e) {
            throw new PIMException(e.getMessage());
        }
        return contacts.elements();
    }

    public void close() {
    }
}

/** One contact line: field 0 is the name (may be empty), the rest are numbers. */
final class FileContact implements Contact {
    private final String[] fields;

    FileContact(String line) {
        fields = line.split(";", -1);
    }

    public int countValues(int field) {
        if (field == TEL) {
            return fields.length - 1;
        }
        return field == FORMATTED_NAME && fields[0].trim().length() > 0 ? 1 : 0;
    }

    public String getString(int field, int index) {
        return (field == TEL ? fields[index + 1] : fields[0]).trim();
    }
}
