/*
 * Holds the 8x8 board and the game rules. tick advances one frame from the canvas thread and
 * keyPressed applies key events; these, newGame and hide are synchronized on this object, so a
 * frame and a key never interleave. gameMode -1 reveals a new board, 0 plays, and -100 counts
 * frames after an ending before switching to -22. During play gameTime drains each frame, clearing
 * lines refills it, reaching NextLevelScore loads the next level, and running out of time or moves
 * ends the game.
 */
package norsarix;

import game.GameCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import util.Const;

/**
 * <p>Title: 游戏规则控制类，GameView 按这里的状态绘制</p>
 *
 */
public class GameControl {
	GameCanvas GC;
	public Const ct;
	public GameView view;
	Random random = new Random();
	/**
	 * 8x8 地图，rect[列][行]；sRect 是光标
	 */
	public Rect[][] rect = new Rect[8][8];
	public Rect sRect = new Rect();
	/**
	 * 时间栏上的星星 {x, y, 是否显示}
	 */
	public int[][] star = new int[6][3];
	public int gameMode, gameState, gameOver, count, gobackTime, subMenuIndex;
	/**
	 * gameTime is both countdown and level progress: it starts at half of NextLevelScore (192 for
	 * 384), loses 1 per played frame and gains 16 per cleared cell.
	 */
	public int gameTime, NextLevelScore = 384, completeScore, levelScore, level;
	public int startEnd, rdn, s_count, sx, sy, TempScore;
	public int direction, lastx, lasty, dxy, nextRect_l, nextRect_h;
	public boolean pause, paintStar;
	/**
	 * 已揭示的格子数，无操作的帧数，星星剩余的帧数
	 */
	int reveal, idle, starTime;
	boolean levelUp, settled;

