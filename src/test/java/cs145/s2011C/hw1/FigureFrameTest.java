package cs145.s2011C.hw1;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

import hw1.Animation;

/**
 * Tests for the start, Import and Export of FigureFrame; they need a display.
 */
public class FigureFrameTest {

	/** Two figure blocks with junk tokens between them, as a user may paste them. */
	private static final String TEXT = "figure\n0 100 100 0 0 0 -2 0 0 0\n4 0 180 -45 45 0 -2 0 0 0\n"
		+ "junk tokens\nfigure\n1 100 100 0 0 90 2 0 0 0\n3 100 100 20 -20 90 2 0 -1 0\n";

	private HashMap<Figure, ArrayList<KeyframeFigure>> figures = new HashMap<Figure, ArrayList<KeyframeFigure>>();
	private FigureFrame frame;

	@After
	public void dispose() {
		if (frame != null)
			frame.dispose();
	}

	/** The start opens a frame that draws its figures. */
	@Test
	public void testAnimationShowsFigures() throws Exception {
		Animation.main(new String[0]);
		for (Frame shown : Frame.getFrames())
			if (shown instanceof FigureFrame && shown.isShowing())
				frame = (FigureFrame)shown;
		int[] pixels = pixels(frame);
		Assert.assertTrue("no figure drawn", Arrays.stream(pixels).anyMatch(p -> p != pixels[0]));
	}

	/** Import replaces the figures and draws them even when the slider already sits at 0. */
	@Test
	public void testImportDrawsAtOnce() throws Exception {
		Figure old = new Figure();
		figures.put(old, new ArrayList<KeyframeFigure>(List.of(new KeyframeFigure(old, 0), new KeyframeFigure(old, 10))));
		frame = new FigureFrame(figures);
		int[] before = pixels(frame);
		JTextArea box = press("Import");
		SwingUtilities.invokeAndWait(() -> {
			box.setText(TEXT);
			SwingUtilities.getWindowAncestor(box).dispose();
		});
		SwingUtilities.invokeAndWait(() -> { });
		Assert.assertEquals(Set.of(
			List.of(keyframe(0, 100, 100, 0, 0, 0, -2, 0), keyframe(4, 0, 180, -45, 45, 0, -2, 0)),
			List.of(keyframe(1, 100, 100, 0, 0, 90, 2, 0), keyframe(3, 100, 100, 20, -20, 90, 2, -1))), blocks());
		Assert.assertFalse("imported figures not drawn", Arrays.equals(before, pixels(frame)));
	}

	/** What Export shows loads back to the same keyframes. */
	@Test
	public void testExportLoadsBack() throws Exception {
		frame = new FigureFrame(figures);
		frame.load(TEXT);
		Set<List<String>> loaded = blocks();
		JTextArea box = press("Export");
		String text = box.getText();
		SwingUtilities.getWindowAncestor(box).dispose();
		frame.load(text);
		Assert.assertEquals(loaded, blocks());
	}

	/** A pass of Play ends when the time runs past the slider's maximum. */
	@Test
	public void testSliderEndsPass() {
		RealSlider slider = new RealSlider(0, 10, 0);
		Assert.assertTrue(slider.setCurrent(5));
		Assert.assertEquals(5, slider.getCurrent(), 0.001);
		Assert.assertFalse(slider.setCurrent(10.5));
		Assert.assertEquals(10, slider.getCurrent(), 0.001);
	}

	private static String keyframe(double time, double leftArm, double rightArm, double leftLeg, double rightLeg, double rotate, double x, double z) {
		return new KeyframeFigure(new Figure(leftArm, rightArm, leftLeg, rightLeg, rotate, new Vector4D(x, 0, z, 0)), time).toString();
	}

	/** Each figure's keyframes as text, in order. */
	private Set<List<String>> blocks() {
		Set<List<String>> blocks = new HashSet<List<String>>();
		for (ArrayList<KeyframeFigure> keyframes : figures.values())
			blocks.add(keyframes.stream().map(Object::toString).toList());
		return blocks;
	}

	/** Clicks the frame's button and returns the text area of the dialog it opens. */
	private JTextArea press(String text) throws Exception {
		JButton button = (JButton)find(frame, c -> c instanceof JButton && ((JButton)c).getText().equals(text));
		SwingUtilities.invokeLater(button::doClick);
		for (int i = 0; i < 200; ++i) {
			for (Window window : frame.getOwnedWindows())
				if (window.isShowing())
					return (JTextArea)find(window, c -> c instanceof JTextArea);
			Thread.sleep(50);
		}
		throw new AssertionError(text + " opened no dialog");
	}

	/** The pixels that the frame's FigurePanel paints now. */
	private static int[] pixels(FigureFrame frame) throws Exception {
		Component panel = find(frame, c -> c instanceof FigurePanel);
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static Component find(Container container, Predicate<Component> test) {
		for (Component c : container.getComponents()) {
			Component found = test.test(c) ? c : c instanceof Container ? find((Container)c, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
