package cs145.s2011C.hw1;

import java.util.Arrays;

/**
 * Class that represents a 4x4 matrix with double components.
 * 
 * It is a column-major matrix.
 * 
 * It supports the needed matrix multiplication.
 */
public class Matrix4x4
{
	/**
	 * Column-major storage: element (r, c) lives at index r + 4*c, so column 3 occupies indices 12
	 * to 15. Every entry starts at 0.
	 */
	private double[] elements = new double[16];

	/* ******* *
	 * Methods *
	 * ******* */

	/**
	 * Multiply matrix by a Vector4D that is assumed to be in the form (x, y, z, 1)
	 * 
	 * @param other
	 *            Homogeneous Vector4D (x, y, z, 1) to multiply
	 * @return Product, without dividing out w.
	 */
	public Vector4D times(Vector4D other)
	{
		// Uses all four components of other, including w as given, and does not divide by the
		// resulting w.
		Vector4D product = new Vector4D();
		for (int r = 0; r < 4; r++)
		{
			double value = 0;
			for (int i = 0; i < 4; i++)
			{
				value += get(r, i) * other.get(i);
			}
			product.set(r, value);
		}
		return product;
	}

	/**
	 * Multiply matrix by a Vector4D that is in homogeneous coordinates, i.e.,
	 * (x,y,z,w).
	 * 
	 * @param other
	 *            Homogeneous Vector4D (x, y, z, w) to multiply
	 * @return Product in homogeneous coordinates, dividing out w.
	 */
	public Vector4D timesHomogeneous(Vector4D other)
	{
		Vector4D product = new Vector4D();
		for (int r = 0; r < 4; r++)
		{
			double value = 0;
			for (int i = 0; i < 4; i++)
			{
				value += get(r, i) * other.get(i);
			}
			product.set(r, value);
		}

		// Divide out the homogeneous coordinate to get (x/w, y/w, z/w)
		for (int i = 0; i < 4; i++)
		{
			// w is divided last (i = 3), so components 0 to 2 are each divided by the original w
			// before it becomes 1. A w of 0 gives infinite or NaN components.
			product.set(i, product.get(i) / product.get(3));
		}

		return product;
	}

