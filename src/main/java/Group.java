/*
 * Renders and runs a grid-matching shooter game on a MIDP Canvas, where the player fires coloured
 * birds upward into a descending grid and groups of four or more of one colour are blasted away.
 * Paint calls draw, which picks a per-screen drawing method from M.GameScreen; touches arrive
 * through TouchEvent and keys through keyPressed, and each routes to a matching Handle method for
 * the current screen. The handlers and draw methods share mGR.mSel as the highlighted control, and
 * they change screens by writing M.GameScreen. Game logic (falling board, flight, collisions, win
 * and loss) runs inside DrawGamePlay, so play advances one step per repaint. Positions are world
 * units from -1 to 1 that XPos and YPos turn into pixels.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Group extends Canvas
{
	main mGR;
	/**
	 * Frame count, raised once per draw; it times the logo screen, setAni every 15 frames, delay
	 * every 2 frames, aniCounter every 5 frames and the armed-power frame Counter % 8.
	 */
	int Counter;
	/**
	 * Cell spacing in world units: cell (i, j) is centred at (SX + i*BW, SY - j*BH), so a larger j
	 * lies lower on screen and nearer the launcher.
	 */
	float BW, BH;
	MIDlet mid;

	Group(main mainApp)
	{
		mGR = mainApp;

	}
	protected void paint(Graphics g)
	{
		draw(g);
	}

	public void draw(Graphics gl)
	{
		// For the first 100 frames a blasting frame is layered under every screen, cycling through
		// the frames by Counter modulo their count.
		if (Counter < 100)
			DrawTexture(gl, mGR.mTex_Blasting[Counter % mGR.mTex_Blasting.length], 0.0f, 0.0f);
		Counter++;
		switch (M.GameScreen)
		{
		case M.GameAboutus:
			DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);
			DrawTexture(gl, mGR.mTex_bgAbout, 0.0f, 0.0f);
			DrawTexture(gl, mGR.mTex_Back, 0.9f, -0.9f);
			break;
		case M.GAMELOGO:

			if (mGR.mTex_Logo != null)
				DrawTexture(gl, mGR.mTex_Logo, 0.0f, 0.0f);

			// The logo stays until Counter passes 50, so it is shown for about 51 frames counted
			// from startup.
			if (Counter > 50)
				M.GameScreen = M.GAMEAD;
			break;

		case M.GAMEAD:
			{

				// Black is chosen only when the ad image exists; the 240x320 fill below then uses
				// whatever colour the Graphics object already holds.
				if (mGR.mTex_ad != null) {

					gl.setColor(0, 0, 0);
				}

				gl.fillRect(0, 0, 240, 320);
				DrawTexture(gl, mGR.mTex_ad, 0.0f, 0.0f);

				DrawTexture(gl, mGR.mTex_DSound, 0.85f, -0.85f);
			}
			break;

		case M.GAMESPLASH:
			{
				if (mGR.mTex_splash != null) {
					DrawTexture(gl, mGR.mTex_splash, 0.0f, 0.0f);
				}
				// DrawStar rescales the star each frame, so it pulses.
				DrawStar(gl, 0.7f, 0.0f);

			}
			break;

		case M.GAMEMENU:
			DrawMenu(gl);
			break;

		case M.GAMETOP:
			DrawTop(gl);
			break;
		case M.GAMEPLAY:

			DrawGamePlay(gl);
			break;


		case M.GAMEHELP:
			drawHelp(gl);
			break;
		case M.GAMEOVER: // lose
		case M.GAMEWIN: //win
			DrawWinLose(gl);
			break;
		case M.GAMEWORLD: //world
			drawWorld(gl);
			break;
		case M.GAMELEVEL:
			drawLevel(gl);
			break;
		case M.GAMECONG:
			DrawTexture(gl, mGR.mTex_End, 0.0f, 0.0f);
			break;
		case M.GAMEPOWERPLAY:
			DrawPower(gl);
			break;

		} // main switch  
	}

	/**
	 * Win/lose title animation step, cycled 0..5 by DrawWinLose.
	 */
	int aniCounter = 0;
	/**
	 * Every handler recomputes the highlight for any event code but carries out an action only
	 * when event is 2; the method returns true for every screen.
	 */
	public boolean TouchEvent(int event, int x, int y)
	{
		switch (M.GameScreen)
		{
		case M.GAMEAD:
			HandleAd(event, x, y);
			break;
		case M.GAMESPLASH:
			HandleSplash(event, x, y);
			break;
		case M.GAMEMENU:
			HandleMenu(event, x, y);
			break;

		case M.GAMEPLAY:
			HandleGame(event, x, y);
			break;

		case M.GAMEHELP: // help
		case M.GameAboutus: //about
			HandleHelp(event, x, y);
			break;

		case M.GAMETOP:
			HandleTop(event, x, y);
			break;

		case M.GAMEOVER:
		case M.GAMEWIN:
		case M.GAMECONG:
			HandleWinLose(event, x, y);
			break;
		case M.GAMEWORLD:
			HandleWorld(event, x, y);
			System.out.println("Gameworld");
			break;
		case M.GAMELEVEL:
			HandleLevel(event, x, y);
			break;
		case M.GAMEPOWERPLAY:
			HandlePower(event, x, y);
			break;


		} // main switch  

		return true;
	}

	/**
	 * Passed to mGR.blast while balls are blasting; DrawGamePlay raises it at most once between
	 * throws, because checkbgcount is cleared only on a touch throw.
	 */
	int bgCount = 0;
	/**
	 * Advances one score popup and draws five pieces spread 0.05 apart from x-0.1 to x+0.1; the
	 * first two use mTex_PankF and the other three mTex_Pank, indexed by scr.color.
	 */
	void animation(Graphics gl, Score scr)
	{
		scr.update();
		// DrawTextureR ignores its angle argument, so the -100..100 plus counter values have no
		// visible effect and every piece is drawn upright.
		DrawTextureR(gl, mGR.mTex_PankF[scr.color], scr.x - 0.1f, scr.y - 0.01f, -100 + scr.counter);

		DrawTextureR(gl, mGR.mTex_PankF[scr.color], scr.x - 0.05f, scr.y + 0.01f, -50 + scr.counter);

		DrawTextureR(gl, mGR.mTex_Pank[scr.color], scr.x + 0.0f, scr.y - 0.01f, 0 + scr.counter);

		DrawTextureR(gl, mGR.mTex_Pank[scr.color], scr.x + 0.05f, scr.y + 0.01f, 50 + scr.counter);

		DrawTextureR(gl, mGR.mTex_Pank[scr.color], scr.x + 0.1f, scr.y + 0.01f, 100 + scr.counter);
		checkbgcount = true;
	}

	/**
	 * Rebuilds mAColor as one entry per filled cell, so a colour appears as many times as it has
	 * balls, and clears every isChecked flag before the next flood fill. It is called before and
	 * after each power, after each flood-fill pass and once per frame from GameLogic.
	 */
	private void reset()
	{
		// mAColor must hold COLUMN*ROW entries, because a full board adds one entry per cell.
		for (int i = 0; i < M.COLUMN * M.ROW; i++)
			mGR.mAColor[i] = 0;
		mGR.mColorCount = 0;
		for (int i = 0; i < M.COLUMN; i++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				if (mGR.mBall[i][j].color > 0)
				{
					mGR.mAColor[mGR.mColorCount] = (byte)mGR.mBall[i][j].color;
					mGR.mColorCount++;
				}
				mGR.mBall[i][j].isChecked = false;
			}
		}
		// An empty board counts as a win, so any call to reset that finds no balls ends the level.
		if (mGR.mColorCount == 0)
		{
			gameWin();
		}

	}

	/**
	 * Ends the level as lost when any coloured ball's centre has sunk below y = -0.55 while its
	 * animation value is under 2. The local game value acts only as a flag set to 2 on the first
	 * such ball, which stops both loops.
	 */
	void gameLose()
	{
		byte game = 0;
		for (int i = 0; i < M.COLUMN; i++)
		{
			if (game == 2)
				break;
			for (int j = 0; j < M.ROW; j++)
			{
				if (game == 2)
					break;
				// With SY starting at 0.73 and falling 0.0001 per frame, a ball in row j reaches
				// the limit once SY drops below -0.55 + j*BH.
				if (mGR.mBall[i][j].color > 0 && mGR.SY - j * BH < -0.55f && mGR.mBall[i][j].animation < 2)
				{
					if (game == 0)
					{
						game = 2;
						// Preselects Replay (11) for the win/lose screen.
						mGR.mSel = 11;
					}
				}
			}
		}
		if (game == 2)
		{
			M.GameScreen = M.GAMEOVER;
			addCoin();
		}

	}

	/**
	 * Blast stagger: callPower sets blastCount to 1 and each blasted ball gets blastCount + inc,
	 * so successive balls receive 4, 7, 10 and so on.
	 */
	int blastCount = 0, inc = 3;


	/**
	 * Power 1. For every cell holding Color it blasts that cell and every filled cell from that
	 * row down to the last row of the same column. A ball of another colour scores 200 and a ball
	 * of Color scores 100.
	 */
	void Deletesamecolor(int Color)
	{
		reset();
		for (int r = 0; r < M.COLUMN; r++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				if (mGR.mBall[r][j].color == Color)
				{
					for (int k = j; k < M.ROW; k++)
					{
						if (mGR.mBall[r][k].color > 0)
						{
							mGR.mBall[r][k].SetBlast(blastCount = blastCount + inc);
							// The popup colour is copied from the matched cell, which equals
							// Color.
							mGR.mScore[r][k].color = mGR.mBall[r][j].color;

							if (mGR.mBall[r][k].color != Color)
								mGR.mScoreSum += 200;
							else mGR.mScoreSum += 100;
						}
					}
				}
			}
		}

		resetNewBall();
	}

	/**
	 * Power 2: blasts every filled cell of column r at 100 points each. Unlike the other powers,
	 * it also zeroes each colour at once, so reset and resetNewBall no longer count these balls.
	 */
	void DeleteColumn(int r)
	{
		reset();
		for (int j = 0; j < M.ROW; j++)
		{
			if (mGR.mBall[r][j].color > 0)
			{
				mGR.mBall[r][j].SetBlast(blastCount = blastCount + inc);
				mGR.mScore[r][j].color = mGR.mBall[r][j].color;
				mGR.mScoreSum += 100;
				// Clearing colour here means DrawGamePlay draws the cell through its empty-cell
				// branch from the next frame on.
				mGR.mBall[r][j].color = 0;
			}
		}
		resetNewBall();
	}

	/**
	 * Power 5: blasts a block three columns wide (c-1..c+1) and three rows deep (r..r+2), clipped
	 * to the grid, at 100 points per filled cell.
	 */
	void FireBomb(int c, int r)
	{
		reset();
		for (int i = c - 1; i < c + 2 && i < M.COLUMN; i++)
		{
			// Negative starts are clamped inside the loops. With c = 0 the columns are 0 and 1.
			// With r = -1 (a hit on the top edge) the rows are 0 and 1.
			i = i < 0 ? 0 : i;
			for (int j = r; j < r + 3 && j < M.ROW; j++)
			{
				j = j < 0 ? 0 : j;
				if (mGR.mBall[i][j].color > 0)
				{
					mGR.mBall[i][j].SetBlast(blastCount = blastCount + inc);
					mGR.mScore[i][j].color = mGR.mBall[i][j].color;
					mGR.mScoreSum += 100;
				}
			}
		}
		resetNewBall();
	}

	/**
	 * Power 3: closes gaps between columns. A column is treated as empty when its top cell is
	 * empty, and the columns to its right are shifted left until a column with a filled top cell
	 * lands in that slot.
	 */
	void DeleteFreeSpace()
	{
		reset();
		for (int i = 0; i < M.COLUMN; i++)
		{
			if (mGR.mBall[i][0].color == 0)
			{
				int count = 0;
				// count is the distance to the next column whose top cell is filled. For example,
				// with tops [filled, empty, empty, filled] and i = 1, count becomes 2, and two
				// shifts move column 3 into column 1.
				for (int k = i + 1; k < M.COLUMN; k++)
				{
					count++;
					if (mGR.mBall[k][0].color != 0)
						break;
				}
				for (int k = 0; k < count; k++)
				{
					move(i);
				}
			}
		}
		resetNewBall();
	}

	/**
	 * Copies colours from each column right of i one step left and clears the last column; only
	 * colour moves, and other per-ball fields stay in place.
	 */
	void move(int i)
	{
		for (int k = i; k < M.COLUMN; k++)
		{
			if (k < M.COLUMN - 1)
				for (int j = 0; j < M.ROW; j++)
					mGR.mBall[k][j].color = mGR.mBall[k + 1][j].color;
			else for (int j = 0; j < M.ROW; j++)
				mGR.mBall[k][j].color = 0;
		}
	}

	/**
	 * Power 4: recolours every ball of OldColor to NewColor. callPower passes the flying ball's
	 * own colour as OldColor for a top-edge hit, so nothing changes then.
	 */
	void ChangeColor(int NewColor, int OldColor)
	{
		reset();
		for (int i = 0; i < M.COLUMN; i++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				if (mGR.mBall[i][j].color == OldColor)
					mGR.mBall[i][j].color = NewColor;
			}
		}
		resetNewBall();
	}
	/**
	 * Cluster size counter written by recursive_ballcheck; after a full pass it equals the
	 * connected group size minus one.
	 */
	int game;

	/**
	 * Attaches the flying ball in the cell below the hit (j + 1), so j + 1 must be below ROW; a
	 * top-edge hit passes j = -1 and fills row 0. A counting pass sizes the group, and a second,
	 * deleting pass runs only if the group is large enough. reset runs between the passes because
	 * both depend on isChecked being clear.
	 */
	void AddNode(int i, int j)
	{

		mGR.mBall[i][j + 1].color = mGR.mNewBall.color;
		game = 0;
		recursive_ballcheck(i, j + 1, mGR.mBall[i][j + 1].color, false);
		reset();
		// game > 2 means at least three neighbours joined the new ball, so groups of four or more
		// are blasted.
		if (game > 2)
		{
			recursive_ballcheck(i, j + 1, mGR.mBall[i][j + 1].color, true);
			reset();
		}
		resetNewBall();
		gameLose();

	}

	/**
	 * Depth-first flood fill over the four neighbours that share Color, marking isChecked so each
	 * cell is entered once. Each entered neighbour adds one to game. The return value is always
	 * true, and recursion depth can reach the group size.
	 */
	boolean recursive_ballcheck(int r, int c, int Color, boolean shouldDel)
	{
		if (mGR.mBall[r][c].isChecked)
			return true;

		mGR.mBall[r][c].isChecked = true;
		if (shouldDel)
		{

			// In delete mode every visited cell also blasts the filled, not-yet-blasting cells
			// below it in its column, so balls hanging under the group fall with it. Other colours
			// score 200 and Color scores 100.
			for (int j = c; j < M.ROW; j++)
			{

				if (mGR.mBall[r][j].color > 0 && mGR.mBall[r][j].blastCounter == 0)
				{
					mGR.mBall[r][j].SetBlast(blastCount = blastCount + inc);

					mGR.mScore[r][j].color = mGR.mBall[r][j].color;
					if (mGR.mBall[r][j].color != Color)
						mGR.mScoreSum += 200;
					else mGR.mScoreSum += 100;
				}

			}

		}


		// The isChecked test is made fresh for each neighbour, so a cell reached through an
		// earlier branch is not entered or counted twice.
		if (r > 0 && mGR.mBall[r - 1][c].color == Color && !mGR.mBall[r - 1][c].isChecked)
		{
			recursive_ballcheck(r - 1, c, Color, shouldDel);
			game++;
		}
		if (r < M.COLUMN - 1 && mGR.mBall[r + 1][c].color == Color && !mGR.mBall[r + 1][c].isChecked)
		{
			recursive_ballcheck(r + 1, c, Color, shouldDel);
			game++;
		}
		if (c > 0 && mGR.mBall[r][c - 1].color == Color && !mGR.mBall[r][c - 1].isChecked)
		{
			recursive_ballcheck(r, c - 1, Color, shouldDel);
			game++;
		}

		if (c < M.ROW - 1 && mGR.mBall[r][c + 1].color == Color && !mGR.mBall[r][c + 1].isChecked)
		{
			recursive_ballcheck(r, c + 1, Color, shouldDel);
			game++;
		}
		return true;
	}

	boolean firekey = false;
	boolean gamebox = false;
	/**
	 * Promotes the waiting ball to the launch spot (0, -0.75) and draws a new waiting colour. It
	 * also clears mSend, so the next throw is accepted, and clears firekey, so keys can move the
	 * launcher again.
	 */
	private void resetNewBall()
	{
		mGR.mSend = 0;
		if (mGR.mColorCount > 0)
		{
			// Raising the count to 2 keeps the nextInt bound at 1 or more. n then ranges from 0 to
			// mColorCount-2; with 5 collected entries, n is 0 to 3.
			mGR.mColorCount = mGR.mColorCount < 2 ? 2 : mGR.mColorCount;
			int n = M.mRand.nextInt(mGR.mColorCount - 1);

			mGR.mNewBall.set(0.0f, -0.75f, 0.0f, mGR.mNewBallOld.color);

			mGR.mNewBallOld.set(0.028f, -0.925f, 0.0f, mGR.mAColor[n]);

			firekey = false;
		} else
		{
			mGR.mNewBall.set(0.0f, -0.75f, 0.0f, mGR.mNewBallOld.color);
			// On an empty board the waiting ball defaults to colour 1.
			mGR.mNewBallOld.set(0.028f, -0.925f, 0.0f, 1);

		}

		// reset recounts mColorCount, undoing the raise to 2, and can trigger gameWin.
		reset();
	}

	/**
	 * Converts score to coins by integer division. A score of 2500 adds 2 coins, and a score under
	 * 987 adds none.
	 */
	void addCoin()
	{
		mGR.mCoin += mGR.mScoreSum / 987;
		System.out.println("mGR.mCoin  add coin" + mGR.mCoin);
	}
	/**
	 * Starts the idle animation of one ball: the m-th filled cell in column-major order, with m
	 * drawn from 0..mColorCount-1. When m is 0, the loop does not run and no ball changes; a ball
	 * already animating is left alone.
	 */
	void setAni()
	{
		int e = 0, m = 1;
		if (mGR.mColorCount > 1) m = M.mRand.nextInt(mGR.mColorCount);
		for (int r = 0; r < M.COLUMN && e < m; r++)
		{
			for (int t = 0; t < M.ROW && e < m; t++)
			{
				if (mGR.mBall[r][t].color > 0)
				{
					if (++e == m)
					{
						if (!mGR.mBall[r][t].ani)
						{
							mGR.mBall[r][t].ani = true;
							mGR.mBall[r][t].ballAni = M.mRand.nextInt(3);
							// ballAni starts at 0, 3 or 6, which DrawGamePlay uses modulo 9 to
							// pick an overlay frame.
							mGR.mBall[r][t].ballAni *= 3;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * One simulation step, run from DrawGamePlay before drawing: lower the board, refresh the
	 * colour list, animate, move the flying ball, resolve hits, then test for a loss.
	 */
	void GameLogic()
	{
		// Lowering SY moves every row down, because row positions are SY - j*BH.
		mGR.SY -= 0.0001f;
		reset();

		if (Counter % 15 == 0)
			setAni();

		for (int i = 0; i < M.COLUMN; i++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				if (mGR.mBall[i][j].color > 0)
				{
					mGR.mBall[i][j].UpdateAni();
				}
			}
		}

		// mSend is 1 from BallThrow until resetNewBall.
		if (mGR.mSend == 1)
		{

			// A ball that reaches y = 1 without a hit is discarded and the next ball is loaded.
			if (mGR.mNewBall.y < 1.0f)
				mGR.mNewBall.y += mGR.mNewBall.vy;
			else resetNewBall();

			for (int i = 0; i < M.COLUMN; i++)
			{
				for (int j = 0; j < M.ROW; j++)
				{
					if (mGR.mBall[i][j].color > 0)
					{
						// A hit is when the centres are closer than 0.4*BW + 0.5*BW = 0.9*BW, with
						// both circles in world units.
						if (CirCir1(mGR.SX + i * BW, mGR.SY - j * BH, BW * 0.4f, mGR.mNewBall.x, mGR.mNewBall.y, BW / 2.0f))
						{
							callPower(i, j);
							firekey = false;
							break;
						}
					}
				}
			}
			// Once the ball passes the top row line, it is tested against the row-0 slots with
			// radius BW/2. A hit attaches with j = -1, which AddNode places in row 0.
			if (mGR.mNewBall.y > mGR.SY)
			{
				for (int i = 0; i < M.COLUMN; i++)
				{
					{
						if (CirCir1(mGR.SX + i * BW, mGR.SY - 0 * BH, BW / 2.0f, mGR.mNewBall.x, mGR.mNewBall.y, BW / 2))
						{
							callPower(i, -1);
							break;
						}
					}
				}
			}
		}
		gameLose();
	}

	int rSound = 0;

	/**
	 * Dispatches on the flying ball's Power: 1 same colour, 2 column, 3 close gaps, 4 recolour, 5
	 * bomb. 0 or any other value attaches normally. Power is cleared afterwards, so each armed
	 * power acts on one throw.
	 */
	void callPower(int i, int j)
	{
		rSound = M.mRand.nextInt(4);
		// Restarting at 1 makes every action's blasts begin at 4, whatever earlier throws left.
		blastCount = 1;
		switch (mGR.mNewBall.Power)
		{
		case 1:
			Deletesamecolor(mGR.mNewBall.color);
			break;
		case 2:
			DeleteColumn(i);
			break;
		case 3:
			DeleteFreeSpace();
			break;
		case 4:
			// On a top-edge hit there is no struck ball, so the ball's own colour is passed and
			// the recolour has no effect.
			ChangeColor(mGR.mNewBall.color, j < 0 ? mGR.mNewBall.color : mGR.mBall[i][j].color);
			break;
		case 5:
			FireBomb(i, j);
			break;
		default:
			AddNode(i, j);
			break;
		}
		mGR.mNewBall.Power = 0;
	}

	/**
	 * Frame index for animated power icons. Gameplay cycles it through 0..11 and the power shop
	 * through 0..25, and both share this field.
	 */
	int delay = 1;
	/**
	 * Draws one gameplay frame after mGR.bg3() and GameLogic have run. Because logic runs here,
	 * game speed follows the repaint rate. Per cell it handles blast jitter, bird and overlay
	 * frames, explosion frames for empty cells, score popups and blast countdown, then draws the
	 * power bar, the two waiting balls and the HUD.
	 */
	void DrawGamePlay(Graphics gl)
	{
		mGR.bg3();
		GameLogic();
		DrawTexture(gl, mGR.mTex_BG[mGR.mBG], 0.0f, 0.0f);

		for (int i = 0; i < M.COLUMN; i++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				// Caps ballAni, which UpdateAni may keep increasing.
				if(mGR.mBall[i][j].ballAni>100)mGR.mBall[i][j].ballAni=0;
				if (mGR.mBall[i][j].color > 0)
				{
					float x = 0.0f, y = 0.0f;
					if (mGR.mBall[i][j].blastCounter > 0)
					{

						// A blasting ball shakes by 0 to 0.004 world units in each axis every
						// frame.
						x = M.mRand.nextInt(5) * 0.001f;
						y = M.mRand.nextInt(5) * 0.001f;
						mGR.blast(bgCount);

						// checkbgcount limits bgCount to one increase per throw; it is cleared
						// only in HandleGame's touch throw.
						if (!checkbgcount)
							bgCount++;

						checkbgcount = true;

					}
					DrawTexture(gl, mGR.mTex_Bird[(mGR.mBall[i][j].color - 1)], mGR.SX + i * BW + x, mGR.SY - j * BH + y);
					if(mGR.mBall[i][j].ani){
						// An animating ball draws two overlay frames, ballAni%9 and ballAni%9+9,
						// so mTex_BirdAni needs at least 18 images; an idle ball uses ballAni%3
						// with frame 9.
						DrawTexture(gl, mGR.mTex_BirdAni[mGR.mBall[i][j].ballAni%9], mGR.SX + i * BW + x, mGR.SY - j * BH + y);		
						DrawTexture(gl, mGR.mTex_BirdAni[mGR.mBall[i][j].ballAni%9+9], mGR.SX + i * BW + x, mGR.SY - j * BH + y);
					}else{
						DrawTexture(gl, mGR.mTex_BirdAni[mGR.mBall[i][j].ballAni % 3], mGR.SX + i * BW + x, mGR.SY - j * BH + y);
						DrawTexture(gl, mGR.mTex_BirdAni[9], mGR.SX + i * BW + x, mGR.SY - j * BH + y);
					}

				} else
				{
					// An emptied cell plays its explosion frames by counting animation down to 0.
					if (mGR.mBall[i][j].animation > 0)
					{
						DrawTexture(gl, mGR.mTex_Blasting[mGR.mBall[i][j].animation], mGR.SX + i * BW + 0.01f, mGR.SY - j * BH + 0.01f);
						mGR.mBall[i][j].animation--;
					}
				}
				if (mGR.mScore[i][j].c2 > 0)
					animation(gl, mGR.mScore[i][j]);
				if (mGR.mBall[i][j].blastCounter > 0)
				{
					// When a cell's blast countdown reaches 0, a score popup is placed at the
					// cell's position and the ball's blast state is reset.
					mGR.mBall[i][j].blastCounter--;
					if (mGR.mBall[i][j].blastCounter == 0)
					{
						mGR.mScore[i][j].setScore(mGR.SX + i * BW, mGR.SY - j * BH, mGR.mScore[i][j].color);
						mGR.mBall[i][j].resetblast();
					}
				}

			}
		}
		DrawTexture(gl, mGR.mTex_Bottom, 0.0f, -0.838f);
		// Each slot shows frame 0 under a lock when not owned. When owned, delay 0..7 maps to
		// frames 0..7, 8..15 holds frame 7 and higher values show frame 0; in gameplay delay stays
		// within 0..11.
		if (!mGR.mPower[0])
		{
			DrawTexture(gl, mGR.mTex_Power[0][0], -0.81f, -0.9f);
			DrawTexture(gl, mGR.mTex_Powerlock, -0.81f, -0.9f);
		}
		else DrawTexture(gl, mGR.mTex_Power[0][delay > 7 ? (delay > 15 ? 0 : 7) : delay], -0.81f, -0.9f);
		if (mGR.mSel == 1 && M.UsePower)
		{
			System.out.println("mGR.mSel  =  1");
			DrawTexture(gl, mGR.mTex_boxsel, -0.81f, -0.9f);
		}

		if (!mGR.mPower[1])
		{
			DrawTexture(gl, mGR.mTex_Power[1][0], -0.51f, -0.9f);
			DrawTexture(gl, mGR.mTex_Powerlock, -0.51f, -0.9f);
		}
		else  DrawTexture(gl, mGR.mTex_Power[1][delay > 7 ? (delay > 15 ? 0 : 7) : delay], -0.51f, -0.9f);
		if (mGR.mSel == 2 && M.UsePower)
		{
			System.out.println("mGR.mSel  =  2");
			DrawTexture(gl, mGR.mTex_boxsel, -0.51f, -0.9f);
		}

		if (!mGR.mPower[2])
		{
			DrawTexture(gl, mGR.mTex_Power[2][0], -0.23f, -0.9f);
			DrawTexture(gl, mGR.mTex_Powerlock, -0.23f, -0.9f);
		}
		else DrawTexture(gl, mGR.mTex_Power[2][delay > 7 ? (delay > 15 ? 0 : 7) : delay], -0.23f, -0.9f);
		if (mGR.mSel == 3 && M.UsePower)
		{
			System.out.println("mGR.mSel  =  3");
			DrawTexture(gl, mGR.mTex_boxsel, -0.23f, -0.9f);
		}

		if (!mGR.mPower[3])
		{
			DrawTexture(gl, mGR.mTex_Power[3][0], 0.24f, -0.9f);
			DrawTexture(gl, mGR.mTex_Powerlock, 0.24f, -0.9f);
		}
		else DrawTexture(gl, mGR.mTex_Power[3][delay > 7 ? (delay > 15 ? 0 : 7) : delay], 0.24f, -0.9f);
		if (mGR.mSel == 4 )
		{
			System.out.println("mGR.mSel  =  4");
			DrawTexture(gl, mGR.mTex_boxsel, 0.24f, -0.9f);
		}

		if (!mGR.mPower[4])
		{
			DrawTexture(gl, mGR.mTex_Power[4][0], 0.53f, -0.9f);
			DrawTexture(gl, mGR.mTex_Powerlock, 0.53f, -0.9f);
		}
		else DrawTexture(gl, mGR.mTex_Power[4][delay > 7 ? (delay > 15 ? 0 : 7) : delay], 0.53f, -0.9f);
		if (mGR.mSel == 5 && M.UsePower)
		{
			System.out.println("mGR.mSel  =  5");
			DrawTexture(gl, mGR.mTex_boxsel, 0.53f, -0.9f);
		}

		// delay advances every second frame and wraps after 11.
		if (Counter % 2 == 0)delay++;
		if (delay > 11)delay = 0;

		// The modulo keeps the image index inside mTex_Bird for any colour of 1 or more.
		DrawTexture(gl, mGR.mTex_Bird[(mGR.mNewBallOld.color - 1) % mGR.mTex_Bird.length], mGR.mNewBallOld.x - 0.01f, mGR.mNewBallOld.y);

		DrawTexture(gl, mGR.mTex_BirdAni[0], mGR.mNewBallOld.x - 0.01f, mGR.mNewBallOld.y);

		DrawTexture(gl, mGR.mTex_BirdAni[9], mGR.mNewBallOld.x - 0.01f, mGR.mNewBallOld.y);

		if (mGR.mNewBall.color > 0)
		{

			DrawTexture(gl, mGR.mTex_Bird[(mGR.mNewBall.color - 1) % mGR.mTex_Bird.length], mGR.mNewBall.x, mGR.mNewBall.y - 0.01f);

			DrawTexture(gl, mGR.mTex_BirdAni[0], mGR.mNewBall.x + 0.01f, mGR.mNewBall.y - 0.01f);

			DrawTexture(gl, mGR.mTex_BirdAni[9], mGR.mNewBall.x + 0.01f, mGR.mNewBall.y - 0.01f);
			// An armed power is marked on the ball in flight by cycling mTex_Power[5] through
			// frames Counter % 8.
			if (mGR.mNewBall.Power != 0)
				DrawTexture(gl, mGR.mTex_Power[5][Counter % 8], mGR.mNewBall.x + 0.01f, mGR.mNewBall.y - 0.01f);
		}


		DrawTexture(gl, mGR.mTex_Score, -0.6f, 0.9f);

		DrawTexture(gl, mGR.mTex_Levelno, 0.69f, 0.9f);
		drawNumber(gl, mGR.mScoreSum, -0.57f, +0.9f, 0, 0);

		// The level shown is LevelNo % 50 + 1 until check is set by a Next Level choice, after
		// which LevelNo % 50 is shown.
		if (!check) {
			drawNumber(gl, mGR.LevelNo % 50 + 1, 0.78f, +0.9f, 0, 0);
		}
		else {

			drawNumber(gl, mGR.LevelNo % 50, 0.78f, +0.9f, 0, 0);
		}
		DrawTexture(gl, mGR.mTex_Wood, 0.0f, mGR.SY + 0.08f);

		mGR.bg(levelbg);
	}
	int levelbg = 0;
	int countcoin = 0;
	float cY = 0.0f, scaly = 0.0f, svy = 0.0f;

	/**
	 * Pulses a star by moving scaly between about 0.2 and 1.2 in steps of 0.05, reversing
	 * direction at each bound. Every call builds a freshly rescaled image.
	 */
	void DrawStar(Graphics gl, float x, float y)
	{
		if (scaly > 1.2)
			svy = -0.05f;
		if (scaly < 0.2)
			svy = 0.05f;

		scaly = scaly + svy;
		drawImgScale(gl, mGR.mTex_Star, scaly, scaly, x, y);
	}

	/**
	 * Tests a touch point in pixels against a box. The box centre and its half-extents CRDX and
	 * CRDY all pass through XPos/YPos like positions, so CRDX = -0.9 gives a half-width of
	 * 0.05*mMaxX pixels and 0.2 gives 0.6*mMaxX, with radius added to each.
	 */
	boolean CircRectsOverlap(float CRX, float CRY, float CRDX, float CRDY, float centerX, float centerY, float radius)
	{
		if ((Math.abs(centerX - XPos(CRX)) <= (XPos(CRDX) + radius)) && (Math.abs(centerY - YPos(CRY)) <= (YPos(CRDY) + radius)))
			return true;
		return false;
	}
	float screen2worldX(float screenX)
	{
		// Inverse of XPos: a point at a quarter of ScreenWidth maps to -0.5, and screen2worldY
		// flips the sign so the top edge maps to +1.
		float worldX = ((screenX / M.ScreenWidth) - 0.5f) * 2.0f;
		return worldX;
	}
	float screen2worldY(float screenY)
	{
		float worldY = ((screenY / M.ScreenHeight) - 0.5f) * (-2.0f);
		return worldY;
	}
	/**
	 * Boxes given as corner plus size overlap only when each spans past the other's start; edges
	 * that only touch do not count.
	 */
	boolean Rect2RectIntersection(float ax, float ay, float adx, float ady, float bx, float by, float bdx, float bdy)
	{
		if (ax + adx > bx && ay + ady > by && bx + bdx > ax && by + bdy > ay)
			return true;
		return false;
	}
	/**
	 * True when the centre distance is below r1 + r2; all values must be in the same units.
	 */
	boolean CirCir1(double cx1, double cy1, double r1, double cx2, double cy2, double r2) // in world cordina
	{

		float bVectMag = (float) Math.sqrt(((cx1 - cx2) * (cx1 - cx2)) + ((cy1 - cy2) * (cy1 - cy2)));
		if (bVectMag < (r1 + r2))
		{
			return true;
		}
		return false;
	}
	// first circle in world coordinates, second in screen pixels
	boolean CirCir(float cx1, float cy1, float r1, float cx2, float cy2, float r2)
	{

		// The radii are summed as given, so r1 is expected in pixels, for example half an image
		// width.
		float bVectMag = (float) Math.sqrt(((XPos(cx1) - cx2) * (XPos(cx1) - cx2)) + ((YPos(cy1) - cy2) * (YPos(cy1) - cy2)));
		if (bVectMag < (r1 + r2))
		{
			return true;
		}
		return false;
	}

	/**
	 * Draws a non-negative integer digit by digit using font set color, with digit spacing taken
	 * from the width of the '0' glyph. Align 1 shifts left by a quarter of the total width and
	 * align 2 by half; for three digits at dx = 0.05, align 2 starts 0.075 further left.
	 */
	void drawNumber(Graphics gl, int no, float x, float y, int align, int color)
	{
		float dx = mGR.getwidth(mGR.mTex_Font[color][0].getWidth());
		
		String strs = "" + no;
		if (align == 1)
			x -= (strs.length() * dx) / 4;
		if (align == 2)
			x -= (strs.length() * dx) / 2;



		for (int i = 0; i < strs.length(); i++)
		{
			// A minus sign gives a negative k and is skipped.
			int k = strs.charAt(i) - '0';
			if (k >= 0 && k < mGR.mTex_Font[color].length)
				DrawTexture(gl, mGR.mTex_Font[color][k], x + i * dx, y);
		}
	}
	/**
	 * Cleared on a touch throw and set once a blast frame or popup is drawn, so bgCount rises once
	 * per throw.
	 */
	boolean checkbgcount = false;
	/**
	 * Touches in the bottom strip pick a power slot (1..5) or the shop button (6), and touches
	 * above the strip throw the ball. In both cases action is taken only on event 2.
	 */
	public void HandleGame(int event, int x, int y)
	{
		mGR.mSel = 0;
		float birdwidth = mGR.getwidth(mGR.mTex_Bird[0].getWidth() / 2);
		float birdheight = mGR.getheight(mGR.mTex_Bird[0].getHeight() / 2);
		// A larger pixel y is lower on screen, so this selects touches below world y = -0.8.
		if (y > YPos(-0.8f))
		{
			if (CircRectsOverlap(-0.86f, -0.9f, -0.9f, birdheight, x, y, 0.05f))
				mGR.mSel = 1;
			if (CircRectsOverlap(-0.578f, -0.9f, -0.9f, birdheight, x, y, 0.05f))
				mGR.mSel = 2;
			if (CircRectsOverlap(-0.296f, -0.9f, -0.9f, birdheight, x, y, 0.05f))
				mGR.mSel = 3;
			if (CircRectsOverlap(0.3f, -0.9f, -0.9f, birdheight, x, y, 0.05f))
				mGR.mSel = 4;
			if (CircRectsOverlap(0.58f, -0.9f, -0.9f, birdheight, x, y, 0.05f))
				mGR.mSel = 5;

			if (CircRectsOverlap(0.85f, -0.88f, birdwidth - 0.95f, birdheight, x, y, 0.05f))
				mGR.mSel = 6;

			if (event == 2)
			{
				switch (mGR.mSel)
				{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					// A slot arms the next ball only if the power is owned and no power is already
					// armed; arming uses the power up.
					if (mGR.mPower[mGR.mSel - 1] && mGR.mNewBall.Power == 0)
					{
						mGR.mNewBall.Power = mGR.mSel;
						mGR.mPower[mGR.mSel - 1] = false;
						System.out.println("ball go");
					}
					break;
				case 6:
					M.GameScreen = M.GAMEPOWERPLAY;
					break;

				}

				mGR.mSel = 0;
			}//if Event
		} else
		{
			if (event == 2)
			{
				BallThrow(x, y);
				mGR.mSel = 0;
				checkbgcount = false;
				mGR.tap();
				System.out.println("ball throught");
			}

		}
	}

	/**
	 * Sets the launch x to the centre of the column under touch x, and ignores calls while a ball
	 * is in flight. A touch past every boundary uses the last column.
	 */
	void BallThrow(float x, float y)
	{
		if (mGR.mSend == 1) return;
		for (int i = 0; i < M.COLUMN; i++)
		{
			mGR.mSend = 1;
			// The boundary is the column's right edge. With SX = -0.8 and BW = 0.2, column 0 ends
			// at world -0.7.
			if (x < XPos((i + 1) * BW + (mGR.SX - BW / 2)))
			{
				mGR.mNewBall.x = i * BW + mGR.SX;
				break;
			} else if (i == M.COLUMN - 1)
			{
				mGR.mNewBall.x = i * BW + mGR.SX;
			}
		}

	}

	/**
	 * Hit-tests the corner buttons. On event 2, choice 1 moves to the splash screen and loads its
	 * image, and choice 2 calls MoreGames.
	 */
	public boolean HandleAd(int event, int x, int y)
	{
		float backwh = mGR.mTex_Back.getWidth() / 2;
		if (CirCir(-0.85f, -0.85f, backwh + 80.0f, x, y, 0.05f))
			mGR.mSel = 2;
		if (CirCir(0.85f, -0.9f, backwh + 10.0f, x, y, 0.05f))
			mGR.mSel = 1;

		if (event == 2)
		{
			if (mGR.mSel == 1){
				M.GameScreen = M.GAMESPLASH;
				mGR.mTex_splash = mGR.add("splash.jpg");
				mGR.mSel = 0;
			}
			if (mGR.mSel == 2)
			{
				mGR.MoreGames();
			}

		}
		return true;
	}

	/**
	 * Any event 2 moves to the menu and loads the menu background.
	 */
	public boolean HandleSplash(int event, int x, int y)
	{
		if (event == 2)
		{
			M.GameScreen = M.GAMEMENU;
			mGR.mTex_Menubg = mGR.add("menu.jpg");
			mGR.mSel = 0;
		}
		return true;
	}


	/**
	 * Draws all six menu buttons plain, then redraws the one matching mSel in its highlighted
	 * form, and marks sound as off when M.soundOn is false.
	 */
	void DrawMenu(Graphics gl)
	{

		if (mGR.mTex_Menubg != null)
			DrawTexture(gl, mGR.mTex_Menubg, 0.0f, 0.0f);

		DrawTexture(gl, mGR.mTex_bExit, 0.82f, -0.9f);
		DrawTexture(gl, mGR.mTex_bPlay, -0.11f, 0.7f);

		DrawTexture(gl, mGR.mTex_bSound, -0.2f, 0.4f);
		DrawTexture(gl, mGR.mTex_bAbout, 0.27f, 0.1f);
		DrawTexture(gl, mGR.mTex_bmoregame, -0.11f, -0.2f);

		DrawTexture(gl, mGR.mTex_bHelp, 0.35f, -0.5f);


		switch (mGR.mSel)
		{
		case 1:
			DrawTexture(gl, mGR.mTex_Exit, 0.82f, -0.9f);
			break;
		case 2:
			DrawTexture(gl, mGR.mTex_Play, -0.11f, 0.7f);

			break;

		case 3:
			DrawTexture(gl, mGR.mTex_Sound, -0.2f, 0.4f);

			break;
		case 4:
			DrawTexture(gl, mGR.mTex_About, 0.27f, 0.1f);

			break;

		case 5:
			DrawTexture(gl, mGR.mTex_More, -0.11f, -0.2f);

			break;

		case 6:
			DrawTexture(gl, mGR.mTex_Help, 0.35f, -0.5f);

			break;

		}

		if (!M.soundOn)
			DrawTexture(gl, mGR.mTex_DSound, -0.39f, 0.4f);

		DrawStar(gl, 0.4f, -0.71f);
	}

	/**
	 * The hit tests run in order, so where areas overlap the later test wins. The action runs only
	 * on event 2 and then clears the highlight.
	 */
	public boolean HandleMenu(int event, int x, int y)
	{
		mGR.mSel = 0;

		if (CirCir(0.82f, -0.9f, mGR.mTex_bExit.getWidth() / 2, x, y, 0.05f))
		{
			System.out.println("touch play");
			mGR.mSel = 1;
		}
		if (CircRectsOverlap(-0.11f, 0.7f, 0.2f, 0.9f, x, y, 0.05f))
		{
			mGR.mSel = 2;
			System.out.println("paly game");
			
		}
		if (CircRectsOverlap(-0.2f, 0.4f, 0.2f, 0.9f, x, y, 0.05f))
			mGR.mSel = 3;
		if (CircRectsOverlap(0.27f, 0.1f, 0.2f, 0.9f, x, y, 0.05f))
			mGR.mSel = 4;
		if (CircRectsOverlap(-0.11f, -0.2f, 0.3f, 0.9f, x, y, 0.05f))
			mGR.mSel = 5;
		if (CircRectsOverlap(0.35f, -0.5f, 0.39f, 0.9f, x, y, 0.05f))
			mGR.mSel = 6;
		if (event == 2)
		{
			switch (mGR.mSel)
			{
			case 1:
				mGR.AppClose();
				break;
			case 2:
				M.GameScreen = M.GAMEWORLD;
				System.out.println("gameworld");
				break;
			case 3:
				M.soundOn = !M.soundOn;
				break;
			case 4:
				M.GameScreen = M.GameAboutus;
				break;
			case 5:
				mGR.MoreGames();
				break;

			case 6:
				M.GameScreen = M.GAMEHELP;
				break;

			}
			mGR.mSel = 0;
		}//if Event
		return true;
	}
	/**
	 * Draws five rows 0.35 apart from y = 0.57 and stars the row whose index matches mSel - 1.
	 */
	void DrawTop(Graphics gl)
	{
		DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_TopGame, 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_Back, 0.85f, 0.7f);
		for (int i = 0; i < 5; i++)
			if (mGR.mSel == i + 1)DrawTexture(gl, mGR.mTex_Star, 0.0f, 0.57f - (i * 0.35f));
	}

	/**
	 * Only Back (6) acts; the row selections 1..5 only move the star.
	 */
	public boolean HandleTop(int event, int x, int y)
	{
		mGR.mSel = 0;
		for (int i = 0; i < 5; i++)
		{
			if (CircRectsOverlap(0.0f, 0.57f - (i * 0.35f), 0.8f, 0.1f, x, y, 0.04f))
			{
				mGR.mSel = i + 1;
				break;
			}
		}

		if (CircRectsOverlap(0.85f, 0.7f, 0.2f, 0.1f, x, y, 0.05f))
			mGR.mSel = 6;

		if (event == 2)
		{
			switch (mGR.mSel)
			{

			case 6:
				M.GameScreen = M.GAMEMENU;
				break;
			}

			mGR.mSel = 0;
		}//if Event
		return true;
	}

	/**
	 * Draws the power shop: coin balance, five animated power icons with a box on the selected
	 * row, check marks for owned powers, the Continue/Sound/Menu buttons and, when gamebox is set,
	 * a Yes/No dialog whose highlight is drawn in pixel coordinates.
	 */
	void DrawPower(Graphics gl)
	{
		DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);

		DrawTexture(gl, mGR.mTex_PowerScr, 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_Menu[0], 0.55f, -0.85f);

		DrawTexture(gl, mGR.mTex_soundIco, 0.1f, -0.85f);
		if (mGR.mSel == 8) {
			DrawTexture(gl, mGR.mTex_Sound1, 0.1f, -0.85f);
		}
		else DrawTexture(gl, mGR.mTex_soundIco, 0.1f, -0.85f);
		if (!M.soundOn)
			DrawTexture(gl, mGR.mTex_DSound, 0.09f, -0.85f);
		drawNumber(gl, mGR.mCoin, 0.0f, 0.6f, 1, 0);
		if (M.GameScreen == M.GAMEPOWERPLAY)
			DrawTexture(gl, mGR.mTex_Cont[0], -0.46f, -0.85f);
		switch (mGR.mSel)
		{
		case 7:
			DrawTexture(gl, mGR.mTex_Cont[1], -0.46f, -0.85f);
			break;
		case 9:
			DrawTexture(gl, mGR.mTex_Menu[1], 0.55f, -0.85f);
			break;
		}
		// In the shop delay runs 0..25, so icons animate over frames 0..7, hold frame 7 for 8..15,
		// then show frame 0 until the wrap.
		if (Counter % 2 == 0)delay++;
		if (delay > 25)delay = 0;
		for (int i = 0; i < 5; i++)
		{

			DrawTexture(gl, mGR.mTex_Power[i][delay > 7 ? (delay > 15 ? 0 : 7) : delay], -0.45f, 0.45f - (i * 0.21f));
			{
				
				switch (mGR.mSel)
				{
				case 1:

					DrawTexture(gl, mGR.mTex_boxsel, -0.45f, 0.45f);
					break;
				case 2:
					DrawTexture(gl, mGR.mTex_boxsel, -0.45f, 0.45f - (1 * 0.21f));
					break;
				case 3:
					DrawTexture(gl, mGR.mTex_boxsel, -0.45f, 0.45f - (2 * 0.21f));
					break;
				case 4:
					DrawTexture(gl, mGR.mTex_boxsel, -0.45f, 0.45f - (3 * 0.21f));
					break;
				case 5:
					DrawTexture(gl, mGR.mTex_boxsel, -0.45f, 0.45f - (4 * 0.21f));
					break;
				}

			}
			if (mGR.mPower[i])
				DrawTexture(gl, mGR.mTex_Right, 0.49f, 0.41f - (i * 0.21f));
		}
		
		if (gamebox) {
			
			mGR.GameBox(gl);
			switch (mGR.mSel) {
			case 15:
				gl.setColor(250, 150, 90);
				gl.fillRect(36, 150, 56, 32);
				gl.setColor(0,0,0);
				gl.drawString("Yes", 50,160, 0);
				break;
			case 16:
				gl.setColor(250, 150, 90);
				gl.fillRect(150, 150, 56, 32);
				gl.setColor(0,0,0);
				gl.drawString("No", 170,160, 0);
				break;
			}
		}
		

	}


	/**
	 * While gamebox is false, touches select a power row or a bottom button; while it is true,
	 * only the dialog's Yes (15) and No (16) can be chosen.
	 */
	public boolean HandlePower(int event, int x, int y)
	{

		mGR.mSel = 0;
		if (!gamebox) {

			for (int i = 0; i < 5; i++)
			{
				if (CircRectsOverlap(0.0f, 0.45f - (i * 0.21f), 0.6f, 0.9f, x, y, 0.04f))
				{
					mGR.mSel = i + 1;
					break;
				}
			}

			if (M.GameScreen == M.GAMEPOWERPLAY && CircRectsOverlap(-0.46f, -0.85f, -0.7f, 0.9f, x, y, 0.05f))
				mGR.mSel = 7;
			if (CircRectsOverlap(0.55f, -0.85f, -0.8f, 0.9f, x, y, 0.05f))
				mGR.mSel = 9;

			if (CircRectsOverlap(0.1f, -0.85f, -0.9f, 0.9f, x, y, 0.05f))
				mGR.mSel = 8;
		}
		else
		{
			if (CircRectsOverlap(-0.45f, -0.06f, -0.8f, 0.88f, x, y, 0.05f))
				mGR.mSel = 15;
			if (CircRectsOverlap(0.32f, -0.06f, -0.8f, 0.88f, x, y, 0.05f))
				mGR.mSel = 16;

		}
		if (event == 2)
		{
			switch (mGR.mSel)
			{
			case 1:
				// Prices are 500, 250, 250, 550 and 300 coins for powers 1 to 5. Coins are taken
				// only when the power is not yet owned, and too few coins opens the dialog
				// instead.
				if (mGR.mCoin >= 500)
				{
					if (!mGR.mPower[0])
						mGR.mCoin -= 500;
					mGR.mPower[0] = true;
				}
				else
					gamebox = true;
				break;
			case 2:
				if (mGR.mCoin >= 250)
				{
					if (!mGR.mPower[1])
						mGR.mCoin -= 250;
					mGR.mPower[1] = true;
				}
				else
					gamebox = true;
				break;
			case 3:
				if (mGR.mCoin >= 250)
				{
					if (!mGR.mPower[2])
						mGR.mCoin -= 250;
					mGR.mPower[2] = true;
				}
				else
					gamebox = true;
				break;
			case 4:
				if (mGR.mCoin >= 550)
				{
					if(!mGR.mPower[3])
						mGR.mCoin -= 550;
					mGR.mPower[3] = true;
				}
				else
					gamebox = true;
				break;
			case 5:
				if (mGR.mCoin >= 300)
				{
					if(!mGR.mPower[4])
						mGR.mCoin -= 300;
					mGR.mPower[4] = true;
				}
				else
					gamebox = true;
				break;
				
			case 7:
				M.GameScreen = M.GAMEPLAY;
				break;
			case 8:
				M.soundOn = !M.soundOn;
				break;
			// Yes calls MoreGames, adds 50 coins and closes the dialog.
			case 15:
				mGR.MoreGames();
				mGR.mCoin += 50;
				gamebox = false;
				break;
			case 16:
				gamebox = false;
				break;

			case 9:
				M.GameScreen = M.GAMEMENU;
				break;
			}

			mGR.mSel = 0;
		}//if Event
		return true;
	}


	/**
	 * Help screen; HandleHelp also serves the About screen, so Back from either returns to the
	 * menu.
	 */
	void drawHelp(Graphics gl)
	{
		DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_HelpScr, 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_Back, 0.9f, -0.9f);
	}


	public boolean HandleHelp(int event, int x, int y)
	{
		mGR.mSel = 0;
		float backwh = mGR.mTex_Back.getWidth() / 2;
		if (CirCir(0.85f, -0.9f, backwh, x, y, 0.05f))
			mGR.mSel = 1;

		if (event == 2)
		{
			if (mGR.mSel == 1)
			{
				M.GameScreen = M.GAMEMENU;
				mGR.mSel = 0;
			}
		}//if Event
		return true;
	}
	/**
	 * Draws six nests with the one matching mSel highlighted. Nests 2 to 5 are drawn locked while
	 * unlockLevel is at or below 50, 100, 150 and 200 in turn.
	 */
	void drawWorld(Graphics gl)
	{
		DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_Nest[0], -0.7f, 0.5f);
		DrawTexture(gl, mGR.mTex_Nest[0], 0.0f, 0.5f);
		DrawTexture(gl, mGR.mTex_Nest[0], 0.7f, 0.5f);

		DrawTexture(gl, mGR.mTex_Nest[0], -0.45f, 0.0f);
		DrawTexture(gl, mGR.mTex_Nest[0], 0.45f, 0.0f);

		DrawTexture(gl, mGR.mTex_Nest[0], 0.0f, -0.5f);
		switch (mGR.mSel)
		{
		case 1:
			DrawTexture(gl, mGR.mTex_Nest[1], -0.7f, 0.5f);
			break;
		case 2:
			DrawTexture(gl, mGR.mTex_Nest[1], 0.0f, 0.5f);
			break;
		case 3:
			DrawTexture(gl, mGR.mTex_Nest[1], 0.7f, 0.5f);
			break;
		case 4:
			DrawTexture(gl, mGR.mTex_Nest[1], -0.45f, 0.0f);
			break;

		case 5:
			DrawTexture(gl, mGR.mTex_Nest[1], 0.45f, 0.0f);
			break;
		case 6:
			DrawTexture(gl, mGR.mTex_Nest[1], 0.0f, -0.5f);

			break;
		}

		if (mGR.unlockLevel  <= 50)
		{
			DrawTexture(gl, mGR.mTex_Lock, 0.0f, 0.5f);
		}
		if (mGR.unlockLevel  <= 100)
		{
			DrawTexture(gl, mGR.mTex_Lock, 0.7f, 0.5f);
		}
		if (mGR.unlockLevel  <= 150)
		{
			DrawTexture(gl, mGR.mTex_Lock, -0.45f, 0.0f);
		}
		if (mGR.unlockLevel  <= 200)
		{
			DrawTexture(gl, mGR.mTex_Lock, 0.45f, 0.0f);
		}
		DrawTexture(gl, mGR.mTex_Back, 0.85f, -0.9f);
	}
	/**
	 * Hit-tests the six nests and Back (7); nest 1 uses the Back image's radius while the others
	 * use a quarter of the nest width.
	 */
	public boolean HandleWorld(int event, int x, int y)
	{
		mGR.mSel = 0;
		float nestwidth = mGR.mTex_Nest[0].getWidth() / 4;
		float backwh = mGR.mTex_Back.getWidth() / 2;
		if (CirCir(-0.7f, 0.5f, backwh, x, y, 0.05f))
			mGR.mSel = 1;
		if (CirCir(0.0f, 0.5f, nestwidth, x, y, 0.05f))
			mGR.mSel = 2;
		if (CirCir(0.7f, 0.5f, nestwidth, x, y, 0.05f))
			mGR.mSel = 3;
		if (CirCir(-0.45f, 0.0f, nestwidth, x, y, 0.05f))
			mGR.mSel = 4;
		if (CirCir(0.45f, 0.0f, nestwidth, x, y, 0.05f)){
			mGR.mSel = 5;
			System.out.println("touch");
		}
		if (CirCir(0.0f, -0.5f, nestwidth, x, y, 0.05f))
			mGR.mSel = 6;


		if (CirCir(0.85f, -0.9f, backwh, x, y, 0.05f))
			mGR.mSel = 7;
		if (event == 2)
		{
			switch (mGR.mSel)
			{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// World k (1..5) opens when unlockLevel / 50 + 1 >= k; with unlockLevel 60 this
				// gives 2, so worlds 1 and 2 open. LevelNo is set to the world's first level and
				// the level grid starts on page 1.
				if ((mGR.unlockLevel / 50 + 1 >= mGR.mSel))
				{
					mGR.greater25 = 1;
					M.GameScreen = M.GAMELEVEL;
					mGR.LevelNo = (mGR.mSel - 1) * 50;

				}
				break;
			case 7:
				M.GameScreen = M.GAMEMENU;
				break;
			}

			mGR.mSel = 0;
		}//if Event
		return true;
	}

	/**
	 * Draws a 5x5 grid of level tiles 0.4 apart across and 0.3 apart down. greater25 is 1 for the
	 * first page and 26 for the second, so tile i stands for level number i + greater25 within the
	 * world.
	 */
	void drawLevel(Graphics gl)
	{
		DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);
		for (int i = 0; i < 25; i++)
		{
			DrawTexture(gl, mGR.mTex_Level[0], -0.8f + ((i) % 5) * 0.4f, 0.6f - ((i) / 5) * 0.3f);
			// Touch selections use 1..25 and key selections use 26..50 on the second page, so both
			// ranges map onto the same 25 tiles.
			if (mGR.mSel <= 25)
			{
				if (i + 1 == mGR.mSel)
					DrawTexture(gl, mGR.mTex_Level[1], -0.8f + ((i) % 5) * 0.4f, 0.6f - ((i) / 5) * 0.3f);
			}
			else if (i + 26 == mGR.mSel)
				DrawTexture(gl, mGR.mTex_Level[1], -0.8f + ((i) % 5) * 0.4f, 0.6f - ((i) / 5) * 0.3f);


			// With LevelNo = 50 on page 1, tile 0 is locked while unlockLevel < 51.
			if (mGR.unlockLevel  < mGR.LevelNo + i + mGR.greater25)
			{
				DrawTexture(gl, mGR.mTex_Lock, -0.8f + ((i) % 5) * 0.4f, 0.6f - ((i) / 5) * 0.3f);
			} else
			{
				drawNumber(gl, i + mGR.greater25, -0.8f + ((i) % 5) * 0.4f, 0.6f - ((i) / 5) * 0.3f, 1, 0);
			}
		}
		// On the second page the arrow image is rotated 180 degrees.
		if(mGR.greater25<26)
	  	DrawTexture(gl, mGR.mTex_Arrow,0.0f, -0.9f);
		else drawImgRotate(gl, mGR.mTex_Arrow,180, 0.0f, -0.9f);
		
		
		DrawTexture(gl, mGR.mTex_Back, 0.85f, -0.9f);
	}
	/**
	 * 100 is the page arrow and 101 is Back. A tile tap enters its level when the unlock test
	 * passes. The tile test runs after the switch, and the bound of 100 keeps the two buttons from
	 * also starting a level.
	 */
	public boolean HandleLevel(int event, int x, int y)
	{
		mGR.mSel = 0;
		float backwh = mGR.mTex_Back.getWidth() / 2;
		float levelwh = mGR.mTex_Level[0].getWidth() / 3;
		if (CirCir(0.0f, -0.9f, backwh, x, y, 0.05f))
			mGR.mSel = 100;
		if (CirCir(0.85f, -0.9f, backwh, x, y, 0.05f))
			mGR.mSel = 101;
		for (int i = 0; i < 25; i++)
		{
			if (CirCir(-0.8f + (i % 5) * 0.4f, 0.6f - (i / 5) * 0.3f, levelwh, x, y, 0.05f))
			{
				mGR.mSel = i + 1;
			}
		}
		if (event == 2)
		{

			switch (mGR.mSel)
			{
			case 100:

				if (mGR.greater25 == 26)
					mGR.greater25 = 1;
				else mGR.greater25 = 26;
				break;



			case 101:
				M.GameScreen = M.GAMEWORLD;
				break;
			}
			if (mGR.unlockLevel  + 2 > mGR.mSel + mGR.greater25 + mGR.LevelNo && mGR.mSel > 0 && mGR.mSel < 100)
			{
				// Keeps the world base and adds the tile offset; world base 50, page 2 (26) and
				// tile 3 give 50 + 2 + 25 = 77.
				mGR.LevelNo = (mGR.LevelNo / 50) * 50 + (mGR.mSel - 1) + mGR.greater25 - 1;

				gameReset();
			}
			mGR.mSel = 0;
		}//if Event
		return true;
	}

	/**
	 * Builds a fresh board for LevelNo and switches to play. The colour count follows the world
	 * (LevelNo / 50), and the fill depth follows the position in the world (LevelNo % 50).
	 */
	void gameReset()
	{
		mGR.SY = 0.73f;
		M.GameScreen = M.GAMEPLAY;
		mGR.mBG = M.mRand.nextInt(mGR.mTex_BG.length);
		mGR.mColorCount = 10;
		int row = 2, color = 8;
		// Worlds 0 to 4 use 4 to 8 colours; any higher world keeps the default of 8.
		switch (mGR.LevelNo / 50)
		{
		case 0:
			color = 4;
			break;
		case 1:
			color = 5;
			break;
		case 2:
			color = 6;
			break;
		case 3:
			color = 7;
			break;
		case 4:
			color = 8;
			break;
		}
		
		
		// row is the last filled index, so row + 1 rows are filled; level 77 (27 within its world)
		// gives row 4, five filled rows of 5 colours.
		if (mGR.LevelNo % 50 < 10){
			row = 2;
		}
		else if (mGR.LevelNo % 50 < 20)
		{	
			
			row = 3;
			
		}else if (mGR.LevelNo % 50 < 30
		){
			
			row = 4;
		}
		else if (mGR.LevelNo % 50 < 40
		)
		{
			row = 5;
		}
		else
			row = 6;

		mGR.mNewBall.set(0.0f, -0.75f, 0.0f, M.mRand.nextInt(color) + 1);
		mGR.mNewBallOld.set(0.028f, -0.925f, 0.0f, M.mRand.nextInt(color) + 1);

		// This value is only provisional; reset at the end recounts mColorCount from the real
		// board.
		mGR.mColorCount = row * M.COLUMN;
		System.out.println("row*M.COLUMN  =[" +( row * M.COLUMN) + "]   mGR.mColorCount =[" + mGR.mColorCount);

		for (int i = 0; i < M.COLUMN; i++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				mGR.mScore[i][j].c2 = 0;
				// Clearing c2 stops every score popup left from the previous board.
				if (j > row)
					mGR.mBall[i][j].setBall(0);
				else mGR.mBall[i][j].setBall(M.mRand.nextInt(color) + 1);

				mGR.mBall[i][j].ballAni=M.mRand.nextInt(99);
			}

		}
		mGR.mScoreSum = 0;

		reset();
	}
	/**
	 * Set after advancing with Next Level; it switches the HUD level display from LevelNo % 50 + 1
	 * to LevelNo % 50.
	 */
	boolean check = false;
	/**
	 * Clears the board, awards coins, chooses between the win and final screens and raises the
	 * stored unlock level when this level was the highest. It is reached through reset, and
	 * because it leaves the play screen it runs once per cleared board.
	 */
	void gameWin()
	{

		mGR.mSel = 12;
		M.GameScreen = M.GAMEWIN;
		for (int i = 0; i < M.COLUMN; i++)
		{
			for (int j = 0; j < M.ROW; j++)
			{
				mGR.mBall[i][j].color = 0;
			}
		}

		addCoin();
		// Levels 249 and above lead to the congratulations screen instead of the win screen.
		if (mGR.LevelNo >= 249)
			M.GameScreen = M.GAMECONG;
		// Level 0 is counted as 1, so clearing the first level unlocks level 2.
		if (mGR.LevelNo == 0) {
			mGR.LevelNo = 1;
			System.out.println("mGR.LevelNo=  "+mGR.LevelNo);
		}
		// unlockLevel only increases; the new value goes to mGR.db.Update_Level as a decimal
		// string.
		if (mGR.unlockLevel  <= mGR.LevelNo)
		{
			mGR.unlockLevel = mGR.LevelNo + 1;
			
			mGR.db.Update_Level(mGR.unlockLevel+"");
			
			
			System.out.println("update  mGR.unlockLevel  ==  "+ mGR.unlockLevel +"   mGR.LevelNo= "+mGR.LevelNo);
		}

	}

	/**
	 * Shared win/lose dialog. The title animates through frames 0..2 and then holds frame 0 for
	 * three steps, with aniCounter advancing every 5 frames. Next Level is drawn only on a win,
	 * while Replay, Menu, score and coins are drawn for both.
	 */
	void DrawWinLose(Graphics gl)
	{
		if (Counter % 5 == 0)
			aniCounter++;
		if (aniCounter > 5)
			aniCounter = 0;

		DrawTexture(gl, mGR.mTex_BG[3], 0.0f, 0.0f);
		DrawTexture(gl, mGR.mTex_Dialogbox, 0.0f, 0.0f);
		if (M.GameScreen == M.GAMEWIN)
		{
			if (aniCounter < 3)
				DrawTexture(gl, mGR.mTex_Win[aniCounter % 3], -0.05f, 0.475f);
			else
				DrawTexture(gl, mGR.mTex_Win[0], -0.05f, 0.475f);


			DrawTexture(gl, mGR.mTex_Win[3], 0.0f, 0.25f);
			DrawTexture(gl, mGR.mTex_NextLevel[0], 0.1f, -0.7f);
		} else if (M.GameScreen == M.GAMEOVER)
		{
			if (aniCounter < 3)
				DrawTexture(gl, mGR.mTex_Lose[aniCounter % 3], -0.05f, 0.475f);
			else
				DrawTexture(gl, mGR.mTex_Lose[0], -0.05f, 0.475f);


			DrawTexture(gl, mGR.mTex_Lose[3], 0.0f, 0.26f);
		}
		DrawTexture(gl, mGR.mTex_Replay[0], -0.6f, -0.7f);
		DrawTexture(gl, mGR.mTex_Menu[0], 0.7f, -0.7f);
		DrawStar(gl, -0.25f, -0.81f);


		drawNumber(gl, mGR.mScoreSum, -0.05f, 0.02f, 0, 1);
		drawNumber(gl, mGR.mCoin, -0.05f, -0.2f, 0, 1);

		switch (mGR.mSel)
		{
		case 11:
			DrawTexture(gl, mGR.mTex_Replay[1], -0.6f, -0.7f);
			break;
		case 12:
			DrawTexture(gl, mGR.mTex_NextLevel[1], 0.1f, -0.7f);
			break;
		case 13:
			DrawTexture(gl, mGR.mTex_Menu[1], 0.7f, -0.7f);
			break;
		}

	}

	/**
	 * Also serves the congratulations screen; Next (12) can be chosen only on the win screen.
	 */
	public boolean HandleWinLose(int event, int x, int y)
	{
		mGR.mSel = 0;
		float backwh = mGR.mTex_Back.getWidth() / 2;
		if (CirCir(-0.7f, -0.7f, backwh, x, y, 0.05f))
			mGR.mSel = 11;
		if (M.GameScreen == M.GAMEWIN && CirCir(0.1f, -0.7f, backwh, x, y, 0.05f))
			mGR.mSel = 12;	

		if (CirCir(0.7f, -0.7f, backwh, x, y, 0.05f))
			mGR.mSel = 13;

		if (event == 2)
		{
			switch (mGR.mSel)
			{
			case 11:
				gameReset();
				break;
			// Beyond level 249 Next goes to the congratulations screen instead of starting another
			// level.
			case 12:
				if (mGR.LevelNo < 250)
				{
					mGR.LevelNo++;
					levelbg++;
					gameReset();
					check = true;
				}
				else
					M.GameScreen = M.GAMECONG;
				break;
			case 13:
				M.GameScreen = M.GAMEMENU;
				break;
			}

			mGR.mSel = 0;
		}//if Event
		return true;
	}

	protected void keyReleased(int arg0) {
	}
	/**
	 * Maps the raw key to a game action and routes it by screen. Handlers compare gameAction with
	 * the Canvas constants and compare raw codes -6 and -7 directly.
	 */
	protected void keyPressed(int key) {
		int gamekey = getGameAction(key);
		switch (M.GameScreen) {
		case M.GAMESPLASH:
			HandleSplashKey(key, gamekey, 1);
			break;
		case M.GAMEAD: 
			HandleAdKey(key, gamekey, 1);
			break;
		case M.GAMEMENU:
			HandleMenuKey(key, gamekey, 1);
			break;
		case M.GAMEWORLD:
			HandleGameworldKey(key, gamekey, 1);
			break;
		case M.GAMEPLAY:
			HandleGamePlay(key, gamekey, 1);
			break;
		case M.GAMELEVEL:
			HandleLevelKey(key, gamekey, 1);
			break;
		case M.GAMEWIN:
			HandleGameWin(key, gamekey, 1);
			break;
		case M.GAMEOVER:
		case M.GAMECONG: 
			HandleGameOver(key, gamekey, 1);
			break;
		case M.GAMEPOWERPLAY:
			HandlePowerPlay(key, gamekey, 1);
			break;
		case M.GameAboutus:
		case M.GAMEHELP:
			HandleHelpabout(key, gamekey, 1);
			break;
		}
	}
	/**
	 * Key -7 returns to the menu with entry 2 highlighted.
	 */
	public void HandleHelpabout(int keyCode, int gameAction, int Type) {
		switch (gameAction) {
		default:
			if (keyCode == -7) {
				M.GameScreen = M.GAMEMENU;
				mGR.mSel = 2;

			}

		}
	}

	/**
	 * Key handler for the lose and congratulations screens. LEFT and RIGHT switch between Replay
	 * (11) and Menu (13), skipping Next.
	 */
	public void HandleGameOver(int keyCode, int gameAction, int Type) {
		// A selection below 11 left from play is raised so that one dialog button is always
		// highlighted.
		if(mGR.mSel<11)mGR.mSel=11;
		switch (gameAction) {
		case LEFT:
			if (mGR.mSel == 11)mGR.mSel = 13;
			else mGR.mSel = 11;
			break;
		case RIGHT:
			if (mGR.mSel == 13)mGR.mSel = 11;
			else mGR.mSel = 13;
			break;
		case FIRE:
			switch (mGR.mSel) {
			case 11:
				gameReset();
				break;
			case 12:
				if (mGR.LevelNo < 250)
				{
					mGR.LevelNo++;
					gameReset();
				}
				else
					M.GameScreen = M.GAMECONG;
				break;
			case 13:
				M.GameScreen = M.GAMEMENU;
				mGR.mSel = 2;
				break;
			}
			break;
		}
	}
	/**
	 * LEFT and RIGHT cycle through 11, 12 and 13 with wrap-around; FIRE acts as a tap would.
	 */
	public void HandleGameWin(int keyCode, int gameAction, int Type)
	{
		if(mGR.mSel<11)mGR.mSel=11;
		switch (gameAction) {
		case LEFT:
			if (mGR.mSel == 11)mGR.mSel = 13;
			else mGR.mSel--; break;
		case RIGHT:	
			if (mGR.mSel == 13)mGR.mSel = 11;
			else mGR.mSel++; break;
		case FIRE:
			switch (mGR.mSel) {

			case 11:
				gameReset();
				break;
			case 12:
				if (mGR.LevelNo < 250)
				{
					mGR.LevelNo++;
					gameReset();
					check = true;
				} else
					M.GameScreen = M.GAMECONG;
				break;
			case 13:
				M.GameScreen = M.GAMEMENU;
				mGR.mSel = 2;
				break;
			}
			break;

		}
	}
	/**
	 * Key navigation for the shop. Power rows are 1..5 and the bottom buttons are 7 (Continue), 8
	 * (Sound) and 9 (Menu). While the dialog is open only Yes (15) and No (16) can be chosen.
	 */
	public void HandlePowerPlay(int keyCode, int gameAction, int Type)
	{
		if (!gamebox) {
			switch (gameAction) {
			// DOWN steps through rows 1..5, goes from 5 to 7, and leaves a bottom button
			// unchanged.
			case DOWN:
				if (mGR.mSel == 7 || mGR.mSel == 8 || mGR.mSel == 9)
				{
					if (mGR.mSel == 7)mGR.mSel = 7;
					if (mGR.mSel == 8)mGR.mSel = 8;
					if (mGR.mSel == 9)mGR.mSel = 9;
				}else if(mGR.mSel==5)mGR.mSel=7;
				else if (mGR.mSel != 5)mGR.mSel++;
				else mGR.mSel = 1; break;
			case LEFT:
				if (mGR.mSel <= 6)
					mGR.mSel = 7;
				else if (mGR.mSel != 7)
					mGR.mSel--;
				else mGR.mSel = 9; break;
			case RIGHT:
				if (mGR.mSel <= 6)
					mGR.mSel = 9;
				else if (mGR.mSel != 9)
					mGR.mSel++;
				else mGR.mSel = 7; break;
			case UP:
				if (mGR.mSel > 5)mGR.mSel = 5;
				else if (mGR.mSel != 1)
					mGR.mSel--;
				else mGR.mSel = 5; break;
			case FIRE:
				switch (mGR.mSel) {
				case 1:
					// Pricing matches HandlePower. A failed purchase opens the dialog with Yes
					// preselected so FIRE can answer it at once.
					if (mGR.mCoin >= 500)
					{
						if (!mGR.mPower[0])
							mGR.mCoin -= 500;
						mGR.mPower[0] = true;
					}
					else
					{ gamebox = true; mGR.mSel = 15; }
					break;
				case 2:
					if (mGR.mCoin >= 250)
					{
						if(!mGR.mPower[1])
							mGR.mCoin -= 250;
						mGR.mPower[1] = true;
					}
					else
					{ gamebox = true; mGR.mSel = 15; }
					break;
				case 3:
					if (mGR.mCoin >= 250)
					{
						if(!mGR.mPower[2])
							mGR.mCoin -= 250;
						mGR.mPower[2] = true;
					}
					else
					{ gamebox = true; mGR.mSel = 15; }
					break;
				case 4:
					if (mGR.mCoin >= 550)
					{
						if(!mGR.mPower[3])
							mGR.mCoin -= 550;
						mGR.mPower[3] = true;
					}
					else
					{ gamebox = true; mGR.mSel = 15; }
					break;
				case 5:
					if (mGR.mCoin >= 300)
					{
						if(!mGR.mPower[4])
							mGR.mCoin -= 300;
						mGR.mPower[4] = true;
					}
					else
					{ gamebox = true; mGR.mSel = 15; }
					break;
				case 7:
					M.GameScreen = M.GAMEPLAY;
					break;
				case 8:
					M.soundOn = !M.soundOn;
					break;
				case 9:
					M.GameScreen = M.GAMEMENU;
					mGR.mSel = 2;
					break;
				}
				break;
			}
			if (keyCode == -7)
			{
				M.GameScreen = M.GAMEPLAY;
				mGR.mSel = 1;
			}
		}
		else {
			switch (gameAction) {
			case LEFT:
				System.out.println("key"+mGR.mSel);
				if (mGR.mSel == 15)mGR.mSel = 16;
				else if (mGR.mSel == 16)mGR.mSel--; break;
			case RIGHT:	
				if (mGR.mSel == 15)mGR.mSel = 16;
				else if (mGR.mSel == 16)mGR.mSel--; break;
			case FIRE:
				switch (mGR.mSel) {

				case 15:
					mGR.mCoin += 50;
					mGR.MoreGames();
					gamebox = false;
					mGR.mSel = 7;
					break;
				case 16:
					gamebox = false;
					mGR.mSel = 7;
					break;
				}
				break;

			}
		}
	}

	/**
	 * Key play has two modes toggled by -6. In power mode LEFT/RIGHT cycle slots 1..5 and FIRE
	 * arms the slot's power. Otherwise LEFT/RIGHT move the launcher and FIRE throws.
	 */
	public void HandleGamePlay(int keyCode, int gameAction, int Type)
	{
		switch (gameAction) {
		case RIGHT:
			if (M.UsePower)
			{
				if (mGR.mSel != 5)
					mGR.mSel++;
				else mGR.mSel = 1;
			}
			else  {
			// firekey is set by a key throw and cleared in resetNewBall, so the launcher cannot
			// move while a ball thrown by key is in flight; each step is BW/2 + 0.05.
			if (!firekey && mGR.mNewBall.x < 0.9f)
				mGR.mNewBall.x += BW - BW / 2 + 0.05f;
			} break;
		case LEFT:
			if (M.UsePower)
			{
				if (mGR.mSel != 1)
					mGR.mSel--;
				else mGR.mSel = 5;
			}
			else {
		    if (!firekey && mGR.mNewBall.x > -0.9f)
		    	mGR.mNewBall.x -= BW - BW / 2 + 0.05f;
			}
			break;
		case FIRE:
			if (M.UsePower)
			{
				switch(mGR.mSel)
				{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:

					if (mGR.mPower[mGR.mSel-1] && mGR.mNewBall.Power == 0)
					{
						mGR.mNewBall.Power = mGR.mSel;
						mGR.mPower[mGR.mSel - 1] = false;
						M.UsePower = false;
						mGR.mSel = 0;
					}
					break;	
				}
			}
			else
			{
				// The world x is converted to pixels because BallThrow compares against pixel
				// boundaries.
				BallThrow(XPos( mGR.mNewBall.x), 0.0f);
				mGR.mSel = 0;
				firekey = true;
			}
			break;
		}
		if (keyCode == -6) {
			if (!M.UsePower) { M.UsePower = true; mGR.mSel = 1; }
			else M.UsePower = false;
		}
		if (keyCode == -7) {
			M.GameScreen = M.GAMEPOWERPLAY;

			M.UsePower = false;
			mGR.mSel = 7;
		}

	}
	/**
	 * Key navigation over 50 selections, 1..25 on the first page and 26..50 on the second.
	 * Crossing 25 switches greater25 to the matching page, and FIRE enters the level when
	 * unlocked.
	 */
	public void HandleLevelKey(int keyCode, int gameAction, int Type)
	{

		switch (gameAction) {
		case DOWN:
			// Rows 46..50 are the bottom row and 1..5 the top row, so DOWN and UP stop there.
			if (mGR.mSel != 46 && mGR.mSel != 50 && mGR.mSel != 47 && mGR.mSel != 48 && mGR.mSel != 49)
			{
				mGR.mSel += 5;  if (mGR.mSel > 25)mGR.greater25 = 26;
			}
			break;
		case UP:
			if (mGR.mSel != 1 && mGR.mSel != 5 && mGR.mSel != 2 && mGR.mSel != 3 && mGR.mSel != 4)
			{
				mGR.mSel -= 5;  if (mGR.mSel <= 25)mGR.greater25 = 1;
			}
			break;
		case RIGHT:
			if (mGR.mSel != 50)
				mGR.mSel++;
			if (mGR.mSel > 25)mGR.greater25 = 26;
			if (mGR.mSel == 50) { mGR.greater25 = 1; mGR.mSel = 1; } break;
		case LEFT:
			if (mGR.mSel != 1)
				mGR.mSel--;
			if (mGR.mSel > 25)mGR.greater25 = 26;
			if (mGR.mSel == 50){ mGR.greater25 = 1; mGR.mSel = 1; }
			break;
		case FIRE:
			if (mGR.mSel > 25)mGR.greater25 = 26;
			else  mGR.greater25 = 1;
			// With world base 50 and selection 30, LevelNo becomes 79.
			if (mGR.unlockLevel + 1 > mGR.mSel + mGR.LevelNo && mGR.mSel > 0 && mGR.mSel < 100)
			{
				if (mGR.mSel > 25)
					mGR.LevelNo = (mGR.LevelNo / 50) * 50 + mGR.mSel - 1;
				else mGR.LevelNo = (mGR.LevelNo / 50) * 50 + mGR.mSel - 1;

				gameReset();
			}
			break;
		}
		if (keyCode == -7) {
			M.GameScreen = M.GAMEWORLD;
			mGR.mSel = 1;

		}

	}
	/**
	 * Key -7 goes to the splash screen without loading its image; the splash draw skips a null
	 * image.
	 */
	public void HandleAdKey(int keyCode,int gameAction,int Type)
	{
		if (keyCode == -7) {


			M.GameScreen = M.GAMESPLASH;


		}
		if (keyCode == -6||gameAction == FIRE) {

			
			mGR.MoreGames();
			

		}
	}
	/**
	 * FIRE goes to the menu without loading its background; DrawMenu skips a null background.
	 */
	public void HandleSplashKey(int keyCode,int gameAction,int Type)
	{
		switch(gameAction)
		{case FIRE:
			M.GameScreen = M.GAMEMENU;
		break;}


	}
	/**
	 * DOWN and UP cycle through 2..6; FIRE on 1 or 2 opens the world map, and -7 closes the
	 * application.
	 */
	public void HandleMenuKey(int keyCode,int gameAction,int Type)
	{
		switch(gameAction)
		{
		case DOWN:
			if (mGR.mSel != 6)
				mGR.mSel++;
			else mGR.mSel = 2; break;//play
		case UP:
			if (mGR.mSel != 2)
				mGR.mSel--;
			else mGR.mSel = 6; break;//help

		case FIRE:
			switch (mGR.mSel) {
			case 2:
			case 1:
				M.GameScreen = M.GAMEWORLD;
				mGR.mSel = 1;
				break;
			case 3://sound
				M.soundOn = !M.soundOn;
				break;
			case 5://more

				mGR.MoreGames();
				break;
			case 4://about
				M.GameScreen = M.GameAboutus;
				break;
			case 6://help
				M.GameScreen = M.GAMEHELP;
				break;

			}
			break;
		}

		if (keyCode == -7) {
			mGR.AppClose();
		}

	}
	/**
	 * Nests are laid out as 1-3 on top, 4-5 in the middle and 6 at the bottom, and the arrows move
	 * through that layout. FIRE uses the same unlock rule as touch, except that 6 calls MoreGames.
	 */
	public void HandleGameworldKey(int keyCode,int gameAction,int Type)
	{
		switch(gameAction)
		{
		case UP:
			if (mGR.mSel == 4 || mGR.mSel == 5)
				mGR.mSel = 1;
			if (mGR.mSel == 6)
				mGR.mSel = 4; break;
		case LEFT:
			if (mGR.mSel != 1)
				mGR.mSel--;
			else mGR.mSel = 6; break;
		case RIGHT:
			if (mGR.mSel != 6)
				mGR.mSel++;
			else mGR.mSel = 1;break;
		case DOWN:
			if (mGR.mSel == 4 || mGR.mSel == 6)
				mGR.mSel = 6;

			if (mGR.mSel == 1 || mGR.mSel == 2 || mGR.mSel == 3)
				mGR.mSel = 4;break;
		case FIRE:
			switch (mGR.mSel) {

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				if (mGR.unlockLevel / 50 + 1 >= mGR.mSel)
				{
					mGR.greater25 = 1;
					M.GameScreen = M.GAMELEVEL;
					mGR.LevelNo = (mGR.mSel - 1) * 50;
				}
				break;
			case 6:
				mGR.MoreGames();
				break;
			}
			break;}
		if (keyCode == -7) {
			M.GameScreen = M.GAMEMENU;
			mGR.mSel = 2;
		}

	}

	/**
	 * angle is not used; the image is drawn upright and centred.
	 */
	void DrawTextureR(Graphics gl, Image Tex, float x, float y, float angle) {
		drawImg(gl, Tex, x, y);
	}

	/**
	 * Rotates by angle degrees about the image centre using nearest-pixel sampling and keeps the
	 * source size. Each destination pixel takes the source pixel found by the inverse rotation.
	 */
	public Image rotateImage(Image src, float angle)
	 {
	  int sw = src.getWidth();
	  int sh = src.getHeight();
	  
	  int[] srcData = new int[sw*sh];
	  
	  src.getRGB(srcData, 0, sw, 0, 0, sw, sh);
	  
	  // a forgatott kép pixelei
	  int[] dstData = new int[sw*sh];
	  double rads = angle * Math.PI / 180.0;
	  float sa = (float)Math.sin(rads);
	  float ca = (float)Math.cos(rads);
	  // Sine and cosine are kept as 8-bit fixed point (times 256), so the >> 8 below returns pixel
	  // units; 180 degrees gives 0 and -256, which mirrors both axes.
	  int isa = (int)(sa * 256.0f);
	  int ica = (int)(ca * 256.0f);
	  
	  int mx, my;
	  my = -(sh>>1);
	  for (int i=0; i<sh; i++)
	   {
	   mx = -(sw>>1);
	   for (int j=0; j<sw; j++)
	    {
	    int srcx = ((mx * ica + my * isa) >> 8);
	    int srcy = (( - mx * isa + my * ica) >> 8);
	    srcx += sw>>1;
	    srcy += sh>>1;
	    
	    // Samples outside the source are clamped to the nearest edge pixel, so corners show
	    // stretched border pixels instead of transparency.
	    if (srcx < 0) srcx = 0;
	    if (srcy < 0) srcy = 0;
	    if (srcx > sw-1) srcx = sw-1;
	    if (srcy > sh-1) srcy = sh-1;
	    dstData[j+i*sw] = srcData[srcx+srcy*sw];
	    mx++;
	    }
	   my++;
	   }
	  
	  // The processAlpha flag true keeps the source alpha.
	  return Image.createRGBImage(dstData, sw, sh, true);
	 }
	
	 void drawImgRotate(Graphics gl,Image tex, float ang, float x, float y)
	 {
	  DrawTexture(gl,rotateImage(tex, ang), x, y);
	 }
	
	 /**
	  * Draws tex scaled by the given ratios and centred at world (x, y); a new image is built on
	  * every call.
	  */
	 void drawImgScale(Graphics gl, Image tex, float Scalx, float Scaly, float x, float y)
	  {
	  drawImg(gl, rescaleImage(tex, Scalx, Scaly), x, y);
	  }

	// Scale Image code
	 public static Image rescaleImage(Image original, double XRatio, double YRatio) {
	 	// Nearest-neighbour scaling that steps through the source with an integer step plus a
	 	// remainder accumulator. The ratios must yield a width and height of at least 1, or the
	 	// divisions below throw ArithmeticException.
	 	int originalWidth = original.getWidth();
	 	int originalHeight = original.getHeight();
	 	int newWidth = (int)(XRatio*originalWidth);
	 	int newHeight = (int)(YRatio*originalHeight);
	 	
	 	int[] rawInput = new int[originalHeight*originalWidth];
	 	original.getRGB(rawInput, 0, originalWidth, 0, 0, originalWidth, originalHeight);
	 
	 	int[] rawOutput = new int[newWidth*newHeight];
	 	
	 	// After the row loop inOffset has moved exactly one source row, so YD adds the remaining
	 	// whole-row step minus that row.
	 	int YD = (originalHeight / newHeight) * originalWidth - originalWidth;
	 	int YR = originalHeight % newHeight;
	 	int XD = originalWidth / newWidth;
	 	int XR = originalWidth % newWidth;
	 	int outOffset = 0;
	 	int inOffset = 0;
	 	int YE = 0;
	 	
	 	// Scaling width 10 to 4 gives XD = 2 and XR = 2, so the columns picked are 0, 2, 5 and 7,
	 	// with the accumulator adding the extra pixel.
	 	for (int y = newHeight, x; y > 0; y--) {
	 		x = newWidth; 
	 		int XE = 0;                
	 		for (; x > 0; x--) {
	 			rawOutput[outOffset++] = rawInput[inOffset];
	 			inOffset += XD;
	 			XE += XR;
	 			if (XE >= newWidth) {
	 				XE -= newWidth;
	 				inOffset++;
	 			}
	 		}
	 		
	 		inOffset += YD;
	 		YE += YR;
	 		if (YE >= newHeight)  {
	 			YE -= newHeight;
	 			inOffset += originalWidth;
	 		}
	 	}
	 	
	 	 return Image.createRGBImage(rawOutput, newWidth, newHeight, true); 
	 	
	 }
	
	/**
	 * Draws img centred on world (x, y); DrawTexture below does the same.
	 */
	void drawImg(Graphics gl, Image img, float x, float y)
	  {
			gl.drawImage(img, XPos(x), YPos(y), Graphics.HCENTER | Graphics.VCENTER);
	  }
	
	 void DrawTexture(Graphics gl, Image img, float x, float y)
	  {
			gl.drawImage(img, XPos(x), YPos(y), Graphics.HCENTER | Graphics.VCENTER);
	  }
	
	 void drawImg1(Graphics gl, Image img, float x, float y)
	  {
	  System.out.println(XPos(x) + "~~~~~~~~~~~~~~~~~~~~~" + YPos(y));
	  gl.drawImage(img, XPos(x)-700000, YPos(y)-70000, Graphics.HCENTER | Graphics.VCENTER);
	  }
	
	 /**
	  * Centres img on pixel coordinates, with no world conversion.
	  */
	 void drawImgInt(Graphics gl, Image img, int x, int y)
	  {
	  gl.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
	  }
	
	/**
	 * Maps world x from -1..1 to 0..mMaxX; with mMaxX = 240, x = 0.5 gives 180.
	 */
	int XPos(float x)
	  {
		return (int) ((1.0f + x) * M.mMaxX / 2);
	  }
	
	/**
	 * Flips y so that +1 is the top edge; with mMaxY = 320, y = 0.9 gives 16 and y = -0.9 gives
	 * 304.
	 */
	int YPos(float y)
	  {
		return (int) ((1.0f - y) * M.mMaxY / 2);
	  }
	/**
	 * nextInt() % 2 is -1, 0 or 1, so the absolute value is 0 or 1; the method returns true on 1.
	 */
	public boolean randomBoolean()
	{
		Random rand = new Random();
		int r = Math.abs(rand.nextInt() % 2);

		if (r < 1)
			return false;
		else
			return true;
	}

}
