/*
 * Plays scripted boards in the running emulator to check the reveal, a scoring swap, a swap that
 * slides back, a cascade, the level change and both ways a game ends.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest extends EmulatorTest {
	@Test
	public void aGameIsRevealedScoresAndEndsInTheSubmitForm() throws Exception {
		play(MOVES);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				assertEquals(1, gc.rect[x][y].visible);
			}
		}
		assertEquals(2, gc.startEnd);
		// Row 0 is 5,5,3,5, so swapping the 3 right makes 5,5,5 and at least 30 points.
		swap(2, 0, RIGHT);
		assertEquals(3, gc.direction);
		assertEquals(3, gc.lastx);
		waitFor(() -> gc.levelScore >= 30);
		synchronized (gc) {
			// With gameTime 1 the next played frame ends the game with gameOver -1.
			gc.gameTime = 1;
		}
		waitFor(() -> m.display.getCurrent() instanceof SubmitForm);
		assertEquals(-1, gc.gameOver);
		assertEquals(gc.levelScore, m.GC.sv.score);
	}

	@Test
	public void aSwapAtTheEdgeDoesNothingAndOneWithNoLineSwapsBack() throws Exception {
		play(MOVES);
		// Column 7 has no right neighbour, so the selection stays and no swap starts.
		swap(7, 3, RIGHT);
		assertEquals(0, gc.direction);
		assertEquals(1, gc.sRect.state);
		key(FIRE);
		// The 3 at (4, 4) and the 6 below make no line, so the pair slides back to its types and
		// no points.
		swap(4, 4, DOWN);
		assertEquals(1, gc.direction);
		assertEquals(5, gc.lasty);
		waitFor(() -> gc.sRect.state == 3);
		waitFor(() -> gc.sRect.state == 0);
		assertEquals(3, gc.rect[4][4].type);
		assertEquals(6, gc.rect[4][5].type);
		assertEquals(0, gc.levelScore);
	}

	@Test
	public void aCascadeRefillsTheBoardWithNoLineLeft() throws Exception {
		String[] rows = MOVES.clone();
		rows[6] = "53312345";
		rows[7] = "34445671";
		play(rows);
		// The line in row 7 goes, columns 1 to 3 fall and make a second line of 3s.
		waitFor(() -> gc.levelScore >= 60 && !hasLine());
	}

	/**
	 * Scanning right and down from each cell finds every run of three, and each type is also
	 * checked to lie in 1 to 7.
	 */
	static boolean hasLine() {
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				int t = gc.rect[x][y].type;
				assertTrue(t >= 1 && t <= 7);
				if (x < 6 && gc.rect[x + 1][y].type == t && gc.rect[x + 2][y].type == t
						|| y < 6 && gc.rect[x][y + 1].type == t && gc.rect[x][y + 2].type == t) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void reachingTheNextLevelScoreLoadsLevelTwo() throws Exception {
		play(MOVES);
		synchronized (gc) {
			// The test waits for the next board's reveal, whose time bar restarts at half.
			gc.gameTime = gc.NextLevelScore;
		}
		waitFor(() -> gc.gameMode == -1);
		assertEquals(2, gc.level);
		assertEquals(gc.NextLevelScore / 2, gc.gameTime);
	}

	@Test
	public void noMoveLeftEndsTheGame() throws Exception {
		// NO_MOVE has no swap that makes a line, so the first quiet frame ends the game with -2.
		play(NO_MOVE);
		waitFor(() -> gc.gameOver == -2 && gc.gameMode == -100);
	}
}
