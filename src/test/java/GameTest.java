/*
 * Plays whole games through the touch screen: play goes from the main menu to a level with the
 * tutorial done, board replaces the tiles, swipe sends a gesture and waits, and tiles counts the
 * numbers on the board line of Device.show. The assertions read tile type t as the value 2^(t+1),
 * so types 0, 0, 1 show as 2 2 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 3 to 7: a new game, the tutorial, moves, the win and the loss, and the board's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class GameTest
{
	/** Screen pixels of the board's cells (480x800 screen: the board starts at 20, 250). */
	static final int LEFT = 40, RIGHT = 440, TOP = 270, BOTTOM = 670, MIDX = 240, MIDY = 470;

	/**
	 * From the main menu's Play to the level, with the tutorial already done.
	 */
	static void play() throws Exception
	{
		Device.toMenu();
		// Step 6 marks the tutorial done, so Play loads the level straight away.
		CGUserCareer.m_nTutorialStep = 6;
		Device.press(60);
		Device.frames(1500);
	}

	/**
	 * Puts tiles of the given types (-1 none) on a cleared board, rows top first.
	 */
	static void board(int[][] rows)
	{
		// Init runs first, so only the given tiles stay on the board.
		CGEngine.m_Board.Init();
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				if (rows[y][x] >= 0)
					CGEngine.m_Board.NewJewelForPos(x, y, rows[y][x]);
	}

	static String show() throws Exception
	{
		return Device.show();
	}

	static int tiles() throws Exception
	{
		String b = show().replaceAll("(?s).*board: ([^\n]*).*", "$1");
		// Drops dots and slashes and counts the numbers left: "4 4 . 2 / . . . ." gives 3.
		return b.replaceAll("[^0-9 ]", "").trim().split("\\s+").length;
	}

	static void swipe(int x1, int y1, int x2, int y2) throws Exception
	{
		Device.swipe(x1, y1, x2, y2);
		Device.frames(600);
	}

	@Test
	public void playLoadsTheLevelWithItsHud() throws Exception
	{
		play();
		assertTrue(Device.screens.toString(), Device.screens.toString().endsWith("MainMenuScreen, LoadingScreen, HudScreen]"));
		assertTrue(show(), show().contains("texts: Pause | Score: 0 | Best: 0"));
		assertEquals(2, tiles());
	}

	@Test
	public void tutorialTurnsThreePagesOnlyInTheFirstGame() throws Exception
	{
		Device.toMenu();
		Device.press(60);
		Device.frames(1500);
		assertTrue(show(), show().contains("texts: Next | Swipe to move all the tiles."));
		// 101 and back both turn to the next page; on the last page 101 ends the tutorial.
		Device.press(101);
		Device.frames(100);
		assertTrue(show(), show().contains("Two equal tiles merge into one."));
		Device.back();
		Device.frames(100);
		assertTrue(show(), show().contains("Join the numbers to reach 2048!"));
		Device.press(101);
		Device.frames(100);
		assertTrue(show(), show().contains("texts: Pause | Score: 0"));
		assertEquals(2, tiles());

		// After a relaunch the tutorial does not come back, so its finished step was saved.
		Device.relaunch();
		Device.frames(11000);
		Device.press(60);
		Device.frames(1500);
		assertTrue(show(), show().contains("texts: Pause | Score: 0"));
	}

	@Test
	public void swipeMovesMergesScoresAndAddsATile() throws Exception
	{
		play();
		board(new int[][] { { 0, 0, 1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		swipe(RIGHT, MIDY, LEFT, MIDY);
		// Types 0 0 1 are 2 2 4: the two 2s merge into 4 and the 4 slides beside it, scoring 4;
		// the last two cells may hold the new 2 or 4 or stay empty.
		assertTrue(show(), show().matches("(?s).*board: 4 4 [.24] [.24] / .*score: 4 best: 4.*"));
		assertEquals(3, tiles());
	}

	@Test
	public void equalTilesMergeOncePerSwipe() throws Exception
	{
		play();
		// Row 2 2 2 2 merges pairwise into 4 4, not 8, and row 4 4 8 into 8 8, with the new 8 not
		// merging again: score 4 + 4 + 8 = 16.
		board(new int[][] { { 0, 0, 0, 0 }, { 1, 1, 2, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		swipe(RIGHT, MIDY, LEFT, MIDY);
		assertTrue(show(), show().matches("(?s).*board: 4 4 [.24] [.24] / 8 8 [.24] [.24] / .*score: 16.*"));
	}

	@Test
	public void eachDirectionMovesToItsEdge() throws Exception
	{
		play();
		int[][] one = { { -1, -1, -1, -1 }, { -1, 5, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } };
		// Each entry gives the swipe's start x and y, its end x and y, then the column and row
		// where the type-5 tile from (1, 1) must end.
		int[][] swipes = { { LEFT, MIDY, RIGHT, MIDY, 3, 1 }, { RIGHT, MIDY, LEFT, MIDY, 0, 1 }, { MIDX, TOP, MIDX, BOTTOM, 1, 3 }, { MIDX, BOTTOM, MIDX, TOP, 1, 0 } };
		for (int[] s : swipes)
		{
			board(one);
			swipe(s[0], s[1], s[2], s[3]);
			assertEquals(5, CGEngine.m_Board.GetTypeAt(s[4], s[5]));
		}
	}

	@Test
	public void noNewTileWhenNothingMoved() throws Exception
	{
		play();
		board(new int[][] { { 3, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		// The tile is already at the left edge, so nothing moves and no tile is added.
		swipe(RIGHT, MIDY, LEFT, MIDY);
		assertEquals(1, tiles());
	}

	@Test
	public void tile2048WinsAndRetryStartsANewLevel() throws Exception
	{
		play();
		// Two type-9 tiles, 1024 each, merge into 2048.
		board(new int[][] { { 9, 9, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } });
		swipe(RIGHT, MIDY, LEFT, MIDY);
		assertTrue(show(), show().contains("board: 2048 "));
		Device.frames(1000);
		assertEquals("HudScreen", Device.screens.get(Device.screens.size() - 1));
		Device.frames(1500);
		assertTrue(show(), show().contains("texts: You made 2048! | Your score: 2048 | Retry"));
		Device.press(40);
		Device.frames(1500);
		assertTrue(Device.screens.toString(), Device.screens.toString().endsWith("SuccessScreen, LoadingScreen, HudScreen]"));
		assertTrue(show(), show().contains("score: 0 best: 2048"));
	}

	/**
	 * A checkerboard of types 0 and 1: full, with no equal neighbours in any row or column.
	 */
	static final int[][] FULL = { { 0, 1, 0, 1 }, { 1, 0, 1, 0 }, { 0, 1, 0, 1 }, { 1, 0, 1, 0 } };

	@Test
	public void fullBoardWithNoEqualNeighboursEndsTheGame() throws Exception
	{
		play();
		board(FULL);
		swipe(RIGHT, MIDY, LEFT, MIDY);
		assertTrue(show(), show().contains("screen: GameOverScreen\ntexts: Game over | Your score: 0 | Exit | Retry"));
		// Here 50 is Retry and 40 is Exit, which goes back through LoadingMenuScreen.
		Device.press(50);
		Device.frames(1500);
		assertEquals("HudScreen", Device.screens.get(Device.screens.size() - 1));
		board(FULL);
		swipe(RIGHT, MIDY, LEFT, MIDY);
		Device.press(40);
		Device.frames(500);
		assertTrue(Device.screens.toString(), Device.screens.toString().endsWith("GameOverScreen, LoadingMenuScreen, MainMenuScreen]"));
	}

	@Test
	public void fullBoardWithAMergeLeftGoesOn() throws Exception
	{
		play();
		// No row has equal neighbours, so the left swipe moves nothing and adds no tile, but
		// columns 0 and 1 start with equal pairs, so the game goes on.
		int[][] rows = { { 0, 1, 0, 1 }, { 0, 1, 2, 3 }, { 3, 2, 3, 2 }, { 2, 3, 2, 3 } };
		board(rows);
		swipe(RIGHT, MIDY, LEFT, MIDY);
		assertEquals("HudScreen", Device.screens.get(Device.screens.size() - 1));
		assertEquals(16, tiles());
	}
}
