/*
 * Draws the puzzle screen each frame from state held in a GameControl. paint chooses the layers
 * from gc.gameMode and gc.gameState: the background grid, the 8x8 pieces, the selection marker,
 * stars, a floating score, the bottom bar and any overlays. Several drawing methods also advance
 * counters in gc, namely s_count, gobackTime and the per-cell frame counters, and paintpause sets
 * gc.pause, so repainting is what drives these animations. Images come from ImageInit and, for
 * each level, from levelDomain, and paint expects both to have run. paintScore renders integers
 * from arrays of digit images.
 */
package norsarix;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Const;

/**
 *
 * <p>Title: 游戏界面绘制类</p>
 *
 */

public class GameView {
	GameCanvas GC;
	GameControl gc;
	/**
	 * 与地图宽度相等，是地图格子的宽度
	 */
	int Rect_w = 28;
	/**
	 * 与地图高度相等，是地图格子的高度
	 */
	int Rect_h = 28;
	/**
	 * 与图标宽度相等，是图标的宽度
	 */
	int rect_W = 10;
	/**
	 * 与图标高度相等，是图标的高度
	 */
	int rect_H = 10;
	public String[] text;
	/**
	 * i and j also serve as loop counters in paintRect, ImageInit, levelDomain and
	 * createScoreImage. px and py are the board origin set by paintGameContent, and RectPaint and
	 * paintSelect depend on them, so those two must run after it.
	 */
	int i, j, px, py, k, ct;
	public GameView() {

	}
/**
 * paint dereferences gc, so the no-argument constructor leaves a view that cannot be painted.
 */
public GameView(GameControl gc){
	this.gc=gc;
}

	/**
	 * 绘制游戏中界面
	 * @param g Graphics
	 */
	public void paint(Graphics g) {
		//show game interface
		System.out.println("gamemode =" + gc.gameMode);
		g.setClip(0, 0, Const.w, Const.h);

		// Mode -1 draws the board and bar only. Modes -100 and 0 add the game-over overlay and the
		// pause or sub-menu layer. Mode -22 draws nothing and only counts paints.
		switch (gc.gameMode) {
		case -1:
					paintGameContent(g);
					paintbar(g);

			            break;
		case -100:
		case 0:
		     		   paintGameContent(g);
		     		   paintbar(g);
		     		  if (gc.gameOver == -1 && gc.count >= 5) {
		     			  g.drawImage( gameover,Const.w/2,Const.h/2 , 3);
		     		  } 
		     		  switch(gc.gameState){
		     			case -3:
		     				paintpause(g);return;
		     			case -2:
		     				paintSubMenu(g);return;
		     		  }
		     		  
		     				break;
            	  case -22:
                      gc.gobackTime++;
                      // gobackTime grows by one per paint, so goBackBuyMode is first called on the
                      // 20th paint in this mode.
                      if (gc.gobackTime >= 20) {
                         gc.goBackBuyMode();
                      }
                      break;
         }
	}
/**
 * 游戏暂停界面
 * @param g Graphics
 */
public void paintpause(Graphics g){
	g.setColor(0);
	g.fillRect(0, Const.h/2-20+2, Const.w, 20);
	GameCanvas.w18.drawString(g, "PAUSE", Const.w/2, Const.h/2-20, 17);
	// The pause flag is raised the first time the pause banner is drawn, not when the pause state
	// is entered.
	if(gc.pause==false){
		gc.pause = true;
	}
}
/**
 * pause时的选项菜单
 * @param g Graphics
 */
	void paintSubMenu(Graphics g) {
		int mx = 5;
		// The block is anchored to the bottom of the screen, although rows step by 18 pixels
		// rather than 16. For example, with 4 items on a 320-pixel screen, my is 251 and the row
		// fills span from y 247 down to 319.
		int my = Const.h - 5 - gc.ct.mainmenu.length * 16;
		int height = 18;
		for (int i = 0; i < gc.ct.mainmenu.length; i++) {
			if (i == gc.subMenuIndex) {
				g.setColor(6958088);
				g.fillRect(0,my + i * height-4,100, height );
				GameCanvas.w18.drawString(g, gc.ct.mainmenu[i], mx,my + i * height-3, 20);
			} else {
				g.setColor(12885351);
				g.fillRect(0, my + i * height-4, 100, height );
				GameCanvas.y18.drawString(g, gc.ct.mainmenu[i], mx, my + i * height-3, 20);
			}
		}
	}

