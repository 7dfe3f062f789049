public class Score {
	float x, y;
	int color;
	int counter;
	int c2;

	public Score(float x, float y) {
		this.x = x;
		this.y = y;
	}

	// a burst of feathers where a blasted bird was; bird colours run 1..8, the feather images from 0
	void setScore(float x, float y, int color) {
		this.x = x;
		this.y = y;
		this.color = color - 1;
		counter = 0;
		c2 = 15;
	}

	/**
	 * After 15 updates c2 is 0, counter 150 and y has risen 0.15.
	 */
	void update() {
		counter += 10;
		y -= 0.01f;
		c2--;
	}
}
