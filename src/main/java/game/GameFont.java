/*
 * Draws strings in one fixed colour with the large bold system font, setting both before each call
 * so earlier settings don't carry over.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <p>Title: 单色字体，用于菜单和暂停文字</p>
 *
 */
public class GameFont {
	int color;
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	public GameFont(int color) {
		this.color = color;
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.setColor(color);
		g.setFont(font);
		g.drawString(s, x, y, anchor);
	}
}
