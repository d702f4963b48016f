/*
 * Pairs a key code with whether it went down; GameActivity only queues presses.
 */
package dormerix.core;

/**
 * One key event from the host.
 */
public class KeyCommand
{
	public int keyCode;
	public boolean pressed;

	public KeyCommand(int code, boolean down)
	{
		keyCode = code;
		pressed = down;
	}
}
