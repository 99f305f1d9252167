/* Stand-in for the device's JSR-75 PIM item (javax.microedition.pim.PIMItem). */
package javax.microedition.pim;

public interface PIMItem {
    int countValues(int field);

    String getString(int field, int index);
}
