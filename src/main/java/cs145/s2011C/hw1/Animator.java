/*
 * Records timed copies of each figure's pose, grouped per figure object, then sorts each group by
 * time and opens a window that plays them back.
 */
package cs145.s2011C.hw1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Animator {
	private HashMap<Figure, ArrayList<KeyframeFigure>> figures
						= new HashMap<Figure, ArrayList<KeyframeFigure>>();

	public void register(Figure figure, double time) {
		ArrayList<KeyframeFigure> keyframes = figures.get(figure);
		if (keyframes == null) {
			keyframes = new ArrayList<KeyframeFigure>();
			figures.put(figure, keyframes);
		}
		keyframes.add(new KeyframeFigure(figure, time));
	}
	public void show() {
		// The window takes each group's last keyframe as its end time, so the order matters.
		for (ArrayList<KeyframeFigure> keyframes : figures.values())
			Collections.sort(keyframes);
		new FigureFrame(figures);
	}
}
