package game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends EmulatorTest {
	@Test
	public void opensAtMainMenuAndExitEndsTheMidlet() throws Exception {
		waitFor(() -> shown(m.GC));
		assertArrayEquals(new String[] {"Start", "Top 5", "Exit"}, m.GC.ct.mainmenu);
		// The record store is empty: the table keeps A to E with 0.
		assertArrayEquals(new String[] {"A", "B", "C", "D", "E"}, m.Gname);
		assertArrayEquals(new int[5], m.Gscore);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
	}
}
