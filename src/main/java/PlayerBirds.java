public class PlayerBirds {
	float x, y;
	/**
	 * Speed of a shot; set never changes it, whatever v is passed.
	 */
	float vy = 0.07f;
	int color;
	int Power;

	public PlayerBirds(float x, float y) {
		this.x = x;
		this.y = y;
	}

	// a shot keeps its speed vy: callers pass v = 0 for a bird that waits to be shot
	void set(float x, float y, float v, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
