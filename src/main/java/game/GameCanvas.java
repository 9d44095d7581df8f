/*
 * Shows the main menu while no game thread runs and otherwise hands painting and keys to the
 * GameControl built in the constructor. FIRE on the first item starts a thread that ticks the game
 * and repaints about every 80 ms, and setMainMenu ends it by clearing the game field.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import norsarix.GameControl;
import util.Const;

/**
 * <p>Title: 游戏画布：主菜单，游戏线程和按键</p>
 *
 */
public class GameCanvas extends Canvas implements Runnable {
	public static GameFont w18 = new GameFont(0xFFFFFF), y18 = new GameFont(0xFFFF00);
	public GameMIDlet midlet;
	public Const ct;
	/**
	 * 得分排行榜界面
	 */
	public SaveForm sv;
	public GameControl gc;
	/**
	 * 游戏线程，游戏进行中时不为 null
	 */
	Thread game;
	/**
	 * 主菜单中选中的项
	 */
	int menuIndex;

	public GameCanvas(GameMIDlet midlet, Const ct) {
		this.midlet = midlet;
		this.ct = ct;
		sv = new SaveForm(midlet);
		gc = new GameControl(this, ct);
		ct.setMenu(0);
	}

	/**
	 * 回到主菜单并显示画布
	 */
	public void setMainMenu() {
		ct.setMenu(0);
		menuIndex = 0;
		game = null;
		midlet.display.setCurrent(this);
		repaint();
	}

	public void run() {
		// The loop runs only while this thread is still the one stored in game, so setting game to
		// null stops it after the current sleep, with no interrupt.
		while (game == Thread.currentThread()) {
			gc.tick();
			repaint();
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		if (game != null) {
			gc.view.paint(g);
			return;
		}
		g.setColor(0);
		g.fillRect(0, 0, Const.w, Const.h);
		// Items are 30 pixels apart and the selected one gets a bar and white text; menuIndex 1
		// puts the bar at y 140 and its text at 142.
		for (int i = 0; i < ct.mainmenu.length; i++) {
			if (i == menuIndex) {
				g.setColor(6958088);
				g.fillRect(60, 110 + i * 30, 120, 26);
				w18.drawString(g, ct.mainmenu[i], Const.w / 2, 112 + i * 30, 17);
			} else {
				y18.drawString(g, ct.mainmenu[i], Const.w / 2, 112 + i * 30, 17);
			}
		}
	}

	protected void keyPressed(int keyCode) {
		// The left soft key becomes action 0, so it never matches UP, DOWN or FIRE, and
		// GameControl tells it apart by keyCode.
		int action = keyCode == Const.leftSoft ? 0 : getGameAction(keyCode);
		if (game != null) {
			gc.keyPressed(keyCode, action);
			return;
		}
		if (action == UP && menuIndex > 0) {
			menuIndex--;
		} else if (action == DOWN && menuIndex < ct.mainmenu.length - 1) {
			menuIndex++;
		} else if (action == FIRE) {
			switch (menuIndex) {
			case 0:
				gc.newGame();
				// The field is set before start because run compares itself with it and would
				// return at once otherwise.
				game = new Thread(this);
				game.start();
				break;
			case 1:
				midlet.goBackSaveForm();
				break;
			case 2:
				midlet.close();
				break;
			}
		}
		repaint();
	}

	protected void hideNotify() {
		if (game != null) {
			// GameControl.hide decides whether play actually switches to paused.
			gc.hide();
		}
	}
}
