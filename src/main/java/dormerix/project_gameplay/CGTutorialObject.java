/*
 * Describes one tutorial picture, such as an arrow, a plus or equal sign, or a numbered jewel,
 * placed in board-cell units and converted to pixels. Initialize builds the static texture and
 * color tables once. Each instance then stores its type, pixel centre, size and a color slot, and
 * Render hands the object to CGEngineRenderer. Initialize must run before any object is rendered,
 * since both static tables start out null.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

// is positioning by integer position on board
public class CGTutorialObject {
	
	public int	m_nType = -1;
	
	public float m_fX;
	public float m_fY;

	public float m_fWidth;
	public float m_fHeight;
	
	// color -- not value
	public int m_nColorId = 0;
	
	/**
	 * Shared by all instances: COLORS_NUMBER rows of red, green and blue in the 0 to 1 range,
	 * selected by m_nColorId.
	 */
	static float[][] m_colours = null;
	
	public final static int COLORS_COMPONENTS 	= 3;
	public final static int COLORS_NUMBER 		= 5;
	
	public final static int ID_ARROW_1				= 0;
	public final static int ID_ARROW_2_A			= 1;
	public final static int ID_ARROW_2_B			= 2;
	public final static int ID_EQUAL				= 3;
	public final static int ID_NUMBER_FILL			= 4;
	public final static int ID_NUMBER_2			= 5;
	public final static int ID_NUMBER_4			= 6;
	public final static int ID_NUMBER_8			= 7;
	public final static int ID_NUMBER_2048			= 8;
	public final static int ID_PLUS				= 9;
	public final static int ID_TEXT_BACKGROUND	= 10;
	/**
	 * Count of object types, which also sizes m_Textures.
	 */
	public final static int ID_LAST				= 11;
	
	static CGTexture[] m_Textures = null;
	
	// Construction.

	public CGTutorialObject(int nType, float x, float y, float width, float height) 
	{
		Init(nType, x, y, width, height);
	}
	
	public static void Initialize() 
	{
		// Indexed by the ID_ constants, so a new type needs an entry here and a raised ID_LAST.
		m_Textures = new CGTexture[ID_LAST];
		
		m_Textures[ID_ARROW_1]				= TextureManager.AddTexture("/gameplay/tutorial/arrow_1.png");
		m_Textures[ID_ARROW_2_A]			= TextureManager.AddTexture("/gameplay/tutorial/arrow_2_a.png");
		m_Textures[ID_ARROW_2_B]			= TextureManager.AddTexture("/gameplay/tutorial/arrow_2_b.png");
		m_Textures[ID_EQUAL]				= TextureManager.AddTexture("/gameplay/tutorial/equal.png");
		m_Textures[ID_NUMBER_FILL]			= TextureManager.AddTexture("/gameplay/tutorial/fill.png");
		m_Textures[ID_NUMBER_2]				= TextureManager.AddTexture("/gameplay/jewel/jewel_01_01.png");
		m_Textures[ID_NUMBER_4]				= TextureManager.AddTexture("/gameplay/jewel/jewel_02_01.png");
		m_Textures[ID_NUMBER_8]				= TextureManager.AddTexture("/gameplay/jewel/jewel_03_01.png");
		m_Textures[ID_NUMBER_2048]			= TextureManager.AddTexture("/gameplay/jewel/jewel_11_01.png");
		m_Textures[ID_PLUS]					= TextureManager.AddTexture("/gameplay/tutorial/plus.png");
		m_Textures[ID_TEXT_BACKGROUND]		= TextureManager.AddTexture("/gameplay/tutorial/text_bg.png");

		m_colours = new float[COLORS_NUMBER][COLORS_COMPONENTS];
		
		// empty
		m_colours[0][0] = 1.0f;
		m_colours[0][1] = 1.0f;
		m_colours[0][2] = 1.0f;
		
		// fill 1st color
		m_colours[1][0] = 1.0f;
		m_colours[1][1] = 0.93333334f;
		m_colours[1][2] = 0.007843138f;
		
		// fill 2nd color
		m_colours[2][0] = 0.5921569f;
		m_colours[2][1] = 0.7882353f;
		m_colours[2][2] = 0.07058824f;
		
		// fill 3rd color
		m_colours[3][0] = 0.24705882f;
		m_colours[3][1] = 0.42352942f;
		m_colours[3][2] = 0.20784314f;
		
		// fill 4th color
		m_colours[4][0] = 0.9882353f;
		m_colours[4][1] = 0.34509805f;
		m_colours[4][2] = 0.011764706f;
	}
		
	public void Init(int nType, float x, float y, float width, float height)
	{
		m_nType = nType;

		// Cell index to pixel centre: with m_fSize 100 and x 2 the result is 200 + 50 = 250. The
		// value is fixed when Init runs, so a later change to CGBoard.m_fSize does not move
		// existing objects.
		m_fX 		= CGBoard.m_fSize * 	x		+ CGBoard.m_fSize / 2.0f;
		m_fY 		= CGBoard.m_fSize * 	y		+ CGBoard.m_fSize / 2.0f;
		// Width and height are given in cells, so 1.0 spans exactly one cell.
		m_fWidth  	= CGBoard.m_fSize * width;
		m_fHeight 	= CGBoard.m_fSize * height;
		
		// Every non-jewel type keeps slot 0, the first row of m_colours.
		m_nColorId 	= 0;
		
		if ( m_nType == ID_NUMBER_2 || 
			 m_nType == ID_NUMBER_4 ||
			 m_nType == ID_NUMBER_8 ||
			 m_nType == ID_NUMBER_2048 )
		{
			// Maps the four jewel types onto rows 1 to 4: ID_NUMBER_2 (5) gives 5 - 5 + 1 = 1, and
			// ID_NUMBER_2048 (8) gives 4.
			m_nColorId = ( m_nType - ID_NUMBER_2 + 1 );
		}
	}
	
	// Methods
	
	public void Render()
	{
		CGEngineRenderer.RenderTutorialObject(this);
	}
}
