/* Stand-in for the device's JSR-75 PIM list (javax.microedition.pim.PIMList). */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;

    void close() throws PIMException;
}
