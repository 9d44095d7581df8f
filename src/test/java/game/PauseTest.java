/*
 * Checks that the soft-key menu freezes the time bar, that Continue resumes it, that its last item
 * returns to the main menu, and that hiding the canvas pauses play until any key.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest extends EmulatorTest {
	@Test
	public void theSoftKeyMenuStopsTheTimeAndContinueResumes() throws Exception {
		play(MOVES);
		key(SOFT1);
		assertEquals(-2, gc.gameState);
		assertArrayEquals(new String[] {"Continue", "New game", "Main menu"}, gc.ct.mainmenu);
		int time = gc.gameTime;
		// 300 ms spans several 80 ms frames, so an unchanged gameTime shows the countdown stopped.
		Thread.sleep(300);
		assertEquals(time, gc.gameTime);
		key(DOWN);
		key(UP);
		key(FIRE);
		assertEquals(0, gc.gameState);
		assertEquals(5, gc.rect[0][0].type);
		waitFor(() -> gc.gameTime < time);
		// Main menu leaves the game for the main menu's own items.
		key(SOFT1);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		assertNull(m.GC.game);
		assertArrayEquals(new String[] {"Start", "Top 5", "Exit"}, m.GC.ct.mainmenu);
	}

	@Test
	public void hidingTheCanvasShowsPauseUntilAKey() throws Exception {
		play(MOVES);
		// Another screen takes the display, as an incoming call would.
		m.display.setCurrent(m.GC.sv);
		waitFor(() -> gc.gameState == -3);
		m.display.setCurrent(m.GC);
		waitFor(() -> gc.pause);
		int time = gc.gameTime;
		Thread.sleep(300);
		assertEquals(time, gc.gameTime);
		// LEFT is used to show that any key, not only FIRE, resumes.
		key(LEFT);
		assertEquals(0, gc.gameState);
		assertFalse(gc.pause);
	}
}