	void setCanIndex3(Graphics g) {
	}
/**
 * 绘制游戏中的分数，时间，和时间剩余状况的画面
 * @param g Graphics
 */
	void paintbar(Graphics g) {
	// The bar is hidden exactly when paintGameContent shows the level-up screen: in mode 0 once
	// gameTime reaches NextLevelScore, and in mode 1 once completeScore reaches 500. In every other
	// mode it is always drawn.
	if((gc.gameMode!=0||gc.gameTime<gc.NextLevelScore)&&(gc.completeScore<500||gc.gameMode!=1)){
		
	
		// show score
		g.drawImage(pbg, 0, Const.h - 2, 36);
		paintScore(g, s_score, 215, Const.h - 23, gc.levelScore, 3, 0, false);
		//paint time 
		g.setClip(59, Const.h - 17-6, gc.gameTime/4, 8);
		g.drawImage(time,  61, Const.h - 17-6, 20);
		g.setClip(0, 0, Const.w, Const.h);
		
		//绘制菱形时的判断
		  if(gc.gameTime<=gc.NextLevelScore){
			  g.drawImage( diamond, 62 + gc.gameTime/4, Const.h-30, 17);
			  
		  }else  g.drawImage( diamond, 158, Const.h -30, 17);
	}
	}

	/**
	 * 绘制游戏界面和游戏内容
	 * @param g Graphics
	 */
	void paintGameContent(Graphics g) {		
			paintMap(g);
            // Board origin in pixels, which RectPaint and paintSelect add to each cell's offset.
            px=5;
            py=55;
            // startEnd 1 reveals pieces one by one, by row when rdn is 2 and by column when rdn is
            // 1 or 3. startEnd 2 draws the full animated board. Any other value draws no pieces,
            // only the grid and the overlays.
            switch(gc.startEnd){
            case 1 :  switch(gc.rdn){
               case 2: paintRowOneByOne(g);break;//行
               case 1: case 3:  paintColOneByOne(g);//列
               }
	          				break;
            case 2://延方向出消
	           paintRect(g);
	           break;
            default : break;
            }
            paintStar(g);//时间上的星星
			paintSelect(g);//图标移动方式（上下左右中）
            //消除后的加号和惩罚分数上升
		if(gc.paintStar && gc.s_count>-40){
			g.drawImage( plus, gc.sx-30, gc.sy+gc.s_count, 20);
			paintScore(g, score, gc.sx, gc.sy+gc.s_count, gc.TempScore, 9, 0, false);
			gc.s_count--;
		}
		 // The level-up screen is painted last so it covers the board. Its conditions mirror those
		 // that hide the bar in paintbar.
		 switch(gc.gameMode){
		 case 0:
   		   if(gc.gameTime>=gc.NextLevelScore){
   			   paintLevelUp(g);}
			 			break;
		 case 1:  if(gc.completeScore>=500){
			 		paintLevelUp(g);}break; 	  
		 }

		 
		  if (gc.gameOver == -2) {
			  g.drawImage( gameover,Const.w/2,Const.h/2 , 3);
		  }


	}

	/**
	 * 当一个level结束后的动画界面
	 * @param g Graphics
	 */
	void paintLevelUp(Graphics g) {
		// Uses the same s_count counter as the floating score. The black level-up screen stays up
		// until s_count reaches -60.
		if(gc.s_count>-60){
			g.setColor(0,0,0);
			g.fillRect(0, 0, Const.w, Const.h);
			g.drawImage(levelup,Const.w/2,Const.h/2,3 );
			gc.s_count--;
		}
	}

