/*
 * Builds a screen's controls from a text layout and runs its life. onUpdate advances the lifetime,
 * the fade and the grow or shrink animation by dt milliseconds. paint draws the optional parent,
 * then the background, then the controls at an animated scale, then the fade on top. keyTouchEvent
 * routes a press, drag or release to the control under the finger and calls the overridable hooks.
 * Two statics hold the current and next screen for ApplicationData.Step, and subclasses override
 * the empty hooks and set readyForClose, m_nModalScreen and bDrawParent.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A screen made from a layout file: its controls, the touches on them, its transitions (a fade
 * through black) and animations (the controls grow in and shrink out). ApplicationData.Step runs
 * the current screen and replaces it once it is ready for close.
 */
public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;
	/**
	 * The milliseconds the controls take to go from half size to full size, or back.
	 */
	private static final float ANIMATION_TIME = 200f;

	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;
	/** Set by the back key; Step calls the current screen's onBack. */
	public static boolean m_bOnBackFlag = false;

	public Vector<UIControl> m_Controls = new Vector<UIControl>();
	/** 0 lets touches reach the game, 1 keeps the game running under it, 2 or more stops the game. */
	protected int m_nModalScreen = 0;
	/** Draw the parent under this screen. */
	protected boolean bDrawParent = false;
	protected boolean readyForClose = false;
	/** Milliseconds on screen. */
	protected float lifeTime = 0;
	private UIScreen m_Parent = null;
	private int m_nAlignment = 3;
	private int m_nTransitionIn = eTransitionType_None, m_nTransitionOut = eTransitionType_None, m_nTransitionTime = 0;
	/** 1 while the transition in runs, -1 for the transition out, 0 for none. */
	private int m_nTransition = 0;
	/**
	 * Milliseconds since the last StartTransitionIn or StartTransitionOut; it keeps growing even
	 * while no transition runs.
	 */
	private float m_fTransitionTime = 0;
	/**
	 * Animation progress from 0 to 1, where 1 is full size; a screen stays at full size until
	 * StartAnimationIn.
	 */
	private float m_fAnimation = 1f;
	/**
	 * +1 grows, -1 shrinks, and 0 holds m_fAnimation where it is.
	 */
	private int m_nAnimation = 0;
	/**
	 * The control that a press landed on, kept until the release, so a drag off the control and
	 * back onto it still counts.
	 */
	private UIControl m_Touched = null;

	public static void SetCurrentScreen(UIScreen screen)
	{
		m_CurrentScreen = screen;
	}

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	/**
	 * Reads the controls of the layout at path: a line "type id x y w h key=value ...", type being
	 * image, text, button or check; # starts a comment.
	 */
	public void loadFromFile(String path)
	{
		try
		{
			InputStream is = FileManager.OpenFile(path);
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
			{
				// A blank line splits into one empty token, so the length test skips it, along
				// with any line that has fewer than six fields.
				String[] t = line.trim().split("\\s+");
				if (t.length < 6 || t[0].startsWith("#"))
					continue;
				// Any type other than check or image, including button and unknown words, becomes
				// a UIStaticText, so buttons can carry text.
				UIControl c = t[0].equals("check") ? new UICheckButton() : t[0].equals("image") ? new UIControl() : new UIStaticText();
				c.m_bTouchable = t[0].equals("check") || t[0].equals("button");
				c.m_nID = Integer.parseInt(t[1]);
				c.m_fX = Float.parseFloat(t[2]);
				c.m_fY = Float.parseFloat(t[3]);
				c.m_fW = Float.parseFloat(t[4]);
				c.m_fH = Float.parseFloat(t[5]);
				for (int i = 6; i < t.length; i++)
				{
					int eq = t[i].indexOf('=');
					// A token without '=', or with a key that no class in the chain knows, is
					// logged and skipped; the control is still added.
					if (eq < 0 || !c.set(t[i].substring(0, eq), t[i].substring(eq + 1)))
						Log.DEBUG_LOG(4, path + ": unknown " + t[i]);
				}
				m_Controls.addElement(c);
			}
			in.close();
		}
		catch (Exception e)
		{
			// Any parse or read error ends the load: controls read before it are kept, and the
			// rest of the file is not read.
			Log.DEBUG_LOG(4, "Layout " + path + " failed: " + e);
		}
	}

	/**
	 * The control with the ID, or null.
	 */
	public UIControl findByID(int nID)
	{
		// Searches in layout order, so with duplicate IDs the control from the earlier line wins.
		for (UIControl c : m_Controls)
			if (c.m_nID == nID)
				return c;
		return null;
	}

	public int GetModalScreen()
	{
		return m_nModalScreen;
	}

	public boolean isReadyForClose()
	{
		return readyForClose;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	/**
	 * The anchor bits of the layout space on the screen; Graphic2D places it centred (3).
	 */
	public void SetAlignment(int nAlignment)
	{
		m_nAlignment = nAlignment;
	}

	/**
	 * The transition types of the way in and out, and their time in ms.
	 */
	public void SetTransition(int nIn, int nOut, int nTimeInMs)
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionTime = nTimeInMs;
	}

	public void StartTransitionIn()
	{
		m_nTransition = m_nTransitionIn == eTransitionType_None ? 0 : 1;
		m_fTransitionTime = 0;
	}

	public void StartTransitionOut()
	{
		m_nTransition = m_nTransitionOut == eTransitionType_None ? 0 : -1;
		m_fTransitionTime = 0;
	}

	/**
	 * False only while the transition out runs.
	 */
	public boolean IsTransitionOver()
	{
		// Example: after an out transition of 300 ms starts, this is false at 200 ms of onUpdate
		// and true from 300 ms. With an out type of None, m_nTransition is 0, so it is true at
		// once.
		return m_nTransition != -1 || m_fTransitionTime >= m_nTransitionTime;
	}

	public void StartAnimationIn()
	{
		m_nAnimation = 1;
		m_fAnimation = 0;
	}

	public void StartAnimationOut()
	{
		// m_fAnimation is left as it is, so shrinking starts from the current size.
		m_nAnimation = -1;
	}

	public void onUpdate(int dt)
	{
		lifeTime += dt;
		m_fTransitionTime += dt;
		// Only the way in ends by itself; the way out stays at -1, so drawTransition keeps the
		// screen fully black from then on.
		if (m_nTransition == 1 && m_fTransitionTime >= m_nTransitionTime)
			m_nTransition = 0;
		// Example: growing from 0, a dt of 50 adds 0.25; the clamp keeps the value between 0 and 1
		// whatever dt is.
		m_fAnimation = Math.max(0f, Math.min(1f, m_fAnimation + m_nAnimation * dt / ANIMATION_TIME));
	}

	public void paint()
	{
		// The parent paints first, recursively, with its own fade and animation, so this screen is
		// drawn over it.
		if (bDrawParent && m_Parent != null)
			m_Parent.paint();
		drawBackground();
		drawControlls();
		drawTransition();
	}

	public void drawBackground()
	{
	}

	public void drawControlls()
	{
		for (UIControl c : m_Controls)
			if (c.m_bVisible)
				c.draw(0.5f + 0.5f * m_fAnimation);
	}

	/**
	 * Darkens the screen while a black transition runs: out of black on the way in, into black on
	 * the way out.
	 */
	public void drawTransition()
	{
		if (m_nTransition == 0)
			return;
		// Math.max keeps a transition time of 0 from dividing by zero.
		float t = Math.min(1f, m_fTransitionTime / Math.max(1, m_nTransitionTime));
		// Example: on a 400 ms way in at 100 ms, t is 0.25 and the black has alpha 0.75; on the
		// way out at the same point the alpha is 0.25.
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0f, 0f, 0f, m_nTransition == 1 ? 1f - t : t);
	}

	public void onBack()
	{
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	/**
	 * A command of a control (command= in the layout).
	 */
	public void onExternalMethod(int nCommand)
	{
	}

	public boolean keyEvent(KeyCommand cmd)
	{
		return false;
	}

	/**
	 * Gives a touch to the control under it: a press selects it (a switch flips, then
	 * onTouchDownAction), a release on it calls onTouchUpAction or its command. True when the
	 * screen took the touch; a touch on no control is not taken.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// A screen that is closing reports every touch as taken, without touching any control.
		if (readyForClose)
			return true;
		float s = Graphic2D.DesignScale();
		// Reverses DesignX and DesignY: on a 960x1600 screen the scale is 2 and the offsets are 0,
		// so a touch at (480, 800) becomes (240, 400).
		float x = (cmd.areaX - Graphic2D.DesignX(0)) / s, y = (cmd.areaY - Graphic2D.DesignY(0)) / s;
		// Code 3 is handled as a press as well.
		if (cmd.onPressed == 1 || cmd.onPressed == 3)
		{
			m_Touched = null;
			// Walks from the last control down, so the control drawn on top, which was added
			// later, takes the touch.
			for (int i = m_Controls.size() - 1; i >= 0 && m_Touched == null; i--)
			{
				UIControl c = m_Controls.elementAt(i);
				if (c.m_bTouchable && c.m_bVisible && c.contains(x, y))
					m_Touched = c;
			}
			if (m_Touched == null)
				return false;
			m_Touched.m_bSelected = true;
			// A switch flips on the press, before onTouchDownAction, so that hook already sees the
			// new state.
			if (m_Touched instanceof UICheckButton)
				((UICheckButton)m_Touched).setCheck(!((UICheckButton)m_Touched).getCheck());
			onTouchDownAction(m_Touched.m_nID);
			return true;
		}
		if (cmd.onPressed == 2)
			return m_Touched != null;
		UIControl c = m_Touched;
		m_Touched = null;
		if (c == null)
			return false;
		c.m_bSelected = false;
		// The action fires only when the release lands on the pressed control; sliding off cancels
		// it, though a switch that was flipped stays flipped.
		if (c.contains(x, y))
		{
			// A command set in the layout takes precedence over onTouchUpAction.
			if (c.m_nCommand != 0)
				onExternalMethod(c.m_nCommand);
			else
				onTouchUpAction(c.m_nID);
		}
		return true;
	}

	public void onDestroy()
	{
	}

	/**
	 * The screen is current again (a screen it opened has closed): it is live and its controls
	 * grow in.
	 */
	public void onFocusBack()
	{
		// Clearing readyForClose makes the screen live again, and dropping the transition keeps a
		// finished out fade from covering it.
		readyForClose = false;
		m_nTransition = 0;
		StartAnimationIn();
	}
}
