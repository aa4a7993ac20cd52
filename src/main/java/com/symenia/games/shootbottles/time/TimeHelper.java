/*
 * Turns millisecond counts into clock strings in three forms: hours:minutes:seconds.millis, the
 * same without millis, and minutes:seconds. Each splits the value with division and remainder and
 * hands the pieces to append for zero-padding.
 */
package com.symenia.games.shootbottles.time;

public class TimeHelper  {

	/**
	   * Formats a time value.
	   *   
	   * @param val time in ms.
	   * @return formatted string.
	   */
	public static String formatTime(long val) {
	    final StringBuilder buf = new StringBuilder(20);
	    String sgn = "";
	    
	    if (val < 0) {
	      sgn = "-";
	      val = Math.abs(val);
	    }
	    
	    // Example: 3723004 ms gives hours 1, minutes 2, seconds 3 and millis 4, so "1:02:03.004";
	    // a negative input keeps its sign in front.
	    append(buf, sgn, 0, (val / 3600000)); 
	    append(buf, ":", 2, ((val % 3600000) / 60000)); 
	    append(buf, ":", 2, ((val % 60000) / 1000)); 
	    append(buf, ".", 3, (val % 1000));
	    return buf.toString();
	}
	
	public static String formatTime2(long val) {
	    final StringBuilder buf = new StringBuilder(20);
	    String sgn = "";
	    
	    // Zero returns the placeholder instead of "0:00:00".
	    if(val == 0) {
	    	return "-:--:--";
	    }
	    
	    if (val < 0) {
	      sgn = "-";
	      val = Math.abs(val);
	    }
	    
	    append(buf, sgn, 0, (val / 3600000)); 
	    append(buf, ":", 2, ((val % 3600000) / 60000)); 
	    append(buf, ":", 2, ((val % 60000) / 1000)); 
	    return buf.toString();
	}
	
	public static String formatTime3(long val) {
	    final StringBuilder buf = new StringBuilder(20);
	    String sgn = "";
	    
	    if (val < 0) {
	      sgn = "-";
	      val = Math.abs(val);
	    }
	    
	    // Hours are dropped, not carried into minutes: 3725000 ms prints "2:05".
	    append(buf, sgn, 1, ((val % 3600000) / 60000)); 
	    append(buf, ":", 2, ((val % 60000) / 1000)); 
	    return buf.toString();
	}

	/**
	   * Append a right-aligned and zero-padded numeric value to a `StringBuilder`.
	   */
	  private static void append(StringBuilder tgt, String pfx, int dgt, long val) {
	    tgt.append(pfx);
	    if (dgt > 1) {
	      int pad = (dgt - 1);
	      // Removes one pad digit for each extra digit of val: val 45 with dgt 3 leaves one zero,
	      // giving "045"; wider values print in full.
	      for (long xval = val; xval > 9 && pad > 0; pad--) {
	        xval /= 10;
	      }
	      for (int i = 0; i < pad; i++) {
	        tgt.append('0');
	      }
	    }
	    tgt.append(val);
	  }
}