	/**
	 * 按列绘制逐个出现的巧克力
	 * @param g Graphics
	 */
	void paintColOneByOne(Graphics g) {
		// Draws the same visible cells as paintRowOneByOne. The two differ only in the order the
		// cells are drawn, which matters only where images overlap.
		for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (gc.rect[i][j].visible == 1) {
                    RectPaint(g, i, j, 0, 0, 0);
                }
            }
		}
	}
	/**
	 * 按行绘制逐个出现的巧克力
	 * @param g Graphics
	 */
	void paintRowOneByOne(Graphics g) {

		for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (gc.rect[j][i].visible == 1) {
                    RectPaint(g, j, i, 0, 0, 0);
                }
            }
		}
	}
	/**
	 * 绘制星星画面（在消除后时间栏闪过的星星）
	 * @param g Graphics
	 */
	public void paintStar(Graphics g){
		for(int i=0;i<6;i++){
			// Each star row holds x, y and a flag, and the star is drawn only while the flag is 1.
			if(gc.star[i][2]==1){
			g.drawImage(star[i], gc.star[i][0], gc.star[i][1], 20);
			}
		}
	}
	/**
	 *点中巧克力时的上下左右的标志物和选中后闪耀的巧克力
	 * @param g Graphics
	 */
	public void paintSelect(Graphics g){

		 // States 0 and 1 put c0 or c1 on the selected cell. States 2 and 3 put c2 for vertical
		 // moves or c3 for horizontal ones, anchored at the selected cell for directions 1 and 3
		 // and at (lastx, lasty) for directions 2 and 4.
		 switch(gc.sRect.state){
         case 0: g.drawImage( c0, px+gc.sRect.objx*Rect_w-2, py+gc.sRect.objy*Rect_h, 20);break;
         case 1: g.drawImage(  c1, px+gc.sRect.objx*Rect_w-2, py+gc.sRect.objy*Rect_h, 20);break;
         case 2:
         case 3:  
        	 switch(gc.direction){
        	 case 1://up 
		 			g.drawImage(  c2, px+gc.sRect.objx*Rect_w-2, py+gc.sRect.objy*Rect_h, 20); break;
		 	case 2://down
		 			g.drawImage(  c2, px+gc.lastx*Rect_w-2, py+gc.lasty*Rect_h, 20); break;
		 	case 3://right
		 			g.drawImage( c3, px+gc.sRect.objx*Rect_w-2, py+gc.sRect.objy*Rect_h, 20); break;
		    case 4://left
		 			g.drawImage(  c3, px+gc.lastx*Rect_w-2, py+gc.lasty*Rect_h, 20); break;
		 }break;
         }
	}
