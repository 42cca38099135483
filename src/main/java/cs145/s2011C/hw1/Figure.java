package cs145.s2011C.hw1;

import hw1.Utilities;

/**
 * Represents a stick-like figure making various poses in three-dimensional space.
 * Animations consist of a sequence of such poses.
 */
public class Figure {
	
	private static final double ARM_LENGTH = 0.9;	// Length of each arm
	private static final double LEG_LENGTH = 1;		// Length of each leg
	public static final double MAX_LEG_ROTATION = 90;	// Maximum rotation angle for a leg
	public static final double MIN_LEG_ROTATION = -90;	// Minimum rotation angle for a leg
	public static final double MAX_ARM_ROTATION = 180;	// Maximum rotation angle for an arm
	public static final double MIN_ARM_ROTATION = 0;	// Minimum rotation angle for an arm
	private static final double TRUNK_HEIGHT = 1;	// Height of the trunk
	private static final double NECK_HEIGHT = 0.3;	// Height of the neck
	private static final double HEAD_RADIUS = 0.5;   // The radius of the head
	private static final double LEG_SPREAD = 60;		// Spread of one's legs when standing
	
	private double leftArmAngle;	// Angle of the left arm, in degrees
	private double rightArmAngle; // Angle of the right arm, in degrees
	private double leftLegAngle;	// Angle of the left leg, in degrees
	private double rightLegAngle;	// Angle of the right leg, in degrees
	private double rotate;      // Angle to rotate about the Y axis, before moving in the forward direction
	private Vector4D translate; // Translation of the figure
	
	/**
	 * Default pose: arms at 100 degrees, inside [0, 180]; legs at 0, inside [-90, 90]; heading 0
	 * at the origin.
	 */
	public Figure() {
		leftArmAngle = 100;
		rightArmAngle = 100;
		leftLegAngle = 0;
		rightLegAngle = 0;
		rotate = 0;
		translate = new Vector4D(0, 0, 0, 0);
	}
	
	/**
	 * No clamping here, so keyframes loaded from text may hold angles outside the bend limits. The
	 * translate reference is stored as given.
	 */
	Figure(double leftArm, double rightArm, double leftLeg, double rightLeg, double rotate, Vector4D translate) {
		this.leftArmAngle = leftArm;
		this.rightArmAngle = rightArm;
		this.leftLegAngle = leftLeg;
		this.rightLegAngle = rightLeg;
		this.rotate = rotate;
		this.translate = translate;
	}
	
