/*
 * Callback for GIF playback end, by type, and for the frame count.
 */
package clc.utils.venus.support.gif;

public interface GifListener 
{
  int LOOP_ONLY = 1;
  int FRAME_COUNT_ONLY = 2;
  int LOOP_AND_FRAME_COUNT = 3;
  
	public   void    gifEnd(int type);
	public  void   frameCount(int count);

}
