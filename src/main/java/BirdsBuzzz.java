/*
 * MIDlet entry point for the game. startApp builds the main canvas, shows it and runs it on its
 * own thread. The gamestart flag makes this happen once, so a resume after a pause does not create
 * a second canvas or thread. pauseApp stops the sound players.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BirdsBuzzz extends MIDlet {
main g;
	public boolean gamestart;
	public BirdsBuzzz() {
	}

	public void startApp() {
		// startApp runs again on every resume, so this guard keeps the first canvas and its
		// repaint thread.
		if (!gamestart)	{
		g =	new main(this);
		Display.getDisplay(this).setCurrent(g);
		Thread t = new Thread(g);
		t.start();
		gamestart = true;
	}
	} 
	public void pauseApp() {
		   try
			{
		    switch(M.GameScreen)
		    {
		    case M.GAMEWORLD:
		    	M.GameScreen=M.GAMEWORLD;
		    	break;
		    case M.GAMEAD:
		      M.GameScreen=M.GAMEAD;
		      break;
		    case M.GAMEMENU:
		    	M.GameScreen=M.GAMEMENU;
		    	break;  
		    case M.GAMELEVEL:
		    	M.GameScreen=M.GAMELEVEL;
		    	break;
		    case M.GAMEHELP:
		      M.GameScreen=M.GAMEHELP;
		      break;
		    case M.GAMEPLAY:
		    	M.GameScreen=M.GAMEPLAY;
		    	break;
		    case M.GAMEPOWERPLAY:
		    	M.GameScreen=M.GAMEPOWERPLAY;
		    	break;
		    case M.GameAboutus:
		      M.GameScreen=M.GameAboutus;
		      break;
		    case M.GAMEWIN:
		      M.GameScreen=M.GAMEWIN;
		      break;
		    }
			
			// Every stop is inside one try, so an exception from any player skips the stops after
			// it and is then swallowed.
			try
			{
				g.blast1.stop();
				g.blast2.stop();
				g.bg3.stop();
				g.bg1.stop();
				g.bg2.stop();
			  }
			   catch (Exception e) 
			   {
			   }
			}
		   catch (Exception e) 
		   {
		   }
	}
	protected void destroyApp(boolean arg0) {
	}
	public void constructorMainApp()
	{
		
	}
}
