/*
 * Holds two first-in, first-out queues, and every access to each one locks on its own list, so the
 * host thread adding input and the reading thread never use a list at the same time. Readers
 * either peek to decide and then remove, or poll directly with bRemove true.
 */
package dormerix.core;

import java.util.LinkedList;

/**
 * Queues of the host's key and touch input, filled on the host's thread and read in Step's thread.
 */
public class MsgManager
{
	private static final LinkedList<KeyCommand> m_Keys = new LinkedList<KeyCommand>();
	private static final LinkedList<TouchCommand> m_Touches = new LinkedList<TouchCommand>();

	public static void addKeyCommand(KeyCommand cmd)
	{
		synchronized (m_Keys) { m_Keys.addLast(cmd); }
	}

	public static void addTouchCommand(TouchCommand cmd)
	{
		synchronized (m_Touches) { m_Touches.addLast(cmd); }
	}

	/**
	 * The oldest key, taken off the queue when bRemove is true; null when there is none.
	 */
	public static KeyCommand getKeyCommand(boolean bRemove)
	{
		synchronized (m_Keys) { return bRemove ? m_Keys.pollFirst() : m_Keys.peekFirst(); }
	}

	/**
	 * Drops the oldest key, which follows a getKeyCommand(false) once the caller has decided to
	 * consume it; on an empty queue it does nothing.
	 */
	public static void removeKeyCommand()
	{
		synchronized (m_Keys) { m_Keys.pollFirst(); }
	}

	public static void clearKeyCommands()
	{
		// Discards every pending key at once.
		synchronized (m_Keys) { m_Keys.clear(); }
	}

	/**
	 * Works like getKeyCommand for touches: the oldest one, or null when the queue is empty.
	 */
	public static TouchCommand getTouchCommand(boolean bRemove)
	{
		synchronized (m_Touches) { return bRemove ? m_Touches.pollFirst() : m_Touches.peekFirst(); }
	}

	public static void removeTouchCommand()
	{
		synchronized (m_Touches) { m_Touches.pollFirst(); }
	}

	public static void clearTouchCommands()
	{
		synchronized (m_Touches) { m_Touches.clear(); }
	}
}
