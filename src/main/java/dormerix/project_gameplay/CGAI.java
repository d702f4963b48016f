package dormerix.project_gameplay;

/**
 * Picks a move for m_Board. Directions are bit values: 1 left, 2 right, 4 up, 8 down.
 */
public class CGAI {
	CGBoard m_Board = null;

	public CGAI(CGBoard board) {
		m_Board = board;
	}

	/**
	 * Tries up, right, left, down on a fresh CloneBoard() result each time. Returns 0 when no
	 * direction is possible. A move scoring 0 is still taken if it comes first, and on a tie the
	 * earlier direction wins because the comparison is strict.
	 */
	public int Step() {
		int score = 0;
		int move = 0;
		int tmpScore;
		CGJewel[][] board;

		// Try up
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(4, board)) {
			m_Board.ChangePos(4, board);
			tmpScore = CalculateScore(4, board);

			if (tmpScore > score) {
				score = tmpScore;
				move = 4;
			}

			if (move == 0)
				move = 4;
		}

		// Try right
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(2, board)) {
			m_Board.ChangePos(2, board);
			tmpScore = CalculateScore(2, board);

			if (tmpScore > score) {
				score = tmpScore;
				move = 2;
			}

			if (move == 0)
				move = 2;
		}

		// Try left
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(1, board)) {
			m_Board.ChangePos(1, board);
			tmpScore = CalculateScore(1, board);

			if (tmpScore > score) {
				score = tmpScore;
				move = 1;
			}

			if (move == 0)
				move = 1;
		}

		// Try down
		board = m_Board.CloneBoard();
		if (IsMovePossibleInDirection(8, board)) {
			m_Board.ChangePos(8, board);
			tmpScore = CalculateScore(8, board);

			if (tmpScore > score) {
				move = 8;
			}

			if (move == 0)
				move = 8;
		}

		return move;
	}

	protected int CalculateScore(int direction, CGJewel[][] board) {
		int score = 0;
		for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
			for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
				if (board[x][y] != null
						&& board[x][y].m_nType != board[x][y].m_nNewType) {
					// Each jewel whose type changes adds 2^(newType+2). Example: newType 1 adds 8.
					score += (int) Math.pow(2, board[x][y].m_nNewType + 2);
				}
			}
		}

		return score;
	}

	protected boolean IsMovePossibleInDirection(int direction,
			CGJewel[][] board) {
		boolean returnValue = false;

		if (direction == 1) { // LEFT
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					// Edge cells are skipped so that x+shiftX and y+shiftY stay inside the board.
					if (x > 0) {
						returnValue = CheckMove(x, y, -1, 0, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		} else if (direction == 2) { // RIGHT
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					if (x < CGBoard.BOARD_MAX_WIDTH - 1) {
						returnValue = CheckMove(x, y, 1, 0, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		} else if (direction == 4) { // UP
			for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++) {
				for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++) {
					if (y > 0) {
						returnValue = CheckMove(x, y, 0, -1, board);
						if (returnValue)
							return returnValue;
					}
				}
			}
		} else if (direction == 8) { // DOWN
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
		// Possible when the source cell is occupied and the target is empty or holds the same
		// type.
		return (board[x][y] != null && (board[x + shiftX][y + shiftY] == null || board[x][y].m_nType == board[x
				+ shiftX][y + shiftY].m_nType));
	}

}
