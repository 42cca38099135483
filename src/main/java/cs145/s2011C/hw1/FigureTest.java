package cs145.s2011C.hw1;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests for Figure.
 */
public class FigureTest {
	
	private Figure figure;

	@Before
	public void setup() {
		figure = new Figure();
	}
	
	@Test
	public void testLeftArmBendPositive() {
		double initial = figure.getLeftArmAngle();
		// From the default 100 the offset is 40, so the arm should reach 140.
		double offset = (Figure.MAX_ARM_ROTATION - initial) / 2;
		figure.bendLeftArm(offset);
		Assert.assertEquals("left arm not properly bent", initial + offset, figure.getLeftArmAngle(), 0.001);
	}
	@Test
	public void testLeftArmBendNegative() {
		double initial = figure.getLeftArmAngle();
		double offset = -10;
		figure.bendLeftArm(offset);
		Assert.assertEquals("left arm not properly bent", initial + offset, figure.getLeftArmAngle(), 0.001);
	}
	@Test
	public void testLeftArmOverbend() {
		double initial = figure.getLeftArmAngle();
		// 100 + 81 = 181, which clamps to 180.
		double offset = Figure.MAX_ARM_ROTATION - initial + 1.0;
		figure.bendLeftArm(offset);
		Assert.assertEquals("left arm overbent", Figure.MAX_ARM_ROTATION, figure.getLeftArmAngle(), 0.001);
	}
	@Test
	public void testLeftArmUnderbend() {
		double initial = figure.getLeftArmAngle();
		// 100 - 100.1 = -0.1, which clamps to 0.
		double offset = -initial - 0.1;
		figure.bendLeftArm(offset);
		Assert.assertEquals("left arm underbent", Figure.MIN_ARM_ROTATION, figure.getLeftArmAngle(), 0.001);
	}
	@Test
	public void testLeftLegBendPositive() {
		double initial = figure.getLeftLegAngle();
		double offset = (Figure.MAX_LEG_ROTATION - initial) / 2;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg not properly bent", initial + offset, figure.getLeftLegAngle(), 0.001);
	}
	@Test
	public void testLeftLegBendNegative() {
		double initial = figure.getLeftLegAngle();
		// From 0 the offset works out to +1, so the expected angle is 1.
		double offset = -initial + 1;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg not properly bent", initial + offset, figure.getLeftLegAngle(), 0.001);
	}
	@Test
	public void testLeftLegOverbend() {
		double initial = figure.getLeftLegAngle();
		// 0 + 91 = 91, which clamps to 90.
		double offset = Figure.MAX_LEG_ROTATION - initial + 1;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg overbent", Figure.MAX_LEG_ROTATION, figure.getLeftLegAngle(), 0.001);
	}
	@Test
	public void testLeftLegUnderbend() {
		double initial = figure.getLeftLegAngle();
		// 0 - 90.1 = -90.1, which clamps to -90.
		double offset = Figure.MIN_LEG_ROTATION - initial - 0.1;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg underbent", Figure.MIN_LEG_ROTATION, figure.getLeftLegAngle(), 0.001);
	}
	/** Prints the right foot position as the leg bends. */
	@Test
	public void testRightFoot() {
		// This only prints positions and asserts nothing, so it fails only on an exception.
		System.out.println("Right foot");
		for (int i = 0; i < 10; ++i) {
			figure.bendRightLeg(1);
			System.out.println(figure.getRightFoot());
		}
		System.out.println();
	}
	/** Prints the left foot position as the leg bends. */
	@Test
	public void testLeftFoot() {
		System.out.println("Left foot");
		for (int i = 0; i < 10; ++i) {
			figure.bendLeftLeg(1);
			System.out.println(figure.getLeftFoot());
		}
		System.out.println();
	}
	
	/** Dumps the Matlab script for the figure in its current state. */
	@Test
	public void testScript() {
		// The right arm goes to 130 and the left to 10. The script output is not checked.
		figure.bendRightArm(30);
		figure.bendLeftArm(-90);
		figure.dumpScript();
	}
}
