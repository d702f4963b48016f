/*
 * Drives the console screen by button IDs: code presses three digit buttons as 100 plus each
 * digit, and draws counts the glDrawArrays calls in one frame recorded through StubGL. Codes 100
 * and 101 switch a fixed starting board on and off, and codes 999 and 998 each add draw calls,
 * which entering them again removes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.ConsoleScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 11: the console and its codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class ConsoleTest
{
	static void code(int a, int b, int c) throws Exception
	{
		MenuTest.press(100 + a);
		MenuTest.press(100 + b);
		MenuTest.press(100 + c);
	}

	/** The glDrawArrays calls of one frame. */
	static int draws() throws Exception
	{
		List<Object[]> calls = new ArrayList<Object[]>();
		Device.gl = StubGL.create(calls);
		Device.frame();
		Device.gl = StubGL.create(null);
		int n = 0;
		for (Object[] call : calls)
			if (call[0].equals("glDrawArrays"))
				n++;
		return n;
	}

	@Test
	public void code100GivesTheFixedBoardAnd101UndoesIt() throws Exception
	{
		Device.toMenu();
		MenuTest.press(70);
		assertEquals("ConsoleScreen", MenuTest.last());
		code(1, 0, 0);
		MenuTest.press(120);
		assertEquals("MainMenuScreen", MenuTest.last());
		// Step 6 skips the tutorial, so Play leads straight to the level.
		CGUserCareer.m_nTutorialStep = 6;
		MenuTest.press(60);
		Device.frames(1500);
		// With code 100, the new level starts on this board instead of with two tiles.
		assertTrue(Device.show(), Device.show().contains("board: 128 256 512 1024 / 64 32 16 8 / . 2 2 4 / . . . ."));

		// Pause, quit and yes bring the main menu back before the console opens again.
		MenuTest.press(100);
		MenuTest.press(40);
		MenuTest.press(61);
		Device.frames(500);
		MenuTest.press(70);
		code(1, 0, 1);
		Device.back();
		Device.frames(300);
		assertEquals("MainMenuScreen", MenuTest.last());
		assertFalse(ConsoleScreen.m_setBlocks);
	}

	@Test
	public void codesToggleTheFramesAndMemoryDisplays() throws Exception
	{
		Device.toMenu();
		MenuTest.press(70);
		int plain = draws();
		code(1, 2, 3);
		// Code 123 leaves the draw count unchanged.
		assertEquals(plain, draws());
		code(9, 9, 9);
		int fps = draws();
		assertTrue(fps > plain);
		code(9, 9, 8);
		assertTrue(draws() > fps);
		code(9, 9, 9);
		code(9, 9, 8);
		assertEquals(plain, draws());
	}
}
