/*
 * Keeps the level's score and elapsed time in static fields, with the score also held as text for
 * display.
 */
package dormerix.project_gameplay;

// --------------------------------------------------------------------------
// CLASS CGLevelStats
// --------------------------------------------------------------------------

public class CGLevelStats{

	public static String m_ScoreString;

	public static int m_nScore;
	public static int m_nTimeStatsInMs;

    public static void Reset() {

	  m_nTimeStatsInMs = 0;
      m_nScore = 0;
      m_ScoreString = "0";
    }

    public static void AddScore(int nAmount)
    {
      m_nScore +=nAmount;
      // The text is rebuilt on each change made through this class so it matches m_nScore.
      m_ScoreString = ""+m_nScore;
    }

    public static void SetScore(int nValue)
    {
      m_nScore = nValue;
      m_ScoreString = ""+m_nScore;
    }

}