/**
 * 图片闪动或移动消失的方式
 * @param g Graphics
 */
	public void paintRect(Graphics g) {
		// (oldx, oldy) is the neighbour of the selected cell in the move direction. The two moving
		// cells are drawn first, offset by dxy in opposite directions, and are skipped in the loop
		// so they are not drawn twice. For example, direction 3 with the selected cell at (2,4)
		// gives oldx 3, and the selected piece shifts +dxy in x while the last cell shifts -dxy.
		int oldx = -1, oldy = -1;
		boolean selected = false;
		if (gc.direction > 0) {
			selected = true;
		}
		switch (gc.direction) {
			case 1:
		        RectPaint(g, gc.sRect.objx, gc.sRect.objy, 0, 0, gc.dxy);
		        RectPaint(g, gc.lastx, gc.lasty, 0, 0, -gc.dxy);
		        oldx = gc.sRect.objx;
                oldy = gc.sRect.objy + 1;
                break;
			case 2:
		        RectPaint(g, gc.sRect.objx, gc.sRect.objy, 0, 0, -gc.dxy);
		        RectPaint(g, gc.lastx, gc.lasty, 0, 0, gc.dxy);
		        oldx = gc.sRect.objx;
                oldy = gc.sRect.objy - 1;
                break;
			case 3:
		        RectPaint(g, gc.sRect.objx, gc.sRect.objy, 0, gc.dxy, 0);
		        RectPaint(g, gc.lastx, gc.lasty, 0, -gc.dxy, 0);
		        oldx = gc.sRect.objx + 1;
                oldy = gc.sRect.objy;
                break;
			case 4:
		        RectPaint(g, gc.sRect.objx, gc.sRect.objy, 0, -gc.dxy, 0);
		        RectPaint(g, gc.lastx, gc.lasty, 0, gc.dxy, 0);
		        oldx = gc.sRect.objx - 1;
                oldy = gc.sRect.objy;
                break;

        }
		for (i = 0; i < 8; i++) {
        for (j = 0; j < 8; j++) {
            if (selected) {
                if ((i == gc.sRect.objx && j == gc.sRect.objy) || (i == oldx && j == oldy)) {
                } else {
                	// totalFrame counts paints from 0 to 3, and on the fourth paint currentFrame
                	// advances and totalFrame resets, so a flashing cell changes frame every 4
                	// paints. Frames 0, 1, 2 and 3 use images 0, 1, 2 and 1, and frame 4 wraps
                	// back to 0.
                	if(gc.rect[i][j].state==1){ 
            			if(gc.rect[i][j].totalFrame<3){
            				gc.rect[i][j].totalFrame++;
            			}else{
            				gc.rect[i][j].currentFrame += 1;
            				gc.rect[i][j].totalFrame = 0;
            			}
                		// The hint arrow sits above cell (nextRect_l, nextRect_h) only in mode 0
                		// and only while sRect.state isn't 1. Subtracting totalFrame makes it bob
                		// upward by up to 3 pixels.
                		if(gc.gameMode==0&& i == gc.nextRect_l && j == gc.nextRect_h&& gc.sRect.state != 1){
                        	g.drawImage(arrow,  px + i * Rect_w + 14, py + j * Rect_h-20-gc.rect[i][j].totalFrame, 17);
                        }
                	}
                    switch (gc.rect[i][j].currentFrame) {
                        case 0: RectPaint(g, i, j, 0, 0, 0);  break;
                        case 1: 
                        case 3: RectPaint(g, i, j, 1, 0, 0);  break;
                        case 2: RectPaint(g, i, j, 2, 0, 0);  break;
                        case 4: gc.rect[i][j].currentFrame = 0;
                            RectPaint(g, i, j, 0, 0, 0);   break;
                    }
                }
            } else {
            	// This branch runs with no move in progress, so every cell takes part in the flash
            	// cycle.
            	if(gc.rect[i][j].state==1){
        			if(gc.rect[i][j].totalFrame<3){
        				gc.rect[i][j].totalFrame++;
        			}else{
        				gc.rect[i][j].currentFrame += 1;
        				gc.rect[i][j].totalFrame = 0;
        			}
            		if(gc.gameMode==0&& i == gc.nextRect_l && j == gc.nextRect_h && gc.sRect.state != 1){
                    	g.drawImage(arrow,  px + i * Rect_w + 14, py + j * Rect_h-20-gc.rect[i][j].totalFrame, 17);
                    }
            	}
                switch (gc.rect[i][j].currentFrame) {
                case 0: RectPaint(g, i, j, 0, 0, 0); break;
                case 1: 
                case 3: RectPaint(g, i, j, 1, 0, 0);   break;
                case 2: RectPaint(g, i, j, 2, 0, 0);  break;
                case 4: gc.rect[i][j].currentFrame = 0;
                    RectPaint(g, i, j, 0, 0, 0);    break;
                }
            }
        }
		}
	}

	/**
	 * 绘制一个格子上的巧克力
	 * @param g Graphics
	 * @param i int 格子的列
	 * @param j int 格子的行
	 * @param pi int 动画帧序号
	 * @param dx int
	 * @param dy int
	 */
	void RectPaint(Graphics g, int i, int j, int pi, int dx, int dy) {
		// The offsets are converted to the piece's top-centre position, using anchor 17. For
		// example, cell (2,3) with no offset gives x = 5 + 56 + 16 = 77 and y = 55 + 84 + 5 = 144.
		dx += px + i * Rect_w + 16;
        dy += py + j * Rect_h + 5;

        
		// Types 1 to 7 choose an image array, and any other type draws nothing. Some types drop 2
		// pixels on particular levels.
		switch (gc.rect[i][j].type) {
		case 1:
			g.drawImage(redc[pi], dx, dy, 17);
			break;
		case 2:

			g.drawImage(greenc[pi], dx, dy, 17);
			break;
		case 3: 
			 if(gc.level==1) dy=dy+2;

			g.drawImage(bluec[pi], dx, dy, 17);
			break;
		case 4:
			if(gc.level==1) dy=dy+2;
			g.drawImage(redr[pi], dx, dy, 17);
			break;
		case 5:		
			if(gc.level==1) dy=dy+2;
			g.drawImage(bluer[pi], dx, dy, 17);
			break;
		case 6:
			if(gc.level==3) dy=dy+2;
			g.drawImage(blackc[pi], dx, dy, 17);
			break;
		case 7:
			 
			g.drawImage(yellowm[pi], dx, dy, 17);
			break;
		}
	}

	/**
	 * 绘制地图
	 * @param g Graphics
	 */
	public void paintMap(Graphics g) {
		
		g.drawImage(grid, 0, 0, 20);
	}

	public int length = 0;

	public Image gameover, I_2;
	Image grid,grid1,grid2, redc[], greenc[], bluec[], redr[], bluer[],blackc[],star[],levelup,pop;
	Image c0,c1,c2,c3,plus,pbg,time,arrow,l1,l2,l3;
	Image diamond,L;
	public Image score[], s_score[],yellowm[];

	/**
	 * 用数字图片绘制分数
	 * @param g Graphics
	 * @param img Image[]
	 * @param x int
	 * @param y int
	 * @param score int
	 * @param w int
	 * @param dd int
	 * @param two boolean
	 */
	public void paintScore(Graphics g, Image img[], int x, int y, int score,
			int w, int dd, boolean two) {
		// Digits are counted into length, then drawn from least to most significant, each 2*w
		// pixels left of the one before. dd sets the alignment: 1 puts the leftmost digit at x, -1
		// ends the digits 2*w before x, and 0 roughly centres them. For example, with score 305, w
		// 3 and dd 0, the digits 5, 0 and 3 land at x 218, 212 and 206. A negative score leaves
		// length 0 and draws nothing.
		int j = 0;
		length = 0;
		if (score != 0) {
			int t = score;
			while (t > 0) {
				length++;
				t = t / 10;
			}
			t = score;
			int p = 10;
			j = length;
			// In two-digit mode a 0 is drawn and then the digit score, so score must be below 10
			// to index img.
			if (two) {
				x = x - 3 * dd * w ;
                g.drawImage(img[0], x, y, 17);
                g.drawImage(img[score], x + 2 * w, y, 17);
			} else {
				if (dd == 0) {
					x = x + (length - 1) * 2 * w - length * w ;
				} else if (dd == -1) {
					x = x + (length - 1) * 2 * w - length * 2 * w;
				} else if (dd == 1) {
					x = x + (length - 1) * 2 * w;
				}
				while (j >= 1) {
					g.drawImage(img[(t < 10) ? t : t % p], x
							- (length - j) * 2 * w, y, 20);
					t = t / p;
					j--;
				}
			}
		} else {
			// Zero is drawn as a single 0, or as 00 in two-digit mode, and length is set to 1
			// either way.
			length = 1;
			if (two) {
				int sx = x;
				if (dd == 0) {
					x = x - 2 * w;
				} else if (dd == -1) {
					sx = sx - 2 * w;
					x = x - 4 * w;
				} else if (dd == 1) {
					x = x + 2 * w;
				}
				g.drawImage(img[0], sx, y, 20);
				g.drawImage(img[0], x, y, 20);
			} else {
				if (dd == 0) {

				x = x - w ;
                } else if (dd == -1) {
					x = x + w;
				}
				g.drawImage(img[0], x, y, 20);
			}
		}
	}

	/**
	 * Loads the images shared by all levels: stars from /s0 to /s5, floating digits from /c/0 to
	 * /c/9 and bar digits from /p/0 to /p/9. Piece images are loaded separately by levelDomain.
	 */
	public void ImageInit() {
		levelup = Const.cImage("/cr");
		time = Const.cImage("/p/tm");
		plus=Const.cImage("/c/+");
		pbg = Const.cImage("/p/pbg");
		grid = Const.cImage("/gbg");
		  diamond =Const.cImage("/diamond");
		  L = Const.cImage("/p/L");
		star = new Image[6];
		for (i = 0; i < star.length; i++) {
			star[i] = Const.cImage("/s" + i);
		}
		score = new Image[10];
		for (i = 0; i < score.length; i++) {
			score[i] = Const.cImage("/c/" + i);
		}
		s_score = new Image[10];
		for (i = 0; i < s_score.length; i++) {
			s_score[i] = Const.cImage("/p/" + i);
		}

		  l1 = Const.cImage("/p/L1");
		  l2 = Const.cImage("/p/L2");
		  l3 = Const.cImage("/p/L3");
		c0 = Const.cImage("/c0");
		c1 = Const.cImage("/c1");
		c2 = Const.cImage("/c2");
		c3 = Const.cImage("/c3");
		arrow  = Const.cImage("/a");
	}

	/**
	 * Drops references so the images can be collected. ImageInit must run again before the next
	 * paint, and createScoreImage restores only the score digits.
	 */
	public void releaseImageInit() {
		 // The level piece arrays and l1 to l3 are not cleared here. The piece arrays are replaced
		 // by levelDomain.
		 L = null;
		 diamond = null;
		  grid2=null;
		  grid1=null;
		  grid = null;
		  pbg = null;
	      plus=null;
	      time = null;
	      levelup = null;
	      s_score = null;
	      score = null;
	      
	      star = null;
	      arrow  = null;
	      c3  = null;
	      c2  = null;
	      c1 = null;
	      c0  = null;
	      
	      
	}

	/**
	 * The old level's arrays are cleared and collection is requested before loading, so both sets
	 * are not held at once. Type k reads files /l<level>/<k-1><frame>; for example, level 2, type
	 * 2, frame 1 is /l2/11.
	 */
	public void levelDomain() {
        System.out.println("levelDomain.."+gc.level);
 
		  yellowm =null;
         blackc = null;
	         bluer = null;
	         redr = null;
	         bluec = null;
	         greenc = null;
	         redc = null;
			 System.gc();
        redc = new Image[3];
        for (i = 0; i < redc.length; i++) {
        	redc[i] = Const.cImage("/l"+gc.level+"/0"+i);
        }
        greenc = new Image[3];
        for (i = 0; i < greenc.length; i++) {
        greenc[i] = Const.cImage("/l"+gc.level+"/1"+i);
        }
        bluec = new Image[3];
        for (i = 0; i < bluec.length; i++) {
		  bluec[i] = Const.cImage("/l"+gc.level+"/2"+i);
        }
        redr = new Image[3];
        for (i = 0; i < redr.length; i++) {
			  redr[i] = Const.cImage("/l"+gc.level+"/3"+i);
        }
        bluer = new Image[3];
        for (i = 0; i < bluer.length; i++) {
		  bluer[i] = Const.cImage("/l"+gc.level+"/4"+i);
        }
        blackc = new Image[3];
        for (i = 0; i < blackc.length; i++) {
		  blackc[i] = Const.cImage("/l"+gc.level+"/5"+i);
        }
        yellowm = new Image[3];
        for (i = 0; i < yellowm.length; i++) {
			  yellowm[i] = Const.cImage("/l"+gc.level+"/6"+i);
        }

   }
	public void createScoreImage(){
		// The digit images are reloaded only if releaseImageInit has cleared them.
		if(score==null){
			score = new Image[10];
			for (i = 0; i < score.length; i++) {
				score[i] = Const.cImage("/c/" + i);
	 }
	 }
	}
	
	/**
	 * Index 0 switches ct to menu 3. Index 1 clears mainmenu, and paintSubMenu reads its length,
	 * so a menu must be set again before the sub-menu is drawn. Other indices only request
	 * collection.
	 */
	void SubMenu(int index) {

		switch (index) {

      		case 0: gc.ct.setMenu(3);break;
			case 1:  gc.ct.mainmenu = null; 
					 break;
		 }
		System.gc();

	}
	  public void GameImageRelease() {
		  gameover = null;I_2 = null;
	  }


}
