/*
 * Stand-in for the phone: it starts the app's real Activity in Robolectric on a 480x800 portrait
 * screen, calls the Activity's own renderer each frame with a GL10 that draws nothing (StubGL),
 * and plays the phone's part from a play file: touches through the app's view, the back key,
 * going to the background and back, a relaunch. It prints what a person would see.
 *   mvn -q test -Dtest=Device -Dplay=FILE [-Dlocale=de]
 */
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import dormerix.core.ApplicationData;
import dormerix.core.GameActivity;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class Device
{
	public static final int FRAME_MS = 16;
	public static ActivityController<GameActivity> controller;
	public static GLSurfaceView.Renderer renderer;
	public static GL10 gl = StubGL.create(null);
	/** True runs frames in real time, false as fast as they go. */
	public static boolean pace = false;
	/** The screens that became current, in order, since the last launch. */
	public static List<String> screens = new ArrayList<String>();
	static String screen;
	static boolean closed;

	@Test
	public void play() throws Exception
	{
		if (System.getProperty("locale") != null)
			Locale.setDefault(Locale.forLanguageTag(System.getProperty("locale")));
		pace = true;
		launch();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play"))))
		{
			String[] t = line.replaceAll("#.*", "").trim().split("\\s+");
			int[] n = new int[t.length];
			for (int i = 1; i < t.length; i++)
				n[i] = Integer.parseInt(t[i]);
			switch (t[0])
			{
			case "wait": frames(n[1]); break;
			case "tap": tap(n[1], n[2]); break;
			case "press": press(n[1]); break;
			case "swipe": swipe(n[1], n[2], n[3], n[4]); break;
			case "back": back(); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			case "relaunch": relaunch(); break;
			case "show": System.out.println(show()); break;
			}
		}
	}

	/**
	 * Starts the Activity, gives it the window's focus and its GL surface.
	 */
	public static void launch() throws Exception
	{
		// Frames as fast as they go advance the game by a fixed step each.
		Platform.STEP_DELTA_TIME_IN_MS = pace ? 0 : FRAME_MS;
		// Every media source reports a length of 1,000,000 ms and no preparation delay, whatever
		// the file holds, where a real MediaPlayer takes both from the file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		controller.windowFocusChanged(true);
		Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		renderer = (GLSurfaceView.Renderer)f.get(controller.get().m_View);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, controller.get().m_View.getWidth(), controller.get().m_View.getHeight());
		closed = false;
		screen = null;
		screens.clear();
	}

	/**
	 * Launches and runs the frames of the logos and the splash, up to the main menu.
	 */
	public static void toMenu() throws Exception
	{
		launch();
		frames(11000);
	}

	public static void frame() throws InterruptedException
	{
		long start = System.currentTimeMillis();
		// onDrawFrame runs on the test thread, once per step. A real GLSurfaceView calls it on its
		// own GL thread, continuously by default.
		if (!closed)
			renderer.onDrawFrame(gl);
		// Robolectric's paused main looper moves the clock only 16 ms per frame, so posted and
		// delayed tasks run in step with frames, not wall time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		String name = UIScreen.GetCurrentScreen() == null ? null : UIScreen.GetCurrentScreen().getClass().getSimpleName();
		if (name != null && !name.equals(screen))
		{
			System.out.println("screen: " + name);
			screens.add(name);
		}
		screen = name;
		if (!closed && controller.get().isFinishing())
		{
			closed = true;
			System.out.println("closed");
		}
		if (pace)
			Thread.sleep(Math.max(0, FRAME_MS - (System.currentTimeMillis() - start)));
	}

	public static void frames(int ms) throws InterruptedException
	{
		for (int t = 0; t < ms; t += FRAME_MS)
			frame();
	}

	static void touch(int action, float x, float y) throws InterruptedException
	{
		// Every event gets its own down time, while in a real gesture all the moves and the up
		// keep the time of the first down.
		long now = SystemClock.uptimeMillis();
		controller.get().m_View.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frame();
	}

	public static void tap(float x, float y) throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * A tap at the centre of the current screen's control nID.
	 */
	public static void press(int nID) throws InterruptedException
	{
		UIControl c = UIScreen.GetCurrentScreen().findByID(nID);
		tap(Graphic2D.DesignX(c.m_fX + c.m_fW / 2), Graphic2D.DesignY(c.m_fY + c.m_fH / 2));
	}

	public static void swipe(float x1, float y1, float x2, float y2) throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public static void back() throws InterruptedException
	{
		// onBackPressed is called directly, so no back key event passes through dispatchKeyEvent
		// or onKeyDown as it would on a device.
		controller.get().onBackPressed();
		frame();
	}

	public static void pause() throws InterruptedException
	{
		controller.windowFocusChanged(false).pause().stop();
		frame();
	}

	public static void resume() throws InterruptedException
	{
		controller.restart().resume().windowFocusChanged(true);
		frame();
	}

	/**
	 * The Activity destroyed and created again in the same process.
	 */
	public static void relaunch() throws Exception
	{
		if (!controller.get().isDestroyed())
			controller.pause().stop().destroy();
		launch();
		frame();
	}

	/**
	 * What the screen shows, as the play file's show prints it.
	 */
	public static String show() throws Exception
	{
		UIScreen s = UIScreen.GetCurrentScreen();
		List<String> texts = new ArrayList<String>();
		for (UIControl c : s.m_Controls)
			if (c.m_bVisible && c instanceof UIStaticText && ((UIStaticText)c).m_szText.length() > 0)
				texts.add(decode(((UIStaticText)c).m_szText));
		Field f = CGBoard.class.getDeclaredField("tutorialTextField");
		f.setAccessible(true);
		UIStaticTextField field = (UIStaticTextField)f.get(null);
		if (field != null && CGEngine.m_bGameActive && s.GetModalScreen() < 1)
			texts.add(decode(field.m_szText));
		StringBuilder board = new StringBuilder();
		if (ApplicationData.isInGameMode() && CGEngine.m_Board != null)
			for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++)
				for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++)
				{
					int type = CGEngine.m_Board.GetTypeAt(x, y);
					board.append(type < 0 ? "." : "" + (2 << type)).append(x < 3 ? " " : y < 3 ? " / " : "");
				}
		return "screen: " + s.getClass().getSimpleName() + "\ntexts: " + String.join(" | ", texts)
				+ "\nboard: " + (board.length() == 0 ? "none" : board)
				+ "\nscore: " + CGLevelStats.m_nScore + " best: " + CGUserCareer.m_nBestScore
				+ "\nmusic: " + (Options.MusicOnOff ? "on " : "off ") + (CGSoundSystem.IsMusicPlayed() ? "playing" : "stopped")
				+ "\nsound: " + (Options.SoundOnOff ? "on" : "off");
	}

	/**
	 * The characters of the default font's glyph indexes; the new line marker as a space.
	 */
	static String decode(String s)
	{
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray())
			b.append(c == '\u00ff' ? ' ' : ApplicationData.defaultFont.m_Chars.charAt(c));
		return b.toString();
	}
}
