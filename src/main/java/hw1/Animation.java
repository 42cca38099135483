package hw1;

import cs145.s2011C.hw1.Animator;
import cs145.s2011C.hw1.Figure;

/**
 * Starts the program: two figures walk toward each other and raise their arms.
 */
public class Animation {

	/**
	 * Poses two figures at times 0, 5 and 10 and shows the animation.
	 *
	 * @param args not used
	 */
	public static void main(String[] args) {
		Animator animator = new Animator();
		Figure[] figures = { new Figure(), new Figure() };
		// The first faces +X, the second -X; each steps back 3 units, so they face each other.
		figures[0].turn(-90);
		figures[1].turn(90);
		for (Figure figure : figures) {
			figure.move(-3);
			animator.register(figure, 0);
			figure.move(2);
			figure.bendLeftLeg(30);
			figure.bendRightLeg(-30);
			figure.bendLeftArm(80);
			animator.register(figure, 5);
			figure.move(0.5);
			figure.bendLeftLeg(-60);
			figure.bendRightLeg(60);
			figure.bendRightArm(80);
			animator.register(figure, 10);
		}
		animator.show();
	}
}
