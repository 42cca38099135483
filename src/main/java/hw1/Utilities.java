package hw1;

/**
 * Helpers shared by the keyframe animation classes.
 */
public class Utilities {

	/**
	 * Linearly interpolates between two values by time. Times outside [timeA, timeZ]
	 * extrapolate; nothing is clamped.
	 *
	 * @param a the value at timeA
	 * @param timeA the time of a
	 * @param z the value at timeZ
	 * @param timeZ the time of z
	 * @param timeM the time to evaluate
	 * @return the value at timeM
	 */
	public static double interpolate(double a, double timeA, double z, double timeZ, double timeM) {
		return a + (z - a) * (timeM - timeA) / (timeZ - timeA);
	}
}
