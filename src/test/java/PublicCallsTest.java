/*
 * Calls public methods directly and checks the recorded GL calls, sounds and results: the AI's
 * chosen move, billboard and particle drawing, the win and loss events, and the language pack,
 * including reading strings from streams that skip or read short. find returns the first recorded
 * call of a name, or null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormerix.game2048EAWinter.R;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic3d.CGBillboard;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.system.OpenGLRenderer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 15: the calls a caller may make: the AI's move, billboards and particles, the win and loss
 * events, the language pack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class PublicCallsTest
{
	static Object[] find(List<Object[]> calls, String name)
	{
		// Each record holds the call's name at index 0 and its arguments after it.
		for (Object[] c : calls)
			if (c[0].equals(name))
				return c;
		return null;
	}

	@Test
	public void aiTakesTheMergeAndFindsNoMoveOnAFullBoard() throws Exception
	{
		GameTest.play();
		GameTest.board(new int[][] { { 1, 1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { 0, -1, -1, -1 } });
		// The two type-1 tiles in the top row can merge, and the AI picks MOVE_RIGHT.
		assertEquals(CGBoard.MOVE_RIGHT, CGEngine.m_Board.m_AI.Step());
		GameTest.board(GameTest.FULL);
		// On the checkerboard no move changes anything, and Step gives 0.
		assertEquals(0, CGEngine.m_Board.m_AI.Step());
	}

	@Test
	public void billboardAndParticleDrawThroughGL() throws Exception
	{
		Device.launch();
		List<Object[]> calls = new ArrayList<Object[]>();
		OpenGLRenderer.GL = StubGL.create(calls);
		CGTexture t = new CGTexture("/gameplay/jewel/jewel_01_01.png", true);

		CGBillboard.Init();
		CGBillboard.Create(2f);
		CGBillboard.Render(t, 1f, 2f, 3f, 1f, 1f, 1f, 0.5f);
		float[] m = (float[])find(calls, "glLoadMatrixf")[1];
		// Element 14 of a column-major matrix is the z translation, here the 3 given as z.
		assertEquals(3f, m[14], 0f);
		// Red, given as 1 with alpha 0.5, arrives as 0.5.
		assertEquals(0.5f, (Float)find(calls, "glColor4f")[1], 0f);
		// The colour is already scaled by alpha, so the blend must not scale it again.
		assertEquals(GL10.GL_ONE, find(calls, "glBlendFunc")[1]);
		assertTrue(find(calls, "glBindTexture") != null);

		calls.clear();
		CGEngine.m_fEngineScale = 2f;
		CGEngineRenderer.m_fScreenOffsetX = 10f;
		CGParticlePlanarObject p = new CGParticlePlanarObject();
		assertNull(p.LoadTexture("smoke.png"));
		assertNull(p.LoadTexture("a/b/smoke.png"));
		for (int i = 0; i < 4; i++)
		{
			p.SetPos(i, i, i, 0);
			p.SetUV(i, 0.25f, 0.25f);
		}
		p.SetColor(1f, 1f, 1f, 0.5f);
		p.PrepareToDisplay(t, 0);
		p.Display();
		p.RestoreAfterDisplay();
		FloatBuffer v = (FloatBuffer)find(calls, "glVertexPointer")[4];
		// With two floats per vertex, element 6 is the fourth vertex's x, which is 3; scaled by 2
		// and shifted by 10 it becomes 16.
		assertEquals(10f + 3 * 2f, v.get(6), 0f);
		// A v of 0.25 arrives flipped as 1 - 0.25 = 0.75.
		assertEquals(0.75f, ((FloatBuffer)find(calls, "glTexCoordPointer")[4]).get(1), 0f);
		assertTrue(find(calls, "glDrawArrays") != null);
	}

	@Test
	public void winAndLossEventsCountOnceAndPlayTheirSounds() throws Exception
	{
		Device.launch();
		CGEngine.m_bGameOver = false;
		// The win counts, so the following loss is ignored: the result stays 1 and only the
		// applause plays.
		CGEngine.EventWin();
		CGEngine.EventLost(true);
		assertEquals(1, CGEngine.m_nGameResult);
		assertTrue(SoundTest.pool().wasResourcePlayed(R.raw.aplause));
		assertFalse(SoundTest.pool().wasResourcePlayed(R.raw.uuuaaa2));
		// Clearing m_bGameOver lets the next event count again.
		CGEngine.m_bGameOver = false;
		CGEngine.EventLost(true);
		assertEquals(-1, CGEngine.m_nGameResult);
		assertTrue(SoundTest.pool().wasResourcePlayed(R.raw.uuuaaa2));
	}

	@Test
	public void languagePackGivesTheChosenLanguageOrNotFound() throws Exception
	{
		Device.launch();
		LanguagePack lp = LanguagePack.create("/gameTexts.EEE", 4);
		assertEquals(7, lp.getNumLanguages());
		assertEquals("Jouer", Device.decode(lp.getTranslatedString(4, "ID_PLAY")));
		// A key the pack lacks gives the text NO_STRING_FOUND rather than null, and a missing file
		// gives no pack at all.
		assertEquals("NO_STRING_FOUND", lp.getTranslatedString(4, "NO_SUCH_KEY"));
		assertNull(LanguagePack.create("/missing.EEE", 0));
		assertTrue(ApplicationData.lp != null);
	}

	@Test
	public void languagePackStringsSurviveShortReadsAndSkips() throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(3);
		out.writeChars("abc");
		out.writeInt(4);
		out.writeBytes("Play");
		out.writeInt(4);
		out.writeBytes("Quit");
		// The bytes are: int 3 at 0, three two-byte chars at 4 to 9, int 4 and "Play" at 10 to 17,
		// and int 4 and "Quit" at 18 to 25, 26 in all.
		byte[] d = b.toByteArray();
		// A buffered stream skips only what it holds; a sequence reads only from its current part.
		DataInputStream in = new DataInputStream(new BufferedInputStream(new ByteArrayInputStream(d), 8));
		// After the int, the 8-byte buffer holds only 4 of the 6 char bytes, so skipShortsString
		// must skip again for the last 2.
		LanguagePack.skipShortsString(in);
		assertEquals("Play", LanguagePack.deSerializeString(in));
		in = new DataInputStream(new SequenceInputStream(new ByteArrayInputStream(d, 0, 24), new ByteArrayInputStream(d, 24, 2)));
		LanguagePack.skipShortsString(in);
		LanguagePack.deSerializeString(in);
		// "Quit" lies at 22 to 25, across the split at 24, so deSerializeString must read again
		// after the first part runs out.
		assertEquals("Quit", LanguagePack.deSerializeString(in));
	}
}
