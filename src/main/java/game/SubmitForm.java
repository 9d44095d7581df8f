/*
 * Collects name, e-mail and country for a finished score, prefilled from the values last entered
 * on the GameMIDlet. OK stores the fields back on the midlet, inserts the score into the top five
 * when it beats fifth place, writes the table and the fields as one record, and shows the table.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * <p>Title: 发表分数的表格：姓名、邮件、国家</p>
 *
 */
public class SubmitForm extends Form implements CommandListener {
	GameMIDlet midlet;
	int score;
	TextField name, email, country;
	Command ok = new Command("OK", Command.OK, 1);

	public SubmitForm(GameMIDlet midlet, int score) {
		this(midlet, score, null);
	}

	public SubmitForm(GameMIDlet midlet, int score, Image img) {
		super("Submit score");
		this.midlet = midlet;
		this.score = score;
		append("Score: " + score);
		if (img != null) {
			append(img);
		}
		name = new TextField("Name", midlet.newlyname, 16, TextField.ANY);
		email = new TextField("E-mail", midlet.newlyemail, 40, TextField.EMAILADDR);
		country = new TextField("Country", midlet.newlycountry, 20, TextField.ANY);
		append(name);
		append(email);
		append(country);
		addCommand(ok);
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c != ok) {
			midlet.goBack();
			return;
		}
		midlet.newlyname = name.getString();
		midlet.newlyemail = email.getString();
		midlet.newlycountry = country.getString();
		// 分数超过第五名时按顺序插入，第五名被挤出
		if (score > midlet.Gscore[4]) {
			// Moves up from the last slot, shifting each lower score down a place; 35 into
			// 50,40,30,20,10 shifts 30 and 20 and stops at i 2. An equal score stays below the one
			// it ties.
			int i = 4;
			for (; i > 0 && score > midlet.Gscore[i - 1]; i--) {
				midlet.Gname[i] = midlet.Gname[i - 1];
				midlet.Gscore[i] = midlet.Gscore[i - 1];
			}
			midlet.Gname[i] = midlet.newlyname;
			midlet.Gscore[i] = score;
		}
		String[] n = midlet.Gname;
		int[] s = midlet.Gscore;
		// Writes the ten table fields and the three contact fields in fixed order, each followed
		// by its own separator; ScoreTest shows that a record cut short still restores the fields
		// before the first missing separator.
		SaveForm.setRecords(n[0] + "@" + s[0] + "/" + n[1] + "*" + s[1] + "~" + n[2] + "^" + s[2] + "(" + n[3] + ")" + s[3]
				+ "!" + n[4] + "#" + s[4] + "%" + midlet.newlyname + "&" + midlet.newlyemail + "$" + midlet.newlycountry + "+");
		midlet.goBackSaveForm();
	}
}
