/*
 * Formats a Calendar as text using a SimpleDateFormat pattern, returning the literal "null" when
 * the Calendar is null; main does nothing.
 */
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 
 * Routines for processing dates.  
 */

  public class DCHDate {

public static String calToString(Calendar c, String dateFormatIn) {
      DateFormat df = new SimpleDateFormat(dateFormatIn);
      String outString;
      if (c == null) outString = "null";
      else outString = df.format(c.getTime());
      return outString;	}

public static void main(String [] args) { 
}

}  // ends class DCHDate
