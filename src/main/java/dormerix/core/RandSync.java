/*
 * Wraps one shared java.util.Random. SetStartValue reseeds it so that the same seed replays the
 * same nextInt sequence, while Init replaces it with a fresh, unseeded generator.
 */
package dormerix.core;

import java.util.Random;

/**
 * The game's random numbers; one start value gives one sequence.
 */
public class RandSync
{
	private static Random m_Random = new Random();

	public static void Init()
	{
		m_Random = new Random();
	}

	public static void SetStartValue(int nValue)
	{
		m_Random.setSeed(nValue);
	}

	/**
	 * A number from 0 to n-1.
	 */
	public static int nextInt(int n)
	{
		// n must be positive, because Random.nextInt throws for n <= 0.
		return m_Random.nextInt(n);
	}
}
