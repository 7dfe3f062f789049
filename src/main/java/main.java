/*
 * Game canvas and controller. The constructor reads saved progress through ZuluxDb. init then
 * loads every image, cuts the digit fonts and builds the 12 by 14 ball and score grids, and
 * LoadSound creates the MIDI players. run repaints about every 40 ms. paint, touch and key input
 * are all forwarded to the Group root, and this class gives it shared images, sound helpers,
 * pixel-to-unit conversion and persistence.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class main extends Canvas implements Runnable {
    PlayerBirds mNewBallOld;
    final Group root;
    float TX=320;
    float TY = 240;
	boolean morelink;
	boolean[] mPower = new boolean[5];
	/**
	 * One byte per grid cell: 12 columns times 14 rows makes 168 entries.
	 */
	byte[] mAColor = new byte[M.COLUMN * M.ROW];

	int resumeCounter = 0;
	int mSend = 0;
	int mSel = 2;
	int mColorCount = 0;
	int mScoreSum;
	int greater25 = 1;
	int unlockLevel = 1;
	int LevelNo = 0;
	int mCoin=0;
	int mBG =	0;
	
// ball game play
	Ball[][] mBall;
	Score[][] mScore;
		PlayerBirds mNewBall;
	float SX = -0.83f;
	float SY = 0.73f;
	String packages = new String();

	// Image

	Image mTex_Logo;
	Image mTex_splash;
	Image mTex_ad;
	Image mTex_Menubg;
	Image mTex_End;
	Image mTex_Back;
	Image mTex_PowerScr;
	Image mTex_HelpScr;
	Image mTex_Lock;
	Image mTex_Arrow;
	Image mTex_Bottom;

	Image mTex_Exit;
	Image mTex_Play;
	Image mTex_Sound;
	Image mTex_Sound1;  
	Image mTex_DSound;
	Image mTex_About;
	Image mTex_More;
	Image mTex_Help;
	Image mTex_bgAbout;
	Image[] mTex_BG;
	Image mTex_Dialogbox;
	Image mTex_Powerlock;
	Image[] mTex_Win;
	Image[] mTex_Replay;
	Image[] mTex_NextLevel;
	Image[] mTex_Menu;
	Image[] mTex_Lose;
	Image[] mTex_Cont;
	
	Image[] mTex_Bird;
	Image[] mTex_BirdAni;
	Image[] mTex_Blasting;


	
	
	Image mTex_Star;
	Image mTex_TopGame;
	Image mTex_Wood;
	Image mTex_Right;
	Image mTex_soundIco;
	
	Image[] mTex_Nest;
	Image[] mTex_Level;
	Image[] mTex_Pank;
	Image[] mTex_PankF;
	Image[][] mTex_Font;
	Image[][] mTex_Power;
	
 	Image mTex_boxsel;
	Image mTex_bExit;
	Image mTex_bAbout;
	Image mTex_bSound;
	Image mTex_bHelp;
	Image mTex_bmoregame;
	Image mTex_bPlay;
	Image mTex_breplay;
	Image mTex_Score;
	Image mTex_Levelno;
	
	public static main mStart;
	ZuluxDb db;
	MIDlet mid;
	static Hashtable configHashTable;

	long startTime = System.currentTimeMillis();
	/**
	 * Order matters here. Full-screen mode is set before getWidth and getHeight read the size.
	 * CheckDB runs before init because init ends in gameReset, which reads db.
	 */
	public main(BirdsBuzzz midlet) {
		mid = midlet;
		setFullScreenMode(true);
		root = new Group(this);
		TX=this.getWidth();
		TY=this.getHeight();
		CheckDB();		
		try {			
			init();
			LoadSound();
			
		} catch (Exception e) {
			System.out.println("!!!!!!!!!1111"+e);
		}

	}
	
    
	void init() {

		try {
			mTex_bAbout = add("Button/about-us0.png");
			mTex_bExit = add("Button/exit0.png");
			mTex_bHelp = add("Button/help0.png");
			mTex_bPlay = add("Button/play0.png");
			mTex_bSound = add("Button/sound0.png");
			mTex_bmoregame = add("Button/more-games0.png");
			mTex_breplay = add("Button/Retry0.png");
			mTex_Score = add("Score.png");
			mTex_Levelno = add("Level_bar.png");
			mTex_Sound1 = add("Button/soundico1.png");
			mTex_bgAbout = add("aboutus.png");
			mTex_Logo = add("logo.jpg");
			mTex_boxsel = add("box_sel.png");
			mTex_splash= add("splash.jpg");
			mTex_Menubg = add("menu.jpg");
			mTex_End = add("end.jpg");
			mTex_ad = add("add.jpg");
			mTex_BG = new Image[5];
			for (int i = 0; i < mTex_BG.length; i++) {
				// Loads bg0.jpg to bg4.jpg. add returns null for a missing file, so a missing file
				// leaves a null slot instead of stopping init.
				mTex_BG[i] = add("bg" + i + ".jpg");
			}
		        mTex_Bird =	new Image[8];
				mTex_Pank =	new Image[8];
				mTex_PankF =	new Image[8];
				for (int i =	0; i <	mTex_Bird.length; i++) {
					mTex_Bird[i] =	add("bird"+i+".png");
					mTex_Pank[i] =	add("pank"+i+".png");
					System.out.println(mTex_Pank[i]);
					mTex_PankF[i] =	add("pank"+i+".png");
				}
				
				mTex_BirdAni =	new Image[18];
				for (int i =	0; i <	mTex_BirdAni.length; i++) {
					mTex_BirdAni[i] =	add("ani"+i+".png");
				}
			
				mTex_Blasting =	new Image[4];
				int m =	mTex_Blasting.length;
				// m counts down from 4, so slot 0 gets smoke3.png and slot 3 gets smoke0.png,
				// which stores the smoke frames in reverse order.
				for (int i =	0; i <	mTex_Blasting.length; i++) {
					m--;
					mTex_Blasting[i] =	add("smoke"+m+".png");
				}
				
// win 
				mTex_Win =	new Image[4];
				for (int i =	0; i <	mTex_Win.length; i++)
				{
					mTex_Win[i] =	add("congrats"+i+".png");
				}
				//lose
				mTex_Lose =	new Image[4];
				for (int i =	0; i <	mTex_Lose.length; i++)
				{
					mTex_Lose[i] =	add("gameover"+i+".png");
				}
				
			mTex_Power =	new Image[6][];
			for (int i =	0; i <	mTex_Power.length; i++) {
				mTex_Power[i] =	new Image[8];
				for (int j =	0; j <	mTex_Power[i].length; j++) {
					// Six groups of eight frames named power<i><j>; for example, power25.png is
					// group 2, frame 5.
					mTex_Power[i][j] =	add("power"+i+""+j+".png");					
				}
			}
			mTex_Exit = add("Button/exit1.png");
			mTex_Play = add("Button/play1.png");
			mTex_Sound = add("Button/sound1.png");
			mTex_DSound = add("Button/sound2.png");
			mTex_soundIco = add("Button/soundico0.png");
			mTex_About = add("Button/about-us1.png");
			mTex_More = add("Button/more-games1.png");
			mTex_Help = add("Button/help1.png");
			mTex_Back = add("Button/back.png");
			mTex_PowerScr = add("power.png");
			mTex_HelpScr = add("help.png");
			mTex_Lock = add("lock.png");
			mTex_Arrow = add("arrow.png");

			mTex_Bottom = add("bottom.png");
			mTex_Nest =	new Image[2];
			mTex_Nest[0] =	add("nest0.png");
			mTex_Nest[1] =	add("nest1.png");
			mTex_Level = new Image[2];
			mTex_Level[0] = add("level0.png");
			mTex_Level[1] = add("level1.png");
			mTex_Replay = new Image[2];
			mTex_Replay[0] = add("Button/replay0.png");
			mTex_Replay[1] = add("Button/replay1.png");

			mTex_NextLevel = new Image[2];
			mTex_NextLevel[0] = add("Button/nextlevel0.png");
			mTex_NextLevel[1] = add("Button/nextlevel1.png");

			mTex_Menu = new Image[2];
			mTex_Menu[0] = add("Button/menu0.png");
			mTex_Menu[1] =add("Button/menu1.png");

			mTex_Cont =new Image[2];
			mTex_Cont[0] = add("Button/continue0.png"); 
			mTex_Cont[1] = add("Button/continue1.png"); 
			mTex_Dialogbox = add("dilogbox.png");
			mTex_Powerlock = add("powerlock1.png");
			mTex_Star = add("Star.png");
			mTex_TopGame = add("TopGamesscreen.png");
			mTex_Wood = add("gameplaylock.png");
			mTex_Right = add("right.png");
			System.out.println("i am in init ");
			
			mNewBall = new PlayerBirds(0, -0.75f);  
			mNewBallOld = new PlayerBirds(0, -0.9f); 
			
			mNewBall.color=1;
			mNewBallOld.color=1;
			
			
			// getwidth maps pixels onto a span of 2 across the 240-pixel reference width, so a
			// 24-pixel bird gives 0.2, plus a 0.016 gap. The height uses the 320-pixel reference
			// instead.
			root.BW = getwidth(mTex_Bird[0].getWidth())+0.016f;
			root.BH = getheight(mTex_Bird[0].getHeight());
			// Centre of the first column: -1, the left end of the span, plus half a ball width.
			SX = -1.0f + root.BW / 2;

			// The test is j > row, so rows 0 to 2 get random colours 1 to 8 from nextInt(8)+1 and
			// rows 3 to 13 start at colour 0. mColorCount is set to 2*12 = 24.
			int row = 2;
			int color = 8;
			mColorCount = row * M.COLUMN;
			mScore = new Score[M.COLUMN][];
			// Both grids are indexed [column][row].
			mBall = new Ball[M.COLUMN][];
			for (int i = 0; i < M.COLUMN; i++) {
				mBall[i] = new Ball[M.ROW];
				mScore[i] = new Score[M.ROW];

				for (int j = 0; j < M.ROW; j++) {
					mScore[i][j] = new Score(0, 0);
					if (j > row)
						mBall[i][j] = new Ball(0);
					else
						mBall[i][j] = new Ball(M.mRand.nextInt(color) + 1);
					// Gives each ball a random starting frame counter from 0 to 98.
					mBall[i][j].ballAni = M.mRand.nextInt(99);
				}
			}
			
			font();

			// Sets the logo screen and reads the level and coins from db again, after CheckDB has
			// already read them.
			gameReset();

		} catch (Exception e) {
			System.out.println("err - " + e);
		}

	}
	public Player[] soundplay;
	/**
	 * Static players shared with other classes; any player not yet created when LoadSound throws
	 * stays null, and its later calls fail inside their catch blocks.
	 */
	public static Player bg1, bg2, bg3, blast1, blast2, tap;
	public void LoadSound() {
		try {
			tap = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/Click.mid"),
					"audio/midi");
			blast1 = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/blast.mid"),
					"audio/midi");
			blast2 = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/blast2.mid"),
					"audio/midi");
			bg1 = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/bg1.mid"), "audio/midi");
			bg2 = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/bg2.mid"), "audio/midi");
			bg3 = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/Bird chirping.mid"),
					"audio/midi");

		} catch (Exception e) {
			System.out.println("Exception e" + e);
		}
	}
	public void tap() {
		try {
			if (M.soundOn)
				tap.start();
		} catch (Exception e) {
		}
	}
	

	/**
	 * Picks the track by parity: even BG plays bg1 and odd BG plays bg2, so BG 3 gives bg2. With
	 * sound off, both are stopped.
	 */
	public void bg(int BG) {
		try {
			if (M.soundOn)
				switch(BG%2)
				{
				case 0:
					bg1.start();	
					break;
				case 1:
					bg2.start();				
					break;
					
				}
			else
			{bg1.stop();
			bg2.stop();
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Uses two players in turn by the parity of blastcnt and stops the other before starting one.
	 * For blastcnt 5, blast1 stops and blast2 starts, so only one blast plays at a time.
	 */
	public void blast(int blastcnt) {
		try {
			if (M.soundOn)
				switch(blastcnt%2)
				{
				case 0:
					blast2.stop();
					blast1.start();
					break;
				case 1:
					blast1.stop();
					blast2.start();
					break;	
				}
			else {
				blast1.stop();
				blast2.stop();
				System.out.println("stop");
			}

		} catch (Exception e) {
		}
	}

	public void bg3() {
		try {
			if (M.soundOn)
				bg3.start();
			else
				bg3.stop();

		} catch (Exception e) {
		}
	}
	void gameReset()
 	{
		M.GameScreen=M.GAMELOGO;
		unlockLevel =db.READ_LEVEL();
		mCoin =db.READ_Score();

	}
	
	/**
	 * Cuts each of fontstrip0 and fontstrip1 into ten equal slices, with slice i starting at
	 * i*width/10. A 200-pixel strip gives 20-pixel glyphs, and slice 3 starts at x 60. A missing
	 * strip throws here, and init catches it.
	 */
	void font() 
	{
		mTex_Font = new Image[2][10];
		for (int j = 0; j < mTex_Font.length; j++) {

			Image b = add("fontstrip"+j+".png");
			for (int i = 0; i < mTex_Font[j].length; i++) {
				mTex_Font[j][i] = Image.createImage(b, i * b.getWidth()
						/ mTex_Font[j].length, 0, b.getWidth()
						/ mTex_Font[j].length, b.getHeight(), 0);
			}
		}
	}
	
	float getRandom(float start, float end) {
		end	= (end - start);
		end	= end + start;
		return end;
	}
	
	
	/**
	 * A READ_db result of 0 is taken as a first run, and the three stores are seeded with marker
	 * 1, level 1 and coins 0. Later launches find the marker and skip straight to reading the
	 * saved level and coins.
	 */
	public void CheckDB() {
		
		db = new ZuluxDb();
		if(db.READ_db()==0)
		{
			db.INSERT_db("1");
			db.INSERT_LEVEL("1");
			db.INSERT_Score("0");

		}
		
	
	
	unlockLevel =db.READ_LEVEL();
	mCoin =db.READ_Score();
	}



	/**
	 * The leading / resolves the path from the root of the application's resources; any failure
	 * returns null instead of throwing.
	 */
	Image add(String ID) {
		try {
			String s = "/" + ID;
			return Image.createImage(s);
		} catch (Exception e) {
			return null;
		}
	}
  
	       
 
	protected void pointerDragged(int x, int y) 
	{
		
	}
	/**
	 * Touch events reach root with code 2 for a release and 1 for a press.
	 */
	public void pointerReleased(int x, int y) {
		 root.TouchEvent(2,x,y);
	}


	public void pointerPressed(int x, int y)  {
		 root.TouchEvent(1,x,y);		
	}

	
	public void paint(Graphics g) {
		
		g.setColor(255,255,255);
		// Clears a fixed 240 by 320 area in white before root draws over it.
		g.fillRect(0, 0, 240, 320);
		root.paint(g);
		// On every frame outside GAMEPLAY, all five looping players are stopped, so music started
		// on another screen ends at the next repaint.
		if(M.GameScreen!=M.GAMEPLAY)
		{
		try
		{
		blast1.stop();
		blast2.stop();
		bg3.stop();
		bg1.stop();
		bg2.stop();	
		}
		catch (Exception e) 
		{
		}
		}
		
	}

	/**
	 * Asks for a repaint about every 40 ms, roughly 25 frames a second; the loop never exits.
	 */
	public void run() {

		while (true) {
			try {

				Thread.sleep(40);

				repaint();
			} catch (InterruptedException e) {
			}

		}
	}






	/**
	 * Both bounds are strict, so a point on the box edge counts as outside. For a box at x 10 with
	 * width 20, only x 11 to 29 match.
	 */
	public boolean check_touch(int x1, int y1, int x, int y, int dx, int dy) {
		if (x1 > x && x1 < x + dx) {
			if (y1 > y && y1 < y + dy) {

				return true;
			} else
				return false;

		} else
			return false;

	}

	void Draw_number(Graphics g, int value, int x, int y) {
		String strs = new String("" + value);
		for (int i = 0; i < strs.length(); i++) {
			char s = strs.charAt(i);

		}
	}

	/**
	 * Converts pixels to units, where 240 pixels span 2, so 120 pixels give 1.0. The F variants
	 * leave out the factor 2, so 120 gives 0.5 there.
	 */
	float getwidth(int width) {
		float w = width * 2 / M.mMaxX;
		return w;
	}

	float getheight(int height) {
		float h = height * 2 / M.mMaxY;
		return h;
	}
	float getwidthF(float width) {
		float w = width / M.mMaxX;
		return w;
	}

	float getheightF(float height) {
		float h = height / M.mMaxY;
		return h;
	}
	protected void keyPressed(int keyCode) {
		root.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		root.keyReleased(keyCode);
	}
	
	/**
	 * Draws a fixed-position dialog. The Yes box covers x 36 to 92 and the No box x 150 to 206,
	 * both at y 150 to 182; any touch test for these choices needs the same rectangles.
	 */
	public void GameBox(Graphics g) 
	{
		g.setColor(105,105,105);
		g.fillRect(21,90,205,100);
		g.setColor(169,169,169);
		g.fillRect(26,95,195,100);
		g.setColor(255,255,255);
		g.fillRect(36,150,56,32);
		g.fillRect(150,150,56,32);
		g.setColor(0, 0, 0);
		g.drawString("Not Enough Coins.", 40, 100, 0);
		g.drawString("Buy More Coins ?", 40, 120, 0);
		g.drawString("Yes", 50, 160, 0);
		g.drawString("No", 170, 160, 0);
		
			
		
		}
	
	public void MoreGames() 
	{
		try
		{
			// platformRequest returns true when the MIDlet has to exit before the device can
			// handle the request, and that flag is kept in morelink.
			morelink = mid.platformRequest("http://store.ovi.com/publisher/Sample%20Studio/");
		}
		catch (Exception e) {
		}
	
	}
	public   void AppClose() 
	{

    	    	// The coins are saved first, before the ad manager is built and shown with the
    	    	// MIDlet and this string-keyed configuration table.
    	    	db.Update_Score(""+mCoin);
   configHashTable = new Hashtable ();
    
    configHashTable.put("staticAdOnlyOnFailure", "false");
    configHashTable.put("zoneId", "YOUR_ZONE_ID");
    configHashTable.put("viewMandatory", "true");
    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
    configHashTable.put("staticAdPosition", "0");
    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
    configHashTable.put("showAds", "true");

   // shows the exit ad
   VservManager vservManager = new VservManager( mid, configHashTable);
  
   vservManager.showAtEnd();
   
	
           }
}
