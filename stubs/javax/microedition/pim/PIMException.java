/* Stand-in for the device's JSR-75 PIM error (javax.microedition.pim.PIMException). */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException() {
    }

    public PIMException(String message) {
        super(message);
    }
}
