/* Stand-in for the device's JSR-75 contact (javax.microedition.pim.Contact). */
package javax.microedition.pim;

public interface Contact extends PIMItem {
    int TEL = 1;
    int FORMATTED_NAME = 2;
}
