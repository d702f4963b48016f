/*
 * Declares what the engine needs from a game: init and destroy, loading by file name in three
 * phases (start, step, end), updateLogic with the elapsed time and drawGamePlay each frame, and
 * handlers for input that no screen took.
 */
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * A game the engine runs: loading in steps, then logic and drawing each frame, and the input that
 * no screen took.
 */
public abstract class Game
{
	public abstract int init();

	public abstract void destroy();

	public abstract int startLoading(String fileName);

	public abstract int stepLoading(String fileName);

	public abstract int endLoading(String fileName);

	public abstract void updateLogic(long nDTime);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand touchCmd);

	public abstract void processKeyCommand(KeyCommand keyCmd);
}
