/*
 * A jewel on the board: its type selects one of sixteen textures and colours, and it slides at
 * m_fPixelsPerSec toward a target position. Initialize fills the static texture and colour tables
 * and must run before any jewel is drawn. SetTarget records the jewel in the board grid, Step
 * moves it toward the target until it arrives, and ChangeType applies a pending type.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class CGJewel implements Cloneable {

	public static final int COLORS_COMPONENTS = 3;

	public static final int NUM_JEWEL_COLORS = 16;
	public static final float BRICK_SHIFT_SPEED = 750.0f;
	public static final int NUM_FRAME_ANIM_JEWEL = 1;

	static float[][] m_colours = null;


	static boolean FIRST_TIME_ANIM = true;
	public int frameOfAnim = 0;
	public boolean isJewelAnimationPlayed = true;
	static CGTexture[][] m_animTextures = null;

	public float m_fPixelsPerSec = 0.0f;

	public int m_nType = -1;
	public int m_nNewType = -1;

	public float m_fX = 0;
	public float m_fY = 0;
	public float m_fTargetX = 0;
	public float m_fTargetY = 0;

	public boolean m_bToDestroy = false;

	public static void Initialize() {

		// One row per colour and one column per animation frame; file names count from 01, so
		// colour 0, frame 0 loads jewel_01_01.
		m_animTextures = new CGTexture[CGJewel.NUM_JEWEL_COLORS][CGJewel.NUM_FRAME_ANIM_JEWEL];

		for (int i = 0; i < NUM_JEWEL_COLORS; i++) {
			for (int j = 0; j < CGJewel.NUM_FRAME_ANIM_JEWEL; j++) {

				m_animTextures[i][j] = TextureManager.AddTexture(String.format("/gameplay/jewel/jewel_%02d_%02d.png", i+1, j+1));
				// A frame that fails to load reuses frame 0 of the same colour.
				if (m_animTextures[i][j] == null)
					m_animTextures[i][j] = m_animTextures[i][0];
			}
		}



		// RGB components in the range 0 to 1, indexed by jewel type.
		m_colours = new float[CGJewel.NUM_JEWEL_COLORS][CGJewel.COLORS_COMPONENTS];

		m_colours[0][0] = 1f;
		m_colours[0][1] = 0.933333333f;
		m_colours[0][2] = 0.007843138f;

		m_colours[1][0] = 0.592156863f;
		m_colours[1][1] = 0.788235294f;
		m_colours[1][2] = 0.070588235f;

		m_colours[2][0] = 0.247058824f;
		m_colours[2][1] = 0.423529412f;
		m_colours[2][2] = 0.207843137f;

		m_colours[3][0] = 0.192156863f;
		m_colours[3][1] = 0.368627451f;
		m_colours[3][2] = 0.529411765f;

		m_colours[4][0] = 0.003921569f;
		m_colours[4][1] = 0.152941176f;
		m_colours[4][2] = 0.650980392f;

		m_colours[5][0] = 0.035294118f;
		m_colours[5][1] = 0f;
		m_colours[5][2] = 0.552941176f;

		m_colours[6][0] = 0.427450980f;
		m_colours[6][1] = 0f;
		m_colours[6][2] = 0.568627451f;

		//pink
		m_colours[7][0] = 0.792156863f;
		m_colours[7][1] = 0.015686275f;
		m_colours[7][2] = 0.482352941f;

		m_colours[8][0] = 0.921568627f;
		m_colours[8][1] = 0.003921569f;
		m_colours[8][2] = 0.007843138f;

		m_colours[9][0] = 1f;
		m_colours[9][1] = 0.168627451f;
		m_colours[9][2] = 0.074509806f;

		m_colours[10][0] = 0.988235294f;
		m_colours[10][1] = 0.345098038f;
		m_colours[10][2] = 0.011764706f;

		m_colours[11][0] = 0.964705882f;
		m_colours[11][1] = 0.690196078f;
		m_colours[11][2] = 0.062745098f;

		m_colours[12][0] = 0.956862745f;
		m_colours[12][1] = 0.807843137f;
		m_colours[12][2] = 0.478431373f;

		// white
		m_colours[13][0] = 1f;
		m_colours[13][1] = 1f;
		m_colours[13][2] = 1f;

		// gray
		m_colours[14][0] = 0.501960784f;
		m_colours[14][1] = 0.501960784f;
		m_colours[14][2] = 0.501960784f;

		// black
		m_colours[15][0] = 0.125490196f;
		m_colours[15][1] = 0.125490196f;
		m_colours[15][2] = 0.125490196f;
	}

	@Override
	public Object clone () throws CloneNotSupportedException {
		// All instance fields are primitives, so the shallow copy from Object.clone is a full copy
		// of the jewel.
		return super.clone();
	}

	public void Init(int nType, float x, float y) {
		m_fX = x;
		m_fY = y;
		m_nType = nType;
		m_nNewType = nType;
	}

	public void SetTarget(float x, float y) {
		m_fTargetX = x;
		m_fTargetY = y;
		int xP = GetBoardX();
		int yP = GetBoardY();
		// Overwrites whatever the grid held in that cell; e.g. with cells 80 wide, x 170 and
		// target y 250 give cell [2][3].
		CGEngine.m_Board.m_Board[xP][yP] = this;
	}

	public boolean Step(int nDeltaTimeInMs) {
		// Distance for this step, e.g. 750 px/s over 20 ms gives 15; with the default speed of 0
		// the jewel never moves.
		float len  = m_fPixelsPerSec * nDeltaTimeInMs / 1000;

		boolean moveXfinished = false;
		boolean moveYfinished = false;

		if (m_fY < m_fTargetY) {
			m_fY += len;
			// Clamping stops the jewel from overshooting the target and then moving back.
			if (m_fY >= m_fTargetY)
				m_fY = m_fTargetY;
		}
		else if (m_fY > m_fTargetY) {
			m_fY -= len;
			if (m_fY <= m_fTargetY)
				m_fY = m_fTargetY;
		}
		else {
			moveYfinished = true;
		}


		if (m_fX < m_fTargetX) {
			m_fX += len;
			if (m_fX >= m_fTargetX)
				m_fX = m_fTargetX;
		}
		else if (m_fX > m_fTargetX) {
			m_fX -= len;
			if (m_fX <= m_fTargetX)
				m_fX = m_fTargetX;
		}
		else {
			moveXfinished = true;
		}

		// True only when both axes already matched the target at the start of the call, so the
		// step that reaches the target returns false and the next one returns true.
		if (moveYfinished && moveXfinished) {
			return true;
		}
		else {
			return false;
		}
	}

	public void ChangeType () {
		if (m_nType != m_nNewType)
			m_nType = m_nNewType;
	}
	public void Render() {
		CGEngineRenderer.RenderJewel(this);
	}

	int GetBoardX() {
		// Integer division by the cell size; a size below 1 truncates to 0 and throws
		// ArithmeticException.
		return (int)m_fX / (int)CGBoard.m_fSize;
	}

	int GetBoardY() {
		return (int)m_fTargetY / (int)CGBoard.m_fSize;
	}

}
