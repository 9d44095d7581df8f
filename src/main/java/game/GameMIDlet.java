/*
 * Launches the game and moves the display between its screens. The constructor configures a Const
 * and builds the full-screen GameCanvas from it. startApp loads the saved leaderboard and then
 * shows the canvas if nothing is on screen yet. The leaderboard arrays and the pending-submission
 * strings are filled from SaveForm.gameData, a single string split at fixed delimiter characters.
 * goBack, goBackSaveForm and goSubmitForm switch between the canvas menu, the canvas's sv screen
 * and a newly built SubmitForm.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import util.Const;

/**
 * <p>Title: 游戏主程序类</p>
 *
 */
public class GameMIDlet extends MIDlet {
	public GameCanvas GC;
	/**
	 * 得分排行榜用户名
	 */
	String[] Gname = {"A","B","C","D","E"};
	/**
	 * 得分排行榜分数，每个分数与用户名相匹配
	 */
	int[] Gscore = new int[5];
	/**
	 * 未上传的记录等相关信息
	 */
	String newlyname,newlyemail,newlycountry;
	
	public int i = 1;
	/**
	 * 程序显示控制
	 */
	public Display display;
	/**
	 * 发表程分数表示forms
	 */
	SubmitForm sf;

	/**
	 * 设置 Const 的相关预设，进而创建canvas
	 */
	public GameMIDlet() {
		Const ct = new Const();
		ct.setGameName("ChocolatePuzzle");
		ct.setAdapter("S3");
		display = Display.getDisplay(this);
        
     	GC = new GameCanvas(this, ct);
        GC.setFullScreenMode(true);
	}

/**
 * 若当前没有显示任何界面，则显示canvas
 */
	public void startApp() {
        // The leaderboard is reloaded on every call, including a resume after pauseApp. The canvas
        // is set only when no screen is current, so a form that was showing stays in place.
        scoreinit();
		
	            if(display.getCurrent() == null)
	            	display.setCurrent(GC);

	
	}
	/**
	 * 得分排行榜初始化，与用户名，得分，以及最新记录相对应
	 */
	private void scoreinit(){
   	
	    SaveForm.getRecords();

// The expected layout is
// name@score/name*score~name^score(name)score!name#score%name&email$country+. Each field lies
// between two delimiters found with indexOf, so a delimiter character inside a name shifts every
// later field. For example, "X@120/..." gives Gname[0]="X" and Gscore[0]=120. A missing delimiter
// or a non-numeric score throws. The fields parsed before the throw are kept, and the rest keep
// their defaults of A to E and 0.
try{
	if(SaveForm.gameData!=null&&!SaveForm.gameData.equals("")){
		
		Gname[0]=SaveForm.gameData.substring(0, SaveForm.gameData.indexOf('@'));
	
		Gscore[0]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('@')+1, SaveForm.gameData.indexOf('/')));
		
		Gname[1]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('/')+1, SaveForm.gameData.indexOf('*'));
	
		Gscore[1]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('*')+1, SaveForm.gameData.indexOf('~')));
		
		Gname[2]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('~')+1, SaveForm.gameData.indexOf('^'));
			
		Gscore[2]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('^')+1, SaveForm.gameData.indexOf('(')));
		
		Gname[3]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('(')+1, SaveForm.gameData.indexOf(')'));
		
		Gscore[3]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf(')')+1, SaveForm.gameData.indexOf('!')));
		
		Gname[4]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('!')+1, SaveForm.gameData.indexOf('#'));
		
		Gscore[4]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('#')+1, SaveForm.gameData.indexOf('%')));
		
		newlyname=SaveForm.gameData.substring(SaveForm.gameData.indexOf('%')+1, SaveForm.gameData.indexOf('&'));
		
		newlyemail=SaveForm.gameData.substring(SaveForm.gameData.indexOf('&')+1, SaveForm.gameData.indexOf('$'));
		
		newlycountry=SaveForm.gameData.substring(SaveForm.gameData.indexOf('$')+1, SaveForm.gameData.indexOf('+'));
		
		}
			}catch(Exception e){
				System.out.println(e);
				System.out.println("xxxxxxxxxxxx");
			}
		}

	public void pauseApp() {
		
	}

	public void destroyApp(boolean unconditional) {

	}

	/**
	 *关闭程序
	 */
	public void close() {
        try {
            destroyApp(false);
            notifyDestroyed();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 设置canvas 为主menu
	 */
	public void goBack() {

			GC.setMainMenu();
	}

	/**
	 * 显示得分排行榜界面
	 */
	public void goBackSaveForm() {

			display.setCurrent(GC.sv);
	}

	/**
	 * 创建上传分数的表格
	 * @param img Image 要上传的图标
	 */
	public void goSubmitForm(Image img) {
		System.out.println("gosumbit...");
		// A new SubmitForm is built on every call with the current GC.sv.score. The constructor
		// that takes an image is used only when img is non-null.
		sf = null;
		if(img == null){
			sf = new SubmitForm(this, GC.sv.score);
			display.setCurrent(sf);System.out.println("submit...");
		}else{
			sf = new SubmitForm(this, GC.sv.score,img);
			display.setCurrent(sf);
		}
	}
	

}
