/*
 * Checks that submitted scores enter the top five in order and that startApp reads the stored
 * record back, including a record cut short.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreTest extends EmulatorTest {
	static void submit(int score, String name) {
		m.GC.sv.score = score;
		m.goSubmitForm(null);
		m.sf.name.setString(name);
		m.sf.commandAction(m.sf.ok, m.sf);
	}

	@Test
	public void aWinningScoreIsSubmittedInOrderAndReadBack() throws Exception {
		m.Gname = new String[] {"A", "B", "C", "D", "E"};
		m.Gscore = new int[] {50, 40, 30, 20, 10};
		submit(35, "Ann");
		waitFor(() -> shown(m.GC.sv));
		// Not above the fifth: the table stays as it was, the name is kept.
		submit(20, "Bob");
		// The arrays are wiped first, so the asserted values can only come from the record store.
		m.Gname = new String[5];
		m.Gscore = new int[5];
		m.startApp();
		assertArrayEquals(new String[] {"A", "B", "Ann", "C", "D"}, m.Gname);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, m.Gscore);
		assertEquals("Bob", m.newlyname);
	}

	@Test
	public void aDamagedRecordKeepsTheFieldsBeforeTheMissingMarker() throws Exception {
		m.Gname = new String[] {"A", "B", "C", "D", "E"};
		// The record stops after the third name with no score separator, so only the first two
		// names and scores are restored and the rest keep their values.
		SaveForm.setRecords("Ann@10/Bob*9~Cy");
		m.startApp();
		assertArrayEquals(new String[] {"Ann", "Bob", "C", "D", "E"}, m.Gname);
		assertEquals(9, m.Gscore[1]);
	}
}
