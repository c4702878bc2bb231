/* Stand-in for the MIDP-on-Android layer that can't be had: the MIDP state change exception. */
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {
}