	/**
	 * Multiply matrix by another matrix
	 * 
	 * @param other
	 *            Matrix4x4 to multiply
	 * @return Matrix4x4 product
	 */
	public Matrix4x4 times(Matrix4x4 other)
	{
		// Row-by-column product; applied to a vector, the result acts as other first, then this.
		Matrix4x4 product = new Matrix4x4();
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				double value = 0;
				for (int k = 0; k < 4; k++)
				{
					value += this.get(i, k) * other.get(k, j);
				}
				product.set(i, j, value);
			}
		}
		return product;
	}

	/**
	 * @param r row
	 * @param c column
	 * @return the component at row r, column c
	 */
	public double get(int r, int c)
	{
		// r and c are each expected in 0 to 3; e.g. (1, 3) maps to index 13. Neither index is
		// range-checked on its own, only the combined index.
		return elements[r + c * 4];
	}

	/**
	 * @param r row
	 * @param c column
	 * @param value double value to set component to
	 */
	public void set(int r, int c, double value)
	{
		elements[r + c * 4] = value;
	}

	/**
	 * Builds a new matrix rather than calling super.clone, so the class does not need to implement
	 * Cloneable.
	 */
	@Override
	public Object clone()
	{
		Matrix4x4 copy = new Matrix4x4();
		// The copy gets its own array, so later set calls on either matrix do not affect the
		// other.
		copy.elements = Arrays.copyOf(elements, 16);
		return copy;
	}

	/* ******************************************************* *
	 * Static methods, where we generate relevant matrix types *
	 * ******************************************************* */

	/**
	 * Get a 4x4 identity matrix
	 * 
	 * @return an Identity matrix
	 */
	public static Matrix4x4 getIdentity()
	{
		Matrix4x4 m = new Matrix4x4();
		m.set(0, 0, 1);
		m.set(1, 1, 1);
		m.set(2, 2, 1);
		m.set(3, 3, 1);
		return m;
	}

	/**
	 * Make a translation matrix
	 * 
	 * @param x amount to translate along the x axis
	 * @param y amount to translate along the y axis
	 * @param z amount to translate along the z axis
	 * @return a translation matrix with translation (x,y,z)
	 */
	public static Matrix4x4 getTranslate(double x, double y, double z)
	{
		// Translation lives in column 3, rows 0 to 2, so it takes effect on points with w = 1.
		Matrix4x4 m = getIdentity();
		m.set(0, 3, x);
		m.set(1, 3, y);
		m.set(2, 3, z);
		return m;
	}

	/**
	 * Make a scaling matrix (without any translation)
	 * 
	 * @param x amount to scale along the x axis
	 * @param y amount to scale along the y axis
	 * @param z amount to scale along the z axis
	 * @return a scaling matrix with scale (x,y,z)
	 */
	public static Matrix4x4 getScale(double x, double y, double z)
	{
		Matrix4x4 m = new Matrix4x4();
		m.set(0, 0, x);
		m.set(1, 1, y);
		m.set(2, 2, z);
		m.set(3, 3, 1);
		return m;
	}

	/**
	 * Make orthographic projection matrix
	 * 
	 * @param l left planes
	 * @param r right planes
	 * @param b bottom plane
	 * @param t top plane
	 * @param n near plane
	 * @param f far plane
	 * @return an othographic matrix that the input parameters describe
	 */
	public static Matrix4x4 getOrtho(double l, double r, double b, double t, double n, double f)
	{
		// Let's make the orthographic with a part that translates all points to the origin
		// followed by a part that scales the points accordingly.
		Matrix4x4 part1 = Matrix4x4.getTranslate(-l, -b, -n);
		// Requires r != l, t != b and f != n, otherwise the scale entries are infinite. E.g. l =
		// -2, r = 2 gives 2 / 4 = 0.5, so x in [0, 4] after the first translate becomes [0, 2].
		Matrix4x4 scale = Matrix4x4.getScale(2 / (r - l), 2 / (t - b), 2 / (f - n));

		// Add another part that shifts the scaled range [0, 2] to [-1, 1]
		Matrix4x4 part2 = Matrix4x4.getTranslate(-1, -1, -1);
		// Matrices apply right to left: translate by (-l, -b, -n), then scale, then shift. x = l
		// maps to 0, 0, -1; x = r maps to r - l, 2, 1.
		return part2.times(scale.times(part1));
	}

	/**
	 * Get a viewport matrix to convert normalized device coordinates (which
	 * are between -1.0 and +1.0 in x, y and z) to window coordinates between
	 * x and y and x+width, y+height.
	 * 
	 * @param x left edge of the viewport
	 * @param y top edge of the viewport
	 * @param width width of the viewport
	 * @param height height of the viewport
	 * @return Viewport matrix
	 */
	public static Matrix4x4 getViewport(int x, int y, int width, int height)
	{
		// Translate points to center, then scale by half width and half height.
		Matrix4x4 trans = Matrix4x4.getTranslate(x+0.5*width, y+0.5*height, 0);
		// y is negated so NDC y = +1 lands on the top edge. E.g. y = 0, height = 100: NDC y = 1
		// gives -50 + 50 = 0, and NDC y = -1 gives 100. z passes through unchanged.
		Matrix4x4 scale = Matrix4x4.getScale(0.5*width, -0.5*height, 1);
		// trans.times(scale) scales first, then translates.
		return trans.times(scale);
	}

	/**
	 * Make a perspective projection matrix.
	 * 
	 * @param l left plane
	 * @param r right plane
	 * @param b bottom plane
	 * @param t top plane
	 * @param n near plane
	 * @param f far plane
	 * @return a perspective transformation as the one defined by the input
	 *         parameters.
	 */
	public static Matrix4x4 getPerspective(double l, double r, double b, double t, double n, double f)
	{
		Matrix4x4 m = getIdentity();
		m.set(0, 0, 2 * n / (r - l));
		m.set(0, 2, -(r + l) / (r - l));
		m.set(1, 1, 2 * n / (t - b));
		m.set(1, 2, -(t + b) / (t - b));
		// With w = z, z = n maps to -n and then -1 after the divide; z = f maps to f and then 1.
		// E.g. n = 1, f = 3 gives entries 2 and -3, so z = 1 becomes 2 - 3 = -1.
		m.set(2, 2, (f + n) / (f - n));
		m.set(2, 3, -2 * f * n / (f - n));
		// Row 3 becomes (0, 0, 1, 0), so the output w equals the input z and timesHomogeneous
		// performs the perspective divide. Entry (3, 3) must be cleared from the identity's 1.
		m.set(3, 2, 1);
		m.set(3, 3, 0);
		return m;
	}

	/**
	 * Returns a perspective transformation as the one defined by the input
	 * parameters.
	 * 
	 * @param fov       angle to determine vertical top and bottom planes
	 * @param aspectRatio   ration of width to height of plan at near clipping plane
	 * @param n         near plane
	 * @param f         far plane
	 * @return a symmetric perspective projection matrix
	 */
	public static Matrix4x4 getPerspective(double fov, double aspectRatio, double n, double f)
	{
		// Given the fov and the near plane, get the top and bottom planes.
		double y = n*Math.tan(Math.toRadians(fov)/2.0);
		// fov is the full vertical angle in degrees, halved for the top plane. E.g. fov = 90, n =
		// 1 gives y = 1; aspectRatio = 2 then gives x = 2.
		double x = y*aspectRatio;
		// Construct a symmetric perspective projection
		return getPerspective(-x, x, -y, y, n, f);
	}

	/* ******************* *
	 * Other helper Matrices *
	 * ******************* */

	/**
	 * Get a rotation matrix (e.g., that would be used in a rotation 
	 * transformation).
	 * 
	 * @param axis the vector to rotate about
	 * @param degrees the amount to rotate (in degrees)
	 * @return a rotation matrix
	 */
	public static Matrix4x4 getRotate(Vector4D axis, double degrees)
	{
		// Starting from identity keeps row 3 and column 3 as (0, 0, 0, 1), so the result has no
		// translation.
		Matrix4x4 m = getIdentity();

		// Convert angle to radians
		double radians = Math.toRadians(degrees);
		// Get the rotation matrix elements
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		// These entries form the axis-angle rotation formula, which is a pure rotation only when
		// axis has unit length; axis component 3 is never read. Positive degrees turn
		// counterclockwise when looking from the axis tip toward the origin.
		double oneMinusCosine = 1 - cosine;

		// Set matrix elements
		m.set(0, 0, oneMinusCosine*axis.get(0)*axis.get(0) + cosine);
		m.set(0, 1, oneMinusCosine*axis.get(0)*axis.get(1) - sine*axis.get(2));
		m.set(0, 2, oneMinusCosine*axis.get(0)*axis.get(2) + sine*axis.get(1));
		m.set(1, 0, oneMinusCosine*axis.get(1)*axis.get(0) + sine*axis.get(2));
		m.set(1, 1, oneMinusCosine*axis.get(1)*axis.get(1) + cosine);
		m.set(1, 2, oneMinusCosine*axis.get(1)*axis.get(2) - sine*axis.get(0));
		m.set(2, 0, oneMinusCosine*axis.get(2)*axis.get(0) - sine*axis.get(1));
		m.set(2, 1, oneMinusCosine*axis.get(2)*axis.get(1) + sine*axis.get(0));
		m.set(2, 2, oneMinusCosine*axis.get(2)*axis.get(2) + cosine);
		
		// Return result
		return m;
	}

	/**
	 * Get the column vector corresponding to a column of the matrix
	 * 
	 * @param c the column to get
	 * @return the vector in the matrix along that column
	 */
	public Vector4D getColumn(int c)
	{
		Vector4D v = new Vector4D();
		for (int i = 0; i < 4; ++i)
		{
			v.set(i, get(i, c));
		}
		return v;
	}

	/**
	 * Get an output string describing the matrix.
	 */
	@Override
	public String toString()
	{
		// Prints in row order even though storage is column-major; the string ends with a line
		// separator.
		return String.format("[%.3f, %.3f, %.3f, %.3f%n %.3f, %.3f, %.3f, %.3f%n %.3f, %.3f, %.3f, %.3f%n %.3f, %.3f, %.3f, %.3f]%n", get(0, 0), get(0, 1), get(0, 2), get(0, 3), get(1, 0), get(1, 1),
				get(1, 2), get(1, 3), get(2, 0), get(2, 1), get(2, 2), get(2, 3), get(3, 0), get(3, 1), get(3, 2), get(3, 3));
	}

	/* **************** *
	 * Static Utilities *
	 * **************** */
	
	/**
	 * Interpolate the translation of two transformation matrices based on time.
	 * 
	 * @param a Beginning transormation
	 * @param timeA time associated with a
	 * @param z Ending transform
	 * @param timeZ time associated with z
	 * @param timeM time to evaluate
	 * @return translation matrix with the interpolated translation
	 */
	public static Matrix4x4 interpolate(Matrix4x4 a, double timeA, Matrix4x4 z, double timeZ, double timeM)
	{
		// Only the translation columns of a and z are blended; their upper-left 3x3 parts are
		// discarded, so the result is a pure translation. Component 3 of the blended column is not
		// copied.
		Matrix4x4 m = getIdentity();
		Vector4D translate = Vector4D.interpolate(a.getColumn(3), timeA, z.getColumn(3), timeZ, timeM);
		m.set(0, 3, translate.get(0));
		m.set(1, 3, translate.get(1));
		m.set(2, 3, translate.get(2));
		return m;
	}

}
