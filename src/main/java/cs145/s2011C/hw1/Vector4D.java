/*
 * Represents a four-component vector of doubles held in a length-4 array. Arithmetic methods
 * (times, plus, cross, interpolate, clone) build and return new vectors without changing their
 * inputs. The set and offset methods change one component in place. Interpolation hands each
 * component to Utilities.interpolate separately.
 */
package cs145.s2011C.hw1;

import hw1.Utilities;

import java.util.Arrays;

public class Vector4D {

	//Data
	private double[] elements;

	//Constructors
	public Vector4D()
	{
		// Java zero-fills new arrays, so this vector starts as (0,0,0,0), which times, plus and
		// interpolate then overwrite.
		elements = new double[4];
	}

	public Vector4D(double x, double y, double z, double w)
	{
		elements = new double[] { x,y,z,w };
	}

	//Accessors
	public double get(int index)
	{
		// The index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return elements[index];
	}

	public double getSquaredLength()
	{
		// w is included in the sum, e.g. (1,2,2,0) gives 9, so getLength returns 3.
		return elements[0] * elements[0] +
		elements[1] * elements[1] +
		elements[2] * elements[2] +
		elements[3] * elements[3];
	}

	public double getLength()
	{
		return Math.sqrt(getSquaredLength());
	}

	public Vector4D times(double scalar)
	{
		Vector4D product = new Vector4D();
		for (int i = 0; i < 4; ++i)
		{
			product.elements[i] = scalar * elements[i];
		}
		return product;
	}

	public Vector4D plus(Vector4D other)
	{
		Vector4D sum = new Vector4D();
		for (int i = 0; i < 4; i++)
		{
			// Components add pairwise, so (1,0,0,1) plus (0,1,0,1) gives (1,1,0,2).
			sum.elements[i] = this.get(i) + other.get(i);
		}
		return sum;
	}

	public double dot(Vector4D other)
	{
		return (this.get(0)*other.get(0) +
		this.get(1)*other.get(1) +
		this.get(2)*other.get(2) +
		this.get(3)*other.get(3));
	}

	public Vector4D cross(Vector4D other)
	{
		// Only x, y and z are read; the result is a direction, w = 0.
		return new Vector4D(get(1) * other.get(2) - get(2) * other.get(1),
				get(2) * other.get(0) - get(0) * other.get(2),
				get(0) * other.get(1) - get(1) * other.get(0), 0);
	}

	//Mutators
	public void set(int index, double value)
	{
		elements[index] = value;
	}

	public void offset(int index, double value)
	{
		elements[index] += value;
	}

	//Other Methods
	public String toString()
	{
		return Arrays.toString(elements);
	}

	//Static Methods
	public static Vector4D interpolate(Vector4D a, double timeA,
			                    Vector4D b, double timeB,
			                    double time)
	{
		// Each component is interpolated on its own, using the same timeA, timeB and time.
		Vector4D interpolatedValue = new Vector4D();
		interpolatedValue.set(0, Utilities.interpolate(a.get(0), timeA,
												  b.get(0), timeB,
												  time));
		interpolatedValue.set(1, Utilities.interpolate(a.get(1), timeA,
				  b.get(1), timeB,
				  time));
		interpolatedValue.set(2, Utilities.interpolate(a.get(2), timeA,
				  b.get(2), timeB,
				  time));
		interpolatedValue.set(3, Utilities.interpolate(a.get(3), timeA,
				  b.get(3), timeB,
				  time));

		return interpolatedValue;
	}

	@Override
	public Object clone()
	{
		// The clone gets its own array, so later set or offset calls on either vector do not
		// affect the other.
		return new Vector4D(get(0), get(1), get(2), get(3));
	}
}
