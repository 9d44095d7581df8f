package norsarix;

/**
 * <p>Title: 地图格子，也用作光标</p>
 *
 */
public class Rect {
	/**
	 * 巧克力种类 1..7，已揭示时 visible 为 1，闪耀时 state 为 1
	 */
	public int type, visible, state, currentFrame, totalFrame;
	/**
	 * 光标所在的列和行
	 */
	public int objx, objy;
}
