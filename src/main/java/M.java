/*
 * Global state shared through static fields. GameScreen holds the current screen id, which is
 * compared against the GAME* constants; there is no id 6. The class also holds the shared random
 * source, the sound and power flags, and the 14-row by 12-column grid size that main uses for its
 * ball arrays.
 */
import java.util.Random;

public class M {
	public static Random mRand = new Random();
	public static final String score="score";
	public static final String Link = "https://market.android.com/details?id=com.my.game.SantaJump";

	public static int GameScreen;
	public static final int GAMELOGO		=0;
	public static final int GAMEAD		=1;
	public static final int GAMESPLASH	=2;
	public static final int GAMEMENU		=3;
	public static final int GAMETOP		=4;
	public static final int GAMEPLAY		=5;
	public static final int GAMEHELP		=7;
	public static final int GAMEOVER		=8;
	public static final int GAMEWORLD		=9;
	public static final int GAMELEVEL	=10;
	public static final int GAMEWIN		=11;
	public static final int GAMECONG 	=12;
	public static final int GAMEPOWERPLAY=13;
	public static final int GameAboutus=14;
	public static float ScreenWidth=0;
	public static float ScreenHeight=0;
	/**
	 * mMaxX and mMaxY give the 240 by 320 reference size that main.getwidth and getheight scale
	 * pixel sizes against.
	 */
	public static final float mMaxX=240;
	public static final float mMaxY=320;
	
	public static boolean soundOn=true;
	public static boolean UsePower=false;
	public static final int ROW=14;
	public static final int COLUMN=12;
	public static int BG=0;
}
