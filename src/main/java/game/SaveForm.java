/*
 * Shows the five names and scores held on the GameMIDlet and reads or writes the one score record
 * in the store named by Const.gameName. The whole table is stored as a single UTF-8 string, and
 * getRecords leaves gameData null when the store is empty or an error occurs.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import util.Const;

/**
 * <p>Title: 得分排行榜界面，并读写得分记录</p>
 *
 */
public class SaveForm extends Canvas implements CommandListener {
	/**
	 * 记录存储中的得分记录，没有记录时为 null
	 */
	public static String gameData;
	/**
	 * 刚结束的游戏的得分
	 */
	public int score;
	GameMIDlet midlet;

	public SaveForm(GameMIDlet midlet) {
		this.midlet = midlet;
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * 从记录存储读入得分记录到 gameData
	 */
	public static void getRecords() {
		gameData = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(Const.gameName, true);
			if (rs.getNumRecords() > 0) {
				// Record IDs start at 1, so the first record added is read back with ID 1.
				gameData = new String(rs.getRecord(1), "UTF-8");
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * 把得分记录写入记录存储
	 */
	static void setRecords(String data) {
		try {
			RecordStore rs = RecordStore.openRecordStore(Const.gameName, true);
			byte[] b = data.getBytes("UTF-8");
			// Overwriting record 1 once it exists keeps the store at one record instead of adding
			// one per save.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, b, 0, b.length);
			} else {
				rs.addRecord(b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		GameCanvas.w18.drawString(g, "Top 5", getWidth() / 2, 4, 17);
		for (int i = 0; i < 5; i++) {
			// The height is split into sixths, with the title in the top band and rank i+1 in band
			// i+1; at height 320 rank 1 sits at y 57, name left-aligned at x 10, score
			// right-aligned 10 pixels from the edge.
			int y = (i + 1) * getHeight() / 6 + 4;
			GameCanvas.y18.drawString(g, (i + 1) + ". " + midlet.Gname[i], 10, y, 20);
			GameCanvas.y18.drawString(g, "" + midlet.Gscore[i], getWidth() - 10, y, 24);
		}
	}

	/**
	 * Back is the only command, so every command returns through goBack.
	 */
	public void commandAction(Command c, Displayable d) {
		midlet.goBack();
	}
}
