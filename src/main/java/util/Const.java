/*
 * Holds, as statics shared by every class, the screen size, left soft key code and record store
 * name, set through setAdapter and setGameName, plus each instance's current menu strings. Only
 * the adapter name S3 sets the screen and key; any other leaves them as they were, zero unless set
 * before.
 */
package util;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * <p>Title: 游戏常量类：屏幕尺寸、软键、记录名、菜单</p>
 *
 */
public class Const {
	/**
	 * 屏幕宽度和高度
	 */
	public static int w, h;
	/**
	 * 左软键的键值
	 */
	public static int leftSoft;
	/**
	 * 记录存储的名字
	 */
	public static String gameName;
	/**
	 * 当前菜单的选项
	 */
	public String[] mainmenu;

	public void setGameName(String name) {
		gameName = name;
	}

	/**
	 * 按机型设置屏幕和软键，S3 是 240x320 的屏幕
	 */
	public void setAdapter(String adapter) {
		if (adapter.equals("S3")) {
			w = 240;
			h = 320;
			leftSoft = -6;
		}
	}

	/**
	 * 读入图片 path.png，找不到时为 null
	 */
	public static Image cImage(String path) {
		try {
			return Image.createImage(path + ".png");
		} catch (IOException e) {
			System.out.println(path + ": " + e);
			return null;
		}
	}

	/**
	 * 3 是暂停菜单，其他是主菜单
	 */
	public void setMenu(int menu) {
		if (menu == 3) {
			mainmenu = new String[] {"Continue", "New game", "Main menu"};
		} else {
			mainmenu = new String[] {"Start", "Top 5", "Exit"};
		}
	}
}
