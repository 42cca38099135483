/*
 * Paints the figures that the frame's show passes in through clear and add: each is projected to
 * the screen by a viewport, perspective and placement matrix, its joints are drawn as white lines,
 * and its head as a circle.
 */
package cs145.s2011C.hw1;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JPanel;

public class FigurePanel extends JPanel {

	private ArrayList<Figure> figures = new ArrayList<Figure>();
	
	/** @see javax.swing.JComponent#paintComponent(java.awt.Graphics) */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		
		// Fills with whatever color g holds at this point, before white is set.
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.setColor(Color.WHITE);
		g2.setStroke(new BasicStroke(2));
		g2.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
		    RenderingHints.VALUE_ANTIALIAS_ON);
		
		double aspectRatio = (double)getWidth() / getHeight();
		
		for (Figure figure : figures) {
			
			// r scales with the aspect ratio; at 700 by 350 the ratio is 2, giving r = 5 and
			// horizontal bounds -5 to 5.
			double r = 5 * aspectRatio * 0.5;
			
			Matrix4x4 projection = Matrix4x4.getPerspective(-r, r, 0, 5, 50, 200);
			
			// The figure's own turn and offset apply first, then a shift of 50 along z.
			Matrix4x4 modelview = Matrix4x4.getTranslate(0, 0, 50).times(figure.getTransform());
				
			Matrix4x4 viewport = Matrix4x4.getViewport(0, 0, getWidth(), getHeight());
	
			Matrix4x4 transform = viewport.times(projection.times(modelview));
			
			// Gets the vectors denoting the positions of various parts
			Vector4D leftFoot = figure.getLeftFoot();
			Vector4D rightFoot = figure.getRightFoot();
			Vector4D leftHand = figure.getLeftHand();
			Vector4D rightHand = figure.getRightHand();
			Vector4D crotch = figure.getCrotch();
			Vector4D chest = figure.getChest();
			Vector4D neck = figure.getNeck();
			Vector4D crown = figure.getCrown();
			
			Vector4D xLeftFoot = transform.timesHomogeneous(leftFoot);
			Vector4D xRightFoot = transform.timesHomogeneous(rightFoot);
			Vector4D xCrotch = transform.timesHomogeneous(crotch);
			Vector4D xChest = transform.timesHomogeneous(chest);
			Vector4D xNeck = transform.timesHomogeneous(neck);
			Vector4D xCrown = transform.timesHomogeneous(crown);
			Vector4D xLeftHand = transform.timesHomogeneous(leftHand);
			Vector4D xRightHand = transform.timesHomogeneous(rightHand);
	
			// Half the screen-y gap between crown and neck, so the circle drawn below spans
			// exactly that gap.
			double radius = (xNeck.get(1) - xCrown.get(1)) * 0.5;
			
			plot(g, xLeftFoot, xCrotch);
			plot(g, xRightFoot, xCrotch);
			// One line from neck to crotch draws the whole trunk; the chest serves only as the
			// arms' anchor.
			plot(g, xNeck, xCrotch);
			plot(g, xChest, xLeftHand);
			plot(g, xChest, xRightHand);
			
			// The box's top edge sits at the crown's y and is 2 * radius wide, so the circle
			// reaches from the crown to the neck.
			g.drawOval((int)(xCrown.get(0) - radius), (int)xCrown.get(1), (int)(2 * radius), (int)(2 * radius));
		}
		
		g.setColor(Color.BLACK);
	}
	public void add(Figure figure) {
		figures.add(figure);
	}
	public void clear() {
		figures.clear();
	}
	private void plot(Graphics g, Vector4D a, Vector4D b) {
		g.drawLine((int)a.get(0), (int)a.get(1), (int)b.get(0), (int)b.get(1));
	}
}
