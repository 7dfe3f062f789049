/*
 * Keeps three record stores, each holding numbers as decimal text: a first-run marker, the
 * unlocked level and the coin total. The constructor opens all three and creates any that are
 * missing. The INSERT methods append a record, the READ methods parse every record in order and
 * return the last one, and the Update methods overwrite record 1. Failures are swallowed. score1
 * is shared by all three readers, so a read that finds no records returns whatever the previous
 * read left, starting at 0.
 */
import javax.microedition.rms.RecordStore;

public class ZuluxDb {
	private int mScore;
	private int mStar;
	short s;
	public int score1;
	
	public RecordStore rsStar = null;
	static final String ZuluxStar = "ZuluxStar";
	
	public RecordStore rsLEVEL = null;
	static final String LEVEL="LEVEL";
	
	
	public RecordStore rsScore = null;
	static final String Score="Score";	
	
	public RecordStore rsdb = null;
	static final String Zuluxdb = "ChristmasRainbow";
	public ZuluxDb() {
		Open_db();
		Open_LEVEL();
		Open_Score();
	}

	
	
// --------------------------------------------------------	
// save 
	public void Open_db() {
		try {
			// true creates the store if it is absent; if opening fails, rsdb stays null and later
			// calls on it throw inside their own catch blocks.
			rsdb = RecordStore.openRecordStore(Zuluxdb, true);
		} catch (Exception e) {

		}
	}

	public synchronized void INSERT_db(String name) {
		// getBytes uses the platform default encoding, the same one the readers use to decode.
		byte[] rec = name.getBytes();
		try {
			rsdb.addRecord(rec, 0, rec.length);
		} catch (Exception ex) {
		}
	}

	public int READ_db() {
		try {
			// Starts with a 5-byte buffer and grows it only for a larger record; len limits the
			// decoded string to the bytes actually read, so a leftover tail from a longer earlier
			// record is ignored.
			byte[] recData = new byte[5];
			int len;
			// Record ids start at 1, and each pass overwrites score1, so records "1" then "3" make
			// the method return 3.
			for (int i = 1; i <= rsdb.getNumRecords(); i++) {
				if (rsdb.getRecordSize(i) > recData.length)
					recData = new byte[rsdb.getRecordSize(i)];
				len = rsdb.getRecord(i, recData, 0);
				// A non-numeric record throws NumberFormatException, which ends the loop and
				// leaves score1 at the last value that parsed.
				int highscore = Integer.parseInt(new String(recData, 0, len));
				score1 = highscore;

			}
		}

		catch (Exception ecd) {
		}
		return score1;
	}

// -----------------------------------------------------------	
//save LEVEL
	public void Open_LEVEL() {
		try {
			rsLEVEL = RecordStore.openRecordStore(LEVEL, true);
		} catch (Exception e) {

		}
	}

	public synchronized void INSERT_LEVEL(String name) {
		byte[] rec = name.getBytes();
		try {
			rsLEVEL.addRecord(rec, 0, rec.length);
		} catch (Exception ex) {
		}
	}

	public int READ_LEVEL() {
		try {
			byte[] recData = new byte[5];
			int len;
			for (int i = 1; i <= rsLEVEL.getNumRecords(); i++) {
				if (rsLEVEL.getRecordSize(i) > recData.length)
					recData = new byte[rsLEVEL.getRecordSize(i)];
				len = rsLEVEL.getRecord(i, recData, 0);
				int highscore = Integer.parseInt(new String(recData, 0, len));
				score1 = highscore;

			}
		}

		catch (Exception ecd) {
		}
		return score1;
	}
	public void Update_Level(String s) {
		byte[] data =s.getBytes();
		try
		{
			// Overwrites record 1, the record CheckDB inserts on first run; if there is no record
			// 1 the call throws and nothing is saved.
			rsLEVEL.setRecord(1, data, 0, data.length);
		}
		catch(Exception e)
		{}
	}
	
	
//----------------------------------------------------------------------	
//save Score
	public void Open_Score() {
		try {
			rsScore = RecordStore.openRecordStore(Score, true);
		} catch (Exception e) {

		}
	}

	public synchronized void INSERT_Score(String name) {
		byte[] rec = name.getBytes();
		try {
			rsScore.addRecord(rec, 0, rec.length);
		} catch (Exception ex) {
		}
	}

	public int READ_Score() {
		try {
			byte[] recData = new byte[5];
			int len;
			for (int i = 1; i <= rsScore.getNumRecords(); i++) {
				if (rsScore.getRecordSize(i) > recData.length)
					recData = new byte[rsScore.getRecordSize(i)];
				len = rsScore.getRecord(i, recData, 0);
				int highscore = Integer.parseInt(new String(recData, 0, len));
				score1 = highscore;

			}
		}

		catch (Exception ecd) {
		}
		return score1;
	}
	public void Update_Score(String s) {
		byte[] data =s.getBytes();
		try
		{
			// Stores the coin total as text in record 1; AppClose calls this with mCoin, so "250"
			// replaces the earlier value.
			rsScore.setRecord(1, data, 0, data.length);
		}
		catch(Exception e)
		{}
	}


}
