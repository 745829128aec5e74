package app.config;

/**
 * Storage class for bounds information, contains no methods other than the constructor. */
public final class Bounds {
	/** horizontal component */
	public float x;
	/** vertical component */
	public float y;
	/** width attribute */
	public float width;
	/** height attribute */
	public float height;
	/** state value, 0 after construction */
	public int state;

	/**
	 * Construct an instance of Bounds from the (x,y) position and the (w,h) dimensions.
	 */
	public Bounds(float x0, float y0, float w, float h) {
		x = x0;
		y = y0;
		width = w;
		height = h;
		// The fields are stored as given; negative sizes are not checked.
		state = 0;
	}
}
