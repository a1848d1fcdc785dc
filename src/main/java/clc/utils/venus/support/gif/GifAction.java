/*
 * Callback for GIF parse results, given as RETURN_ state codes, and for loop end.
 */
package clc.utils.venus.support.gif;

public interface GifAction
 {
  int RETURN_FIRST = 1;
  int RETURN_FINISH = 2;
  int RETURN_CACHE_FINISH = 3;
  int RETURN_ERROR = 4;
  
	 public void parseReturn(int state);
	 public void loopEnd();
 }