	/**
	 * Rotates the left arm counter-clockwise.  If the new angle would be out of
	 * bounds, it is clamped to the appropriate bound.
	 *
	 * @param degrees the number of degrees to rotate
	 */
	public void bendLeftArm(double degrees) {
		leftArmAngle = shiftAndClamp(leftArmAngle, degrees, MIN_ARM_ROTATION, MAX_ARM_ROTATION);
	}
	/**
	 * Rotates the right arm counter-clockwise.  If the new angle would be out of
	 * bounds, it is clamped to the appropriate bound.
	 *
	 * @param degrees the number of degrees to rotate
	 */
	public void bendRightArm(double degrees) {
		rightArmAngle = shiftAndClamp(rightArmAngle, degrees, MIN_ARM_ROTATION, MAX_ARM_ROTATION);
	}
	/**
	 * Rotates the left leg about the X axis.  If the new angle would be out of
	 * bounds, it is clamped to the appropriate bound.
	 *
	 * @param degrees the number of degrees to rotate
	 */
	public void bendLeftLeg(double degrees) {
		leftLegAngle = shiftAndClamp(leftLegAngle, degrees, MIN_LEG_ROTATION, MAX_LEG_ROTATION);
	}
	/**
	 * Rotates the right leg about the X axis.  If the new angle would be out of
	 * bounds, it is clamped to the appropriate bound.
	 *
	 * @param degrees the number of degrees to rotate
	 */
	public void bendRightLeg(double degrees) {
		rightLegAngle = shiftAndClamp(rightLegAngle, degrees, MIN_LEG_ROTATION, MAX_LEG_ROTATION);
	}
	/**
	 * Moves the figure in whatever heading it is currently facing.  The amount
	 * moved may be zero.
	 *
	 * @param distance the number of units to move
	 */
	public void move(double distance) {
		// With rotate 0 the heading is -Z, so move(2) shifts translate by (0, 0, -2, 0). The w of
		// 0 keeps it a direction.
		Vector4D v  = Matrix4x4.getRotate(new Vector4D(0,1,0,0), rotate).times(new Vector4D(0,0,-1,0));
		translate = translate.plus(v.times(distance));
	}
	/**
	 * Turns the figure's heading about its Y axis.  May be any value, including zero.
	 *
	 * @param degrees the number of degrees to rotate
	 */
	public void turn(double degrees) {
		// The heading is neither clamped nor wrapped, so it can grow past 360.
		rotate += degrees;
	}
	/**
	 * Returns leftArmAngle
	 * @return leftArmAngle
	 */
	public double getLeftArmAngle() {
		return leftArmAngle;
	}
	/**
	 * Returns rightArmAngle
	 * @return rightArmAngle
	 */
	public double getRightArmAngle() {
		return rightArmAngle;
	}
	/**
	 * Returns leftLegAngle
	 * @return leftLegAngle
	 */
	public double getLeftLegAngle() {
		return leftLegAngle;
	}
	/**
	 * Returns rightLegAngle
	 * @return rightLegAngle
	 */
	public double getRightLegAngle() {
		return rightLegAngle;
	}
	/**
	 * Gets the vector denoting the position of the neck.
	 *
	 * @return the position of the base of the neck
	 */
	Vector4D getNeck() {
		// Heights stack up from the crotch: crotch 1, chest 2, neck 2.3, crown 3.3. Each getter
		// starts from a fresh vector, so offsetting it in place is harmless.
		Vector4D v = getChest();
		v.offset(1, NECK_HEIGHT);
		return v;
	}
	/**
	 * Gets the vector denoting the position of the crown of the head.
	 *
	 * @return the position of the top of the head
	 */
	Vector4D getCrown() {
		Vector4D v = getNeck();
		v.offset(1, HEAD_RADIUS * 2);
		return v;
	}
	/**
	 * Gets the vector denoting the position of the chest.  Note that the
	 * figure faces in the -Z axis.
	 *
	 * @return the position of the chest
	 */
	Vector4D getChest(){
		Vector4D v = getCrotch();
		v.offset(1, TRUNK_HEIGHT);
		return v;
	}
	/**
	 * Gets the vector denoting the position of the crotch.
	 *
	 * @return the position of the crotch
	 */
	Vector4D getCrotch() {
		// This is a point (w = 1) in body space, and a new vector is returned on every call.
		return new Vector4D(0,1,0,1);
	}
	/**
	 * Gets the vector denoting the position of the left hand.
	 *
	 * @return the position of the left hand
	 */
	Vector4D getLeftHand() {
		Vector4D v = getChest();
		// The arm angle is measured from straight down: 0 hangs down, 180 points up. At 100 this
		// gives 10 degrees above the +X axis, about (0.886, 0.156) from the chest.
		double x = ARM_LENGTH * Math.cos(Math.toRadians(leftArmAngle - 90));
		double y = ARM_LENGTH * Math.sin(Math.toRadians(leftArmAngle - 90));
		v.offset(0, x);
		v.offset(1, y);
		return v;
	}
	/**
	 * Gets the vector denoting the position of the right hand.
	 *
	 * @return the position of the right hand
	 */
	Vector4D getRightHand() {
		Vector4D v = getChest();
		// 270 - angle mirrors the left arm across the Y axis. At 100 this gives 170 degrees, about
		// (-0.886, 0.156) from the chest.
		double x = ARM_LENGTH * Math.cos(Math.toRadians(360 - rightArmAngle - 90));
		double y = ARM_LENGTH * Math.sin(Math.toRadians(360 - rightArmAngle - 90));
		v.offset(0, x);
		v.offset(1, y);
		return v;
	}
	/**
	 * Gets the vector denoting the position of the left foot.
	 *
	 * @return the position of the left foot
	 */
	Vector4D getLeftFoot() {
		Vector4D r = new Vector4D();
		// The leg starts 60 degrees below +X, about (0.5, -0.866). Rotating about X by the leg
		// angle then swings the foot through Z.
		r.set(0, LEG_LENGTH * Math.cos(Math.toRadians(-LEG_SPREAD)));
		r.set(1, LEG_LENGTH * Math.sin(Math.toRadians(-LEG_SPREAD)));
		r = Matrix4x4.getRotate(new Vector4D(1,0,0,0), leftLegAngle).times(r);
		return getCrotch().plus(r);
	}
	/**
	 * Gets the vector denoting the position of the right foot.
	 *
	 * @return the position of the right foot
	 */
	Vector4D getRightFoot() {
		Vector4D r = new Vector4D();
		// At 240 degrees this is the mirror of the left leg, about (-0.5, -0.866).
		r.set(0, LEG_LENGTH * Math.cos(Math.toRadians(180 + LEG_SPREAD)));
		r.set(1, LEG_LENGTH * Math.sin(Math.toRadians(180 + LEG_SPREAD)));
		r = Matrix4x4.getRotate(new Vector4D(1,0,0,0), rightLegAngle).times(r);
		return getCrotch().plus(r);
	}
	
