package game;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import norsarix.GameControl;

/**
 * Starts game.GameMIDlet in MicroEmulator's Headless mode, once per test JVM.
 */
public abstract class EmulatorTest {
	static GameMIDlet m;
	static GameControl gc;

	@BeforeClass
	public static void start() {
		if (m == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "game.GameMIDlet"});
			m = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
			gc = m.GC.gc;
		}
	}

	/** Presses a key on the canvas, as the emulator does. */
	static void key(int keyCode) {
		m.GC.keyPressed(keyCode);
	}

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6;

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		org.junit.Assert.assertTrue(done.getAsBoolean());
	}

	/** A board with no line and no move, and one with a move at each end of rows 0 and 7. */
	static final String[] NO_MOVE = {"12345671", "45671234", "71234567", "34567123", "67123456", "23456712", "56712345", "12345671"},
			MOVES = {"55355671", "45671234", "71234567", "34567123", "67123456", "23456712", "56712345", "55355671"};

	/** Starts a game from the main menu and reveals the board given as one string of types a row. */
	static void play(String... rows) throws InterruptedException {
		m.goBack();
		key(FIRE);
		synchronized (gc) {
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					gc.rect[x][y].type = rows[y].charAt(x) - '0';
				}
			}
			gc.gameTime = 150;
		}
		waitFor(() -> gc.gameMode == 0);
	}

	/** Selects the piece at (x, y) and presses the arrow. */
	static void swap(int x, int y, int arrow) {
		synchronized (gc) {
			gc.sRect.objx = x;
			gc.sRect.objy = y;
		}
		key(FIRE);
		key(arrow);
	}

	static boolean shown(Object screen) {
		return m.display.getCurrent() == screen;
	}
}
