/*
 * Tests the stick figure from a fresh default pose (arms 100, legs 0): clamped bending against the
 * public limits, foot paths as a leg swings, the printed plot script, pose blending and walking
 * along a turned heading.
 */
package cs145.s2011C.hw1;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
		// From the default 100 this is 40, halfway to 180, so 140 is expected unclamped.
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
		// 100 plus 81 is 181, clamped back to 180.
		double offset = Figure.MAX_ARM_ROTATION - initial + 1.0;
		figure.bendLeftArm(offset);
		Assert.assertEquals("left arm overbent", Figure.MAX_ARM_ROTATION, figure.getLeftArmAngle(), 0.001);
	}
	@Test
	public void testLeftArmUnderbend() {
		double initial = figure.getLeftArmAngle();
		// 100 minus 100.1 is -0.1, clamped up to 0.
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
		// From the default 0 this offset is 1.
		double offset = -initial + 1;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg not properly bent", initial + offset, figure.getLeftLegAngle(), 0.001);
	}
	@Test
	public void testLeftLegOverbend() {
		double initial = figure.getLeftLegAngle();
		double offset = Figure.MAX_LEG_ROTATION - initial + 1;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg overbent", Figure.MAX_LEG_ROTATION, figure.getLeftLegAngle(), 0.001);
	}
	@Test
	public void testLeftLegUnderbend() {
		double initial = figure.getLeftLegAngle();
		double offset = Figure.MIN_LEG_ROTATION - initial - 0.1;
		figure.bendLeftLeg(offset);
		Assert.assertEquals("left leg underbent", Figure.MIN_LEG_ROTATION, figure.getLeftLegAngle(), 0.001);
	}
	/** Prints the right foot position as the leg bends, and checks it swings on the leg. */
	@Test
	public void testRightFoot() {
		System.out.println("Right foot");
		for (int i = 0; i < 10; ++i) {
			figure.bendRightLeg(1);
			System.out.println(figure.getRightFoot());
			// Bends accumulate, so after pass i the leg angle is i + 1 degrees; the right foot
			// stays on the -x side at -0.5.
			assertLeg(figure.getRightFoot(), -0.5, i + 1);
		}
		System.out.println();
	}
	/** Prints the left foot position as the leg bends, and checks it swings on the leg. */
	@Test
	public void testLeftFoot() {
		System.out.println("Left foot");
		for (int i = 0; i < 10; ++i) {
			figure.bendLeftLeg(1);
			System.out.println(figure.getLeftFoot());
			assertLeg(figure.getLeftFoot(), 0.5, i + 1);
		}
		System.out.println();
	}
	/** The foot stays one leg length from the crotch, at the given x, and swings toward -Z. */
	private void assertLeg(Vector4D foot, double x, double degrees) {
		Vector4D leg = foot.plus(figure.getCrotch().times(-1));
		Assert.assertEquals("leg length changed", 1, leg.getLength(), 0.001);
		Assert.assertEquals("foot left its side", x, leg.get(0), 0.001);
		// Expected z is -sin 60 * sin angle, about -0.150 at 10 degrees.
		Assert.assertEquals("foot not swung", -Math.sin(Math.toRadians(60)) * Math.sin(Math.toRadians(degrees)), leg.get(2), 0.001);
	}
	
	/** Dumps the Matlab script for the figure in its current state. */
	@Test
	public void testScript() {
		// The right arm goes to 130 and the left to 10.
		figure.bendRightArm(30);
		figure.bendLeftArm(-90);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The finally restores the real stream even if dumpScript throws.
		System.setOut(new PrintStream(out, true));
		try {
			figure.dumpScript();
		} finally {
			System.setOut(stdout);
		}
		String script = out.toString();
		System.out.print(script);
		// Crotch height is 1 and a standing leg drops sin 60 = 0.866, so each foot sits near y =
		// 0.134, at x = 0.5 on the left and -0.5 on the right.
		double footY = 1 - Math.sin(Math.toRadians(60));
		// Expected lines are built with the same %f format, so values match to six decimals
		// without a tolerance.
		Assert.assertTrue("left leg line wrong", script.contains(String.format("plot([%f %f], [%f %f]);", 0.0, 0.5, 1.0, footY)));
		Assert.assertTrue("right leg line wrong", script.contains(String.format("plot([%f %f], [%f %f]);", 0.0, -0.5, 1.0, footY)));
		// The left arm at 10 degrees points 80 below horizontal from the chest at (0, 2), so the
		// hand lands near (0.156, 1.114).
		Assert.assertTrue("left arm line wrong", script.contains(String.format("plot([%f %f], [%f %f]);",
			0.9 * Math.cos(Math.toRadians(-80)), 0.0, 2 + 0.9 * Math.sin(Math.toRadians(-80)), 2.0)));
	}
	/** Keyframes at 0 and 10 blend at 5 and extrapolate past 10, with no clamping. */
	@Test
	public void testInterpolate() {
		Figure a = new Figure(100, 100, 0, 0, 0, new Vector4D(0, 0, 0, 0));
		Figure z = new Figure(180, 20, 30, -30, 90, new Vector4D(4, 0, -2, 0));
		// Halfway from time 0 to 10 each field is the mean of the two poses, e.g. left arm (100 +
		// 180) / 2 = 140; comparing strings checks all nine numbers.
		Assert.assertEquals(new Figure(140, 60, 15, -15, 45, new Vector4D(2, 0, -1, 0)).toString(), Figure.interpolate(a, 0, z, 10, 5).toString());
		// At time 15 the blend runs 1.5 spans past the start, so the left arm reaches 100 + 1.5 *
		// 80 = 220, beyond the 180 bending limit.
		Assert.assertEquals(new Figure(220, -20, 45, -45, 135, new Vector4D(6, 0, -3, 0)).toString(), Figure.interpolate(a, 0, z, 10, 15).toString());
	}
	/** Moving walks along the heading, as the transform places the figure. */
	@Test
	public void testMoveAlongHeading() {
		// With heading 0 the figure walks toward -z, so two units put it at z = -2.
		figure.move(2);
		figure.turn(-90);
		// After turning -90 the heading points along +x, so three units add x = 3 while z stays at
		// -2.
		figure.move(3);
		Vector4D position = figure.getTransform().getColumn(3);
		Assert.assertEquals("x", 3, position.get(0), 0.001);
		Assert.assertEquals("z", -2, position.get(2), 0.001);
	}
}