	public GameControl(GameCanvas GC, Const ct) {
		this.GC = GC;
		this.ct = ct;
		view = new GameView(this);
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				rect[i][j] = new Rect();
			}
		}
	}

	/**
	 * 开始新游戏：第一关，零分
	 */
	public synchronized void newGame() {
		level = 1;
		levelScore = 0;
		gameOver = 0;
		gameState = 0;
		pause = false;
		count = 0;
		gobackTime = 0;
		view.ImageInit();
		view.levelDomain();
		view.gameover = Const.cImage("/gameover");
		newBoard();
	}

	/**
	 * 新地图：没有三连，至少有一步可走，然后逐个揭示
	 */
	void newBoard() {
		// Each cell is re-rolled until lineAt finds no run of three through it among the types
		// around it at that moment; the whole board is rolled again if findMove then finds no swap
		// that makes a line.
		do {
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					Rect r = rect[i][j];
					r.visible = r.state = r.currentFrame = r.totalFrame = 0;
					do {
						r.type = random.nextInt(7) + 1;
					} while (lineAt(i, j));
				}
			}
		} while (!findMove());
		gameTime = NextLevelScore / 2;
		levelUp = paintStar = settled = false;
		sRect.state = direction = dxy = reveal = 0;
		rdn = random.nextInt(3) + 1;
		startEnd = 1;
		gameMode = -1;
	}

	/**
	 * 每帧由 GameCanvas 的线程调用
	 */
	public synchronized void tick() {
		// With the pre-decrement the stars clear on the frame starTime reaches 0, six frames after
		// clear sets it.
		if (starTime > 0 && --starTime == 0) {
			for (int i = 0; i < 6; i++) {
				star[i][2] = 0;
			}
		}
		switch (gameMode) {
		case -1:
			// rdn 为 2 时按行揭示，1 和 3 时按列揭示
			for (int k = 0; k < 4 && reveal < 64; k++, reveal++) {
				if (rdn == 2) {
					rect[reveal % 8][reveal / 8].visible = 1;
				} else {
					rect[reveal / 8][reveal % 8].visible = 1;
				}
			}
			if (reveal == 64) {
				startEnd = 2;
				gameMode = 0;
			}
			break;
		case -100:
			// gameMode becomes -22 on the frame count reaches 26.
			if (++count > 25) {
				gameMode = -22;
			}
			break;
		case 0:
			if (gameState == 0 && !pause) {
				play();
			}
			break;
		}
	}

	void play() {
		if (levelUp) {
			// paintLevelUp 把 s_count 数到 -60 后进入下一关
			if (s_count <= -60) {
				// The level stops at 3, so later level changes only load a new board.
				if (level < 3) {
					level++;
				}
				view.levelDomain();
				newBoard();
			}
			return;
		}
		// Tested before the decrement, so gameTime exactly at NextLevelScore passes the level.
		if (gameTime >= NextLevelScore) {
			levelUp = true;
			paintStar = false;
			s_count = 0;
			return;
		}
		if (--gameTime <= 0) {
			end(-1);
			return;
		}
		// States 2 and 3 slide the pieces 7 pixels a frame, and the types swap only after a full
		// cell width; state 3 is the slide back.
		if (sRect.state >= 2) {
			dxy += 7;
			if (dxy < view.Rect_w) {
				return;
			}
			swap(sRect.objx, sRect.objy, lastx, lasty);
			dxy = 0;
			// 没有三连时 state 为 3，再换回来
			if (sRect.state == 2 && !lineAt(sRect.objx, sRect.objy) && !lineAt(lastx, lasty)) {
				sRect.state = 3;
			} else {
				sRect.state = direction = 0;
			}
			return;
		}
		// Clearing repeats frame by frame until no line is left; settled then makes findMove run
		// once per quiet spell, and after 40 idle frames the hint cell starts to shine.
		if (clear()) {
			settled = false;
		} else if (!settled) {
			settled = true;
			idle = 0;
			if (!findMove()) {
				end(-2);
			}
		} else if (++idle >= 40) {
			rect[nextRect_l][nextRect_h].state = 1;
		}
	}

	void end(int over) {
		gameOver = over;
		gameMode = -100;
		count = 0;
	}

	void swap(int x, int y, int x2, int y2) {
		int t = rect[x][y].type;
		rect[x][y].type = rect[x2][y2].type;
		rect[x2][y2].type = t;
	}

	/**
	 * (x, y) 所在的行或列中有三个或更多相同的巧克力
	 */
	boolean lineAt(int x, int y) {
		return run(x, y, 1, 0) >= 3 || run(x, y, 0, 1) >= 3;
	}

	/**
	 * Counts the cell plus equal types stepping forward and back along (dx, dy) to the edge or a
	 * different type; types 5,5,5 at x 0 to 2 give run(1, 0, 1, 0) = 3.
	 */
	int run(int x, int y, int dx, int dy) {
		int n = 1, t = rect[x][y].type;
		for (int k = 1; x + k * dx < 8 && y + k * dy < 8 && rect[x + k * dx][y + k * dy].type == t; k++) {
			n++;
		}
		for (int k = 1; x - k * dx >= 0 && y - k * dy >= 0 && rect[x - k * dx][y - k * dy].type == t; k++) {
			n++;
		}
		return n;
	}

	/**
	 * 找一个交换后能消除的巧克力，放在 nextRect_l, nextRect_h
	 */
	boolean findMove() {
		// Trying the right and lower neighbour covers each adjacent pair once, and each trial swap
		// is undone, so the board ends unchanged; the first hit found is kept as the hint.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				for (int d = 0; d < 2; d++) {
					int x2 = x + 1 - d, y2 = y + d;
					if (x2 > 7 || y2 > 7) {
						continue;
					}
					swap(x, y, x2, y2);
					boolean move = lineAt(x, y) || lineAt(x2, y2);
					swap(x, y, x2, y2);
					if (move) {
						nextRect_l = x;
						nextRect_h = y;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 消除所有三连，上面的下落，顶上补新的；没有可消除的返回 false
	 */
	boolean clear() {
		// All lines are marked before anything moves, so crossing lines both vanish; then each
		// column packs downward from row 7. If rows 5 to 7 are marked, rows 0 to 4 move to 3 to 7
		// and rows 0 to 2 get random types.
		boolean[][] gone = new boolean[8][8];
		int n = 0;
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (gone[x][y] = lineAt(x, y)) {
					n++;
					sx = 21 + x * view.Rect_w;
					sy = 55 + y * view.Rect_h;
				}
			}
		}
		if (n == 0) {
			return false;
		}
		for (int x = 0; x < 8; x++) {
			int to = 7;
			for (int y = 7; y >= 0; y--) {
				if (!gone[x][y]) {
					rect[x][to--].type = rect[x][y].type;
				}
			}
			while (to >= 0) {
				rect[x][to--].type = random.nextInt(7) + 1;
			}
		}
		// Each removed cell scores 10 and adds 16 time; one line of three gives 30 points and 48
		// time.
		TempScore = n * 10;
		levelScore += TempScore;
		gameTime += n * 16;
		paintStar = true;
		s_count = 0;
		for (int i = 0; i < 6; i++) {
			star[i][0] = 61 + random.nextInt(90);
			star[i][1] = Const.h - 28;
			star[i][2] = 1;
		}
		starTime = 6;
		return true;
	}

	/**
	 * GameCanvas 的按键；action 为游戏动作，左软键时为 0
	 */
	public synchronized void keyPressed(int keyCode, int action) {
		if (gameMode != 0) {
			return;
		}
		// In the -3 state set by hide, any key resumes play.
		if (gameState == -3) {
			gameState = 0;
			pause = false;
		} else if (gameState == -2) {
			menu(action);
		} else if (keyCode == Const.leftSoft) {
			gameState = -2;
			subMenuIndex = 0;
			view.SubMenu(0);
		} else if (!levelUp && sRect.state < 2) {
			Rect r = rect[sRect.objx][sRect.objy];
			if (action == Canvas.FIRE) {
				// FIRE toggles both the cursor and the cell under it between 0 and 1 and restarts
				// the cell's animation.
				sRect.state = r.state = 1 - sRect.state;
				r.currentFrame = 0;
				return;
			}
			// 1 向下，2 向上，3 向右，4 向左：选中的巧克力按方向键的方向移动
			int d = action == Canvas.DOWN ? 1 : action == Canvas.UP ? 2 : action == Canvas.RIGHT ? 3 : action == Canvas.LEFT ? 4 : 0;
			int x = sRect.objx + (d == 3 ? 1 : d == 4 ? -1 : 0), y = sRect.objy + (d == 1 ? 1 : d == 2 ? -1 : 0);
			// A non-arrow key or a move off the board leaves the selection as it is.
			if (d == 0 || x < 0 || x > 7 || y < 0 || y > 7) {
				return;
			}
			if (sRect.state == 0) {
				sRect.objx = x;
				sRect.objy = y;
				return;
			}
			r.state = r.currentFrame = 0;
			// Both the selected cell and the hint cell stop shining, and settled false makes play
			// look for moves again after the swap.
			rect[nextRect_l][nextRect_h].state = rect[nextRect_l][nextRect_h].currentFrame = 0;
			direction = d;
			lastx = x;
			lasty = y;
			dxy = 0;
			sRect.state = 2;
			settled = false;
		}
	}

	/**
	 * 暂停菜单：继续，新游戏，主菜单
	 */
	void menu(int action) {
		if (action == Canvas.UP && subMenuIndex > 0) {
			subMenuIndex--;
		} else if (action == Canvas.DOWN && subMenuIndex < ct.mainmenu.length - 1) {
			subMenuIndex++;
		} else if (action == Canvas.FIRE) {
			gameState = 0;
			view.SubMenu(1);
			if (subMenuIndex == 1) {
				newGame();
			} else if (subMenuIndex == 2) {
				leave();
				GC.setMainMenu();
			}
		}
	}

	/**
	 * GameCanvas 被隐藏时暂停
	 */
	public synchronized void hide() {
		// Only active, unpaused play is paused; the reveal and the end count keep running.
		if (gameMode == 0 && gameState == 0) {
			gameState = -3;
		}
	}

	void leave() {
		view.releaseImageInit();
		view.GameImageRelease();
	}

	/**
	 * 游戏结束：记下得分，释放图片，回到菜单并显示发表分数的表格
	 */
	public void goBackBuyMode() {
		// The score goes to the canvas's SaveForm before the screens change, where PlayTest reads
		// it.
		GC.sv.score = levelScore;
		leave();
		GC.setMainMenu();
		GC.midlet.goSubmitForm(null);
	}
}
