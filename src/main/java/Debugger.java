/**
 * The <code>Debugger</code> class is an object that performs Debugging
 * controlled by a boolean member <code>debugStatus</code>.
 * <p>
 * Debugging in this class does not mean the same as the pure definition,
 * to find and remove bad behavior based on either logical errors, code defects,
 * or some other problem. Rather, we mean by debugging here that simple text
 * is displayed to the <code>System.out</code> in a manner that allows
 * the controlling class to examine the results of logic or code actions
 * in lieu of applying the problem definition of debugging.
 * <p>
 * The boolean <code>debugOverrideStatus</code> is a static class member which
 * allows all Debugging across the application or context at once.  This can
 * be toggled at run time.
 * 
 */
public class Debugger {
  /**
  * An instance-level flag indicating whether debugging is on.
  */
  private boolean debugStatus;
  
  /**
  * A class-level flag indicating whether debugging is on.
  */
  private static boolean debugOverrideStatus = false;
  
  /**
  * Constructs a new <code>Debugger</code> object with the specified state
  * of the instance debug status flag.
  *
  * @param debugIn a boolean flag indicating whether debugging is on.
  */
  public Debugger(boolean debugIn) {
  	this.debugStatus = debugIn;
  } 

  /**
  * Prints the specified <code>String</code> output to the command line.
  * @param message the <code>String</code> to print.
  */
  public void print(String message) {
    // Nothing prints when off, but the caller has still built the message string.
    if (on()) 
      System.out.print(message);
  }

  /**
  * Prints the specified <code>String</code> to the command line and terminates
  * the line.
  * @param message the <code>String</code> to print.
  */
  public void println(String message) {
    if (on()) 
      System.out.println(message);
  }
  
  /**
  * Returns the calculated status of the debugger based on the
  * class-wide and object-level status flags.
  *
  * @return a boolean indicating if debugging is on.
  */
  public boolean on() {
    // Either flag is enough to turn output on. setDebugAll(false) therefore does not silence an
    // instance whose own flag is true.
    return (this.debugStatus | Debugger.debugOverrideStatus);
  }
  
  /**
  * Sets the object-level debugging status flag.
  *
  * @param debugIn a boolean flag indicating whether debugging is on.
  */
  public void setDebug(boolean debugIn) {
  	this.debugStatus = debugIn;
  }
  
  /**
  * Sets the class-level debugging status flag.
  *
  * @param debugIn <code>boolean</code> flag indicating whether debugging is on.
  */
  public static void setDebugAll(boolean debugIn) {
    
   // This affects every Debugger at once, including instances created later.
   Debugger.debugOverrideStatus = debugIn;
   
  }
  
}
