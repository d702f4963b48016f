/*
 * Chooses a move for the board by trying each of the four directions on a copy of the jewel grid.
 * For each direction, Step takes a fresh grid from CloneBoard and uses IsMovePossibleInDirection,
 * which relies on CheckMove, to see whether any jewel can shift. It then passes the copy to
 * ChangePos and ranks the outcome with CalculateScore. The grid is indexed [x][y], empty cells are
 * null, and up means y - 1.
 */
package dormerix.project_gameplay;

/**
 * Picks a move for m_Board, as one of the CGBoard.MOVE_ directions.
 */
public class CGAI {
	CGBoard m_Board = null;

	public CGAI(CGBoard board) {
		m_Board = board;
	}

	/**
	 * Tries up, right, left, down on a fresh CloneBoard() result each time. Returns MOVE_NONE when no
	 * direction is possible. A move scoring 0 is still taken if it comes first, and on a tie the
	 * earlier direction wins because the comparison is strict.
	 */
	public int Step() {
		int score = 0;
		int move = CGBoard.MOVE_NONE;
		int tmpScore;
		CGJewel[][] board;

		// Try up
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(CGBoard.MOVE_UP, board)) {
			m_Board.ChangePos(CGBoard.MOVE_UP, board);
			tmpScore = CalculateScore(CGBoard.MOVE_UP, board);

			if (tmpScore > score) {
				score = tmpScore;
				move = CGBoard.MOVE_UP;
			}

			if (move == CGBoard.MOVE_NONE)
				move = CGBoard.MOVE_UP;
		}

		// Try right
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(CGBoard.MOVE_RIGHT, board)) {
			m_Board.ChangePos(CGBoard.MOVE_RIGHT, board);
			tmpScore = CalculateScore(CGBoard.MOVE_RIGHT, board);

			if (tmpScore > score) {
				score = tmpScore;
				move = CGBoard.MOVE_RIGHT;
			}

			if (move == CGBoard.MOVE_NONE)
				move = CGBoard.MOVE_RIGHT;
		}

		// Try left
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(CGBoard.MOVE_LEFT, board)) {
			m_Board.ChangePos(CGBoard.MOVE_LEFT, board);
			tmpScore = CalculateScore(CGBoard.MOVE_LEFT, board);

			if (tmpScore > score) {
				score = tmpScore;
				move = CGBoard.MOVE_LEFT;
			}

			if (move == CGBoard.MOVE_NONE)
				move = CGBoard.MOVE_LEFT;
		}

		// Try down
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(CGBoard.MOVE_DOWN, board)) {
			m_Board.ChangePos(CGBoard.MOVE_DOWN, board);
			tmpScore = CalculateScore(CGBoard.MOVE_DOWN, board);

			// Nothing is compared after this branch, so score is not updated here.
			if (tmpScore > score) {
				move = CGBoard.MOVE_DOWN;
			}

			if (move == CGBoard.MOVE_NONE)
				move = CGBoard.MOVE_DOWN;
		}

		return move;
	}

	/**
	 * Sums 2 to the power (m_nNewType + 2) over cells whose type changed after ChangePos. A cell
	 * becoming type 1 adds 8, and one becoming type 3 adds 32; an unchanged grid scores 0.
	 */
	protected int CalculateScore(int direction, CGJewel[][] board) {
		int score = 0;
		for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
			for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
				if (board[x][y] != null
						&& board[x][y].m_nType != board[x][y].m_nNewType) {
					score += (int) Math.pow(2, board[x][y].m_nNewType + 2);
				}
			}
		}

		return score;
	}

	/**
	 * Returns true at the first cell where CheckMove succeeds and false if none does or the
	 * direction matches no branch. The bounds test skips cells without a neighbour that way, such
	 * as column 0 for left, so CheckMove never indexes outside the grid.
	 */
	protected boolean IsMovePossibleInDirection(int direction,
			CGJewel[][] board) {
		boolean returnValue = false;

		if (direction == CGBoard.MOVE_LEFT) {
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					if (x > 0) {
						returnValue = CheckMove(x, y, -1, 0, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		} else if (direction == CGBoard.MOVE_RIGHT) {
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					if (x < CGBoard.BOARD_MAX_WIDTH - 1) {
						returnValue = CheckMove(x, y, 1, 0, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		} else if (direction == CGBoard.MOVE_UP) {
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					if (y > 0) {
						returnValue = CheckMove(x, y, 0, -1, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		} else if (direction == CGBoard.MOVE_DOWN) {
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					if (y < CGBoard.BOARD_MAX_HEIGHT - 1) {
						returnValue = CheckMove(x, y, 0, 1, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		}

		return returnValue;
	}

	protected boolean CheckMove(int x, int y, int shiftX, int shiftY,
			CGJewel[][] board) {
		// A non-empty cell can move when its target is empty or holds the same type, so two equal
		// adjacent jewels count as a move even on a full grid.
		return (board[x][y] != null && (board[x + shiftX][y + shiftY] == null || board[x][y].m_nType == board[x
				+ shiftX][y + shiftY].m_nType));
	}

}