	/**
	 * Bounds are inclusive. Bending an arm at 100 by +100 gives 180.
	 */
	private double shiftAndClamp(double angle, double degrees, double min, double max) {
		double result = angle + degrees;
		if (result < min)
			result = min;
		else if (result > max)
			result = max;
		return result;
	}
	
	/**
	 * The translation is the left factor, so the heading rotation is applied to body points first,
	 * then the figure is moved. This matches move(), which walks along the rotated heading.
	 */
	Matrix4x4 getTransform() {
		return Matrix4x4.getTranslate(translate.get(0), translate.get(1), translate.get(2)).times(
			Matrix4x4.getRotate(new Vector4D(0,1,0,0), rotate)
		);
	}
	
	/**
	 * The printed script plots only the x and y of body-space points. It ignores rotate, translate
	 * and Z, and draws no head.
	 */
	void dumpScript() {
		Vector4D leftFoot = getLeftFoot();
		Vector4D rightFoot = getRightFoot();
		Vector4D leftHand = getLeftHand();
		Vector4D rightHand = getRightHand();
		Vector4D crotch = getCrotch();
		Vector4D chest = getChest();
		Vector4D neck = getNeck();
		
		System.out.printf("plot([%f %f], [%f %f]);%n", crotch.get(0), leftFoot.get(0), crotch.get(1), leftFoot.get(1));
		System.out.println("axis equal");
		System.out.println("hold on;");
		System.out.printf("plot([%f %f], [%f %f]);%n", crotch.get(0), rightFoot.get(0), crotch.get(1), rightFoot.get(1));
		System.out.printf("plot([%f %f], [%f %f]);%n", crotch.get(0), chest.get(0), crotch.get(1), chest.get(1));
		System.out.printf("plot([%f %f], [%f %f]);%n", leftHand.get(0), chest.get(0), leftHand.get(1), chest.get(1));
		System.out.printf("plot([%f %f], [%f %f]);%n", rightHand.get(0), chest.get(0), rightHand.get(1), chest.get(1));
		System.out.printf("plot([%f %f], [%f %f]);%n", neck.get(0), chest.get(0), neck.get(1), chest.get(1));
		System.out.println("hold off;");
	}
	
	/** @see java.lang.Object#clone() */
	@Override
	public Object clone() {
		// The translation is cloned so the copy is independent of later changes to this figure.
		Figure figure = new Figure();
		figure.leftArmAngle = leftArmAngle;
		figure.rightArmAngle = rightArmAngle;
		figure.leftLegAngle = leftLegAngle;
		figure.rightLegAngle = rightLegAngle;
		figure.rotate = rotate;
		figure.translate = (Vector4D)translate.clone();
		return figure;
	}
		
	/** @see java.lang.Object#toString() */
	@Override
	public String toString() {
		// Nine fields: four angles, the heading, then translate x, y, z and w. This is the order
		// FigureFrame.load passes to the constructor. Because %f keeps six decimals, a round trip
		// rounds values.
		return String.format("%f %f %f %f %f %f %f %f %f",
			leftArmAngle, rightArmAngle, leftLegAngle, rightLegAngle,
			rotate, translate.get(0), translate.get(1), translate.get(2), translate.get(3));
	}
	
	/**
	 * Every field of the result is overwritten. The heading gets no wrapping to 360 and angles get
	 * no clamping.
	 */
	static Figure interpolate(Figure figureA, double timeA, Figure figureZ, double timeZ, double timeM) {
		Figure figureM = new Figure();
		figureM.leftArmAngle = Utilities.interpolate(figureA.leftArmAngle, timeA, figureZ.leftArmAngle, timeZ, timeM);
		figureM.rightArmAngle = Utilities.interpolate(figureA.rightArmAngle, timeA, figureZ.rightArmAngle, timeZ, timeM);
		figureM.leftLegAngle = Utilities.interpolate(figureA.leftLegAngle, timeA, figureZ.leftLegAngle, timeZ, timeM);
		figureM.rightLegAngle = Utilities.interpolate(figureA.rightLegAngle, timeA, figureZ.rightLegAngle, timeZ, timeM);
		figureM.rotate = Utilities.interpolate(figureA.rotate, timeA, figureZ.rotate, timeZ, timeM);
		figureM.translate = Vector4D.interpolate(figureA.translate, timeA, figureZ.translate, timeZ, timeM);
		return figureM;
	}
}
