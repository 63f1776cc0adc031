/**
 * Reports a fatal error and ends the program: the constructor prints where and what failed, the
 * working area or "null", and any exception with its stack trace, then calls System.exit(8), so
 * creating one never returns to the caller.
 */
public class DCHAbend {

  public DCHAbend(
      String whereAmI, String whatHappened, String workingArea, 
      Exception e) {
    // a constructor that will always be called
    System.out.println("Error in " + whereAmI + ", " + whatHappened);
    if (workingArea != null) System.out.println(workingArea);
    else System.out.println("null");
    if (e != null) {
      System.out.println(e);
      System.out.println("--Stack Trace--");
      e.printStackTrace(); }
    System.exit(8); }

  public DCHAbend(
      String whereAmI, String whatHappened, String workingArea) {
    this(whereAmI, whatHappened, workingArea, null); }
  
  public static void main (String[] args) {
    String s = "this is the test string";
    int x = 5;
    new DCHAbend(
        "myclass.mymethod", 
        "a storage condition occured during processing of a storage condition", 
        s + " pos=" + x);
  }

} // ends class DCHAbend
