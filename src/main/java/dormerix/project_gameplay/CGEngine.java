/*
 * Runs one level of gameplay from static state. Load1 fits the design area to the screen, and
 * Load2 resets counters, touch and selection state and builds a new board, which Update and Render
 * need. Update cuts each frame's time into steps for UpdateInternal, which steps the board, hits
 * and gift scores while the game is active and unpaused. EventWin and EventLost end the level
 * once.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.particles.CGDynamicObj;

import java.io.DataInputStream;

public class CGEngine {

	public static int GAME_OVER_DELAY = 1200;

	public static int m_nViewMode = 0;
	public static int m_nGameTick = 0;

	public static boolean m_bGameActive = false;

	public static float m_fCameraPosX = 0;
	public static float m_fCameraPosY = 0;

	public static boolean m_bTouchActive = false;
	/**
	 * -1e6f puts the point far off any screen to mean no touch; Load2 writes the same value back
	 * here and to the selection points.
	 */
	public static float m_fTouchX = -1e6f;
	public static float m_fTouchY = -1e6f;

	public static float m_fEngineScale = 1.0f;

	public static boolean m_bPause = false;
	public static boolean m_bGameOver = false;
	public static int m_nGameOverDelay = 0;
	public static int m_nGameResult = 0;
	protected static int m_nUpdateDeltaTime = 0;

	public static int m_nEngineTime = 0;

	public static float	m_StartSelectPointX;
	public static float	m_StartSelectPointY;
	public static float	m_CurrentSelectPointX;
	public static float	m_CurrentSelectPointY;
	public static CGBoard m_Board;

	public static void Load1(DataInputStream dis) {
		Destroy();

		// The smaller of the two axis ratios is used so the whole design area fits; e.g. ratios
		// 2.0 and 2.5 give a scale of 2.0.
		float scaleX = ApplicationData.screenWidth / Graphic2D.DESIGN_WIDTH;
		float scaleY = ApplicationData.screenHeight / Graphic2D.DESIGN_HEIGHT;
		if (scaleX < scaleY)
			CGEngine.m_fEngineScale = scaleX;
		else
			CGEngine.m_fEngineScale = scaleY;

		// The leftover space on each axis is halved so the scaled design area sits centred; the
		// renderer adds these offsets to every drawn position.
		float offX = (ApplicationData.screenWidth - CGEngine.m_fEngineScale
				* Graphic2D.DESIGN_WIDTH) / 2.0f;
		float offY = (ApplicationData.screenHeight - CGEngine.m_fEngineScale
				* Graphic2D.DESIGN_HEIGHT) / 2.0f;
		CGEngineRenderer.m_fScreenOffsetX = offX;
		CGEngineRenderer.m_fScreenOffsetY = offY;
	}

	public static void Load2(DataInputStream dis) {
		CGLevelStats.Reset();

		CGEngine.m_bPause = false;
		CGEngine.m_nEngineTime = 0;
		CGEngine.m_bGameOver = false;
		CGEngine.m_nGameOverDelay = 0;
		CGEngine.m_nGameResult = 0;
		CGEngine.m_nUpdateDeltaTime = 0;

		CGEngine.m_bGameActive = true;
		CGEngine.m_bTouchActive = false;
		CGEngine.m_fTouchX = -1e6f;
		CGEngine.m_fTouchY = -1e6f;

		CGEngine.m_StartSelectPointX = -1e6f;
		CGEngine.m_StartSelectPointY = -1e6f;
		CGEngine.m_CurrentSelectPointX = -1e6f;
		CGEngine.m_CurrentSelectPointY = -1e6f;

		CGHit.Reset();
		GiftScore.Reset();

		m_nViewMode = 0;
		m_nGameTick = 0;

		m_Board = new CGBoard();
		m_Board.Init();
	}


	public static int Init() {
		return 1;
	}


	public static void Destroy() {
	}


	public static void Update(int nDeltaTimeInMs) {
		m_nUpdateDeltaTime = nDeltaTimeInMs;
		// Engine time advances even while paused, unlike m_nGameTick, which UpdateInternal counts
		// only when not paused.
		CGEngine.m_nEngineTime += m_nUpdateDeltaTime;
		int i = 30;

		// Long frames are simulated in 30 ms steps plus the remainder
		if (m_nUpdateDeltaTime > i) {
			// E.g. 75 ms runs steps of 30 and 30, then 15 for the remainder; exactly 60 ms runs
			// two steps and no remainder, and 30 ms or less runs as a single step.
			for (i = 30; i <= m_nUpdateDeltaTime; i += 30)
				UpdateInternal(30);

			i = m_nUpdateDeltaTime % 30;
			if (i > 0)
				UpdateInternal(i);
		} else
			UpdateInternal(m_nUpdateDeltaTime);
	}


	public static void UpdateInternal(int nDeltaTimeInMs) {
		m_nViewMode = 0;

		if (!CGEngine.m_bPause) {
			m_nGameTick++;

			if (m_bGameActive) {

				CheckSuccessLosConditions(nDeltaTimeInMs);

				m_Board.Step(nDeltaTimeInMs);

				CGHit.StepAll(nDeltaTimeInMs);
				GiftScore.StepAll(nDeltaTimeInMs);
					
			}


			if (m_bGameActive && m_bGameOver)
				HandleGameOver(nDeltaTimeInMs);
		}
	}

	private static void CheckSuccessLosConditions(int nDeltaTimeInMs) {

		if (!CGEngine.m_bGameOver)
		{
			// Level time stops once a result is set, while the board keeps stepping.
			CGLevelStats.m_nTimeStatsInMs +=nDeltaTimeInMs;
		}

	}
	private static void HandleGameOver(int nDeltaTimeInMs) {}

	public static void EventWin() {
		// Only the first result counts; a later EventWin or EventLost after game over changes
		// nothing.
		if (!CGEngine.m_bGameOver) {
			CGEngine.m_bGameOver = true;
			CGEngine.m_nGameOverDelay = GAME_OVER_DELAY;
			CGEngine.m_nGameResult = 1;
			CGSoundSystem.Play(CGSoundSystemEnums.eAplause, false);
		}
	}

	public static void EventLost(boolean bPlaySound) {
		if (!CGEngine.m_bGameOver) {
			CGEngine.m_bGameOver = true;
			CGEngine.m_nGameOverDelay = GAME_OVER_DELAY;
			CGEngine.m_nGameResult = -1;
			if (bPlaySound) {
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
			}
		}
	}

	public static void Render() {
		// Skipped entirely when inactive or when the current screen reports a modal screen, so
		// dynamics and the achievement popup also stop advancing then.
		if (m_bGameActive && UIScreen.GetCurrentScreen().GetModalScreen() < 1) {
			m_Board.Render();
			GiftScore.RenderAll();
			CGHit.RenderAll();

			// Dynamics advance here by the last frame's whole delta, once per Render, rather than
			// in the fixed steps of Update.
			CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
			AchievementPopup.Step();

		}
	}

}
