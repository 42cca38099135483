package cs145.s2011C.hw1;

/**
 * A figure, along with the timestamp it is to be positioned.
 */
public class KeyframeFigure implements Comparable<KeyframeFigure> {
	private double time;	// The timestamp
	private Figure figure;	// The figure
	
	public KeyframeFigure(Figure figure, double time) {
		this.time = time;
		// The clone freezes the pose, so later bends or moves of the registered figure leave this
		// keyframe unchanged.
		this.figure = (Figure)figure.clone();
	}
	public double getTime() {
		return time;
	}
	public Figure getFigure() {
		return figure;
	}
	/**
	 * Compares this with another keyframe, in order to sort them by time value.
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(KeyframeFigure other) {
		// Equal times compare as 0, so a stable sort keeps ties in insertion order.
		return time < other.time ? -1 : time > other.time ? 1 : 0;
	}
	/** @see java.lang.Object#toString() */
	@Override
	public String toString() {
		return new StringBuilder()
			.append(time).append(" ")
			.append(figure).toString();
	}
}
