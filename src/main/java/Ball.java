public class Ball {
	boolean isChecked =	false;
	boolean ani =	false;
	int color =	0;
	
	int animation =	0;
	
	int ballAni;
	
	int counter;
	
	int blastCounter =	0;



	public Ball(int colorValue) {
		color =	colorValue;
	}

	void setBall(int colorValue) {
		color =	colorValue;
		animation =	0;
	}

	/**
	 * While ani is set, ballAni steps once every 10 calls, and ani clears as soon as ballAni
	 * reaches a multiple of 3.
	 */
	void UpdateAni() {

		if (ani) {
			counter++;
			if (counter % 10 ==	0) {
				ballAni++;
				if (ballAni % 3 == 0) {
					ani =	false;
				}
			}
		}

	}
	
	void SetBlast(int count) {
		animation =	3;
		blastCounter =	count;
	}
	
	
	void resetblast() {
		color =	0;
	}
	
	

}
