package cs145.s2011C.hw1;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests for Vector4D.
 */
public class Vector4DTest {

	/** All four components take part in the dot product. */
	@Test
	public void testDot() {
		Assert.assertEquals(10.0, new Vector4D(1, 2, 3, 4).dot(new Vector4D(1, 1, 1, 1)), 0);
	}

	/** x cross y is z, and y cross x is -z, a direction. */
	@Test
	public void testCross() {
		Vector4D x = new Vector4D(1, 0, 0, 1);
		Vector4D y = new Vector4D(0, 1, 0, 1);
		Assert.assertEquals("[0.0, 0.0, 1.0, 0.0]", x.cross(y).toString());
		Assert.assertEquals("[0.0, 0.0, -1.0, 0.0]", y.cross(x).toString());
	}
}
