/*
 * GameActivity fills this holder from a MotionEvent, and UIScreen.keyTouchEvent converts it into
 * layout units.
 */
package dormerix.core;

/**
 * One touch from the host: onPressed is 1 for a press, 2 for a drag and 0 for a release; areaX and
 * areaY are screen pixels.
 */
public class TouchCommand
{
	public int onPressed;
	public int areaX;
	public int areaY;

	public TouchCommand(int pressed, int x, int y)
	{
		onPressed = pressed;
		areaX = x;
		areaY = y;
	}
}
