package cs145.s2011C.hw1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A frame showing one or more figures, according to a prescribed animation.
 */
public class FigureFrame extends JFrame implements ChangeListener {
	
	private HashMap<Figure, ArrayList<KeyframeFigure>> figures;	// The figures to show, along with their keyframes
	public static final int WIDTH = 700, HEIGHT = 350;			// Width and height of the frame
	private RealSlider slider;				// The time slider
	private FigurePanel panel;				// Where the figures are displayed
	
	/**
	 * The caller's map is kept by reference, so load() clears and refills that same map.
	 */
	public FigureFrame(HashMap<Figure, ArrayList<KeyframeFigure>> figures) {
		super("Figure");				// Set the title
		this.figures = figures;	// Store the keyframe figures
		
		// Create the sub-panels
		JPanel top = new JPanel();
		JPanel topLeft = new JPanel();
		JPanel topRight = new JPanel();
		
		// Put the components in the top panel
		JButton play = new JButton("Play");	// Play button
		topLeft.add(play, "West");
		JCheckBox loop = new JCheckBox("Loop");
		topLeft.add(loop, "East");
		
		// The slider spans 0 to the latest final keyframe time over all figures.
		slider = new RealSlider(0, getMaxTime(), 0);				// Time slider
		
		JButton in = new JButton("Import");	// Import button
		 
		// Listener class for when the Import button (i.e. "in") is pressed
		class ImportListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				JTextArea box = new JTextArea(30, 60);	// For the user to import into
				// The dialog is modal, so setVisible blocks and the text is read only after the
				// user closes it.
				JDialog dialog = new JDialog(FigureFrame.this, true);
				JScrollPane scroller = new JScrollPane(box);
				dialog.add(scroller);
				dialog.pack();
				dialog.setVisible(true);
				
				String text = box.getText();
				// Loading replaces every figure, so the slider range and position are reset to
				// match.
				FigureFrame.this.load(text);
				
				slider.setMaximum(getMaxTime());
				slider.setCurrent(0);
				// No change event fires when the slider already sits at 0, so draw here.
				show(slider.getCurrent());
			}
		}
		in.addActionListener(new ImportListener());
		topRight.add(in, "West");
		
		JButton out = new JButton("Export");
		    
		// Listener class for when the Export button (i.e. "out") is pressed
		class ExportListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				
				String NL = System.getProperty("line.separator");
				StringBuilder text = new StringBuilder();
				for (ArrayList<KeyframeFigure> keyframes : figures.values()) {
					// Each block is a "figure" line followed by one keyframe per line. This is the
					// layout load() reads back.
					text.append("figure" + NL);
					for (KeyframeFigure keyframe : keyframes)
						text.append(keyframe + NL);
				}
				
				JTextArea box = new JTextArea(text.toString(), 30, 60);	// Shows the exported keyframes
				JDialog dialog = new JDialog(FigureFrame.this);
				JScrollPane scroller = new JScrollPane(box);
				dialog.add(scroller);
				dialog.pack();
				dialog.setVisible(true);
			}
		}
		out.addActionListener(new ExportListener());
		topRight.add(out, "East");
		
		top.add(topLeft, "West");
		top.add(slider, "Center");
		top.add(topRight, "East");
		
		// Add the components to the frame
		panel = new FigurePanel();
		slider.addChangeListener(this);
		
		// The timer used for animation
		Timer timer = new Timer(33, null);
	    
	    // Listener class for when the clock is ticked
	    class TickListener implements ActionListener {
	      private long start;
	      public void actionPerformed(ActionEvent e) {
	        long now = System.currentTimeMillis();
	        // One slider unit is 200 ms of wall time, so a keyframe at time 10 is reached after 2
	        // s.
	        double elapsed = (now - start) / 200.0;
	        // When setCurrent returns false the pass ends. With Loop checked the clock restarts
	        // from zero; otherwise the button reverts and the timer stops.
	        if (!slider.setCurrent(elapsed)) {
	        	if (loop.isSelected())
	        		start();
	        	else {
	        		play.setText("Play");
	        		timer.stop();
	        	}
	        }
	      }
	      public void start() {
	        start = System.currentTimeMillis();
	      }
	    }
	    final TickListener ticker = new TickListener();
	    timer.addActionListener(ticker);
	    
	    // Listener class for when the Play button (i.e. "play") is pressed
	    class PlayListener implements ActionListener {
	    	public void actionPerformed(ActionEvent e) {
	    		JButton b = (JButton)e.getSource();
	    		if (b.getText().equals("Play")) {
	    			b.setText("Pause");
	    			// The clock restarts on every Play, so playback after Pause begins again at
	    			// time 0 rather than resuming.
	    			ticker.start();
	    			timer.start();
	    		} else {
	    			b.setText("Play");
	    			timer.stop();
	    		}
	    	}
	    }
	    play.addActionListener(new PlayListener());
		
		add(top, "North");
		add(panel, "Center");
		
		setSize(WIDTH, HEIGHT);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
		
		show(slider.getCurrent());
	}
	/**
	 * Each list must be non-empty, or get(size - 1) throws, and must be sorted ascending. With no
	 * figures the result is 0.
	 */
	private double getMaxTime() {
		double maxTime = 0;
		for (ArrayList<KeyframeFigure> keyframes : figures.values())
			if (keyframes.get(keyframes.size() - 1).getTime() > maxTime)
				maxTime = keyframes.get(keyframes.size() - 1).getTime();
		return maxTime;
	}
	/*** Loads a set of keyframes from a textual representation. */
	public void load(String text) {
		// The text is read into a new map, so an incomplete group that makes nextDouble throw
		// leaves the old figures in place.
		HashMap<Figure, ArrayList<KeyframeFigure>> loaded = new HashMap<Figure, ArrayList<KeyframeFigure>>();
		Scanner in = new Scanner(text);
		while (in.hasNext()) {
			// After a "figure" line come groups of ten numbers: time, four angles, heading, then x
			// y z w. An incomplete group makes nextDouble throw. A "figure" with no numbers is
			// dropped, since getMaxTime cannot handle an empty list.
			if (in.hasNext("figure")) {
				in.next();
				// Only this key's identity is used; what is drawn comes from the keyframes.
				Figure figure = new Figure();
				ArrayList<KeyframeFigure> keyframes = new ArrayList<KeyframeFigure>();
				while (in.hasNextDouble()) {
					double time = in.nextDouble();
					Figure state = new Figure(in.nextDouble(), in.nextDouble(), in.nextDouble(), in.nextDouble(), in.nextDouble(),
						new Vector4D(in.nextDouble(), in.nextDouble(), in.nextDouble(), in.nextDouble()));
					keyframes.add(new KeyframeFigure(state, time));
				}
				if (in.hasNextLine())
					in.nextLine();
				if (!keyframes.isEmpty())
					loaded.put(figure, keyframes);
			} else {
				// Skip tokens that do not start a figure
				in.next();
			}
		}
		// Old figures are discarded even if the text holds none.
		figures.clear();
		figures.putAll(loaded);
	}
	/** @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent) */
	public void stateChanged(ChangeEvent e) {
		show(slider.getCurrent());
	}
	public void show(double time) {
		panel.clear();
		
		for (ArrayList<KeyframeFigure> keyframes : figures.values()) {
			
			// A figure is drawn only within its keyframe time span and only if it has at least two
			// keyframes.
			if (keyframes.size() <= 1 || time < keyframes.get(0).getTime() || time > keyframes.get(keyframes.size() - 1).getTime())
				continue;
			
			// This finds the first later keyframe, stopping at the last index. With times 0, 5,
			// 10: t = 3 uses (0, 5); t = 5 and t = 10 use (5, 10).
			int i = 1;
			while (i < keyframes.size() - 1) {
				if (time < keyframes.get(i).getTime())
					break;
				++i;
			}
	
			KeyframeFigure after = keyframes.get(i);
			KeyframeFigure before = keyframes.get(i - 1);
			
			Figure figure = Figure.interpolate(before.getFigure(), before.getTime(), after.getFigure(), after.getTime(), time);
			
			panel.add(figure);
		}
		repaint();
	}
}
