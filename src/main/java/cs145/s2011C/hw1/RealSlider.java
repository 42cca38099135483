package cs145.s2011C.hw1;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Maps a real range [min, max] onto an integer JSlider with ticks 0 to 1000, so values step by
 * (max - min) / 1000.
 */
public class RealSlider extends JPanel implements ChangeListener
{
	/* **************** */
	/* Member Variables */
	/* **************** */
	/* Min and max range of the slider */
	private double min;
	private double max;
	
	/* GUI Elements */
	// We use a linear JSlider as the main widget, and we add two children
	// JLabels to each end to display the range.
	// One JLabel under the JSlider will display the current value.
	private JSlider slider;
	private JLabel minLabel;
	private JLabel maxLabel;
	private JLabel currLabel;
	
	/* ************ */
	/* Constructors */
	/* ************ */

	/**
	 * Default constructor with given minimum and maximum allowable values,
	 * and the value to set as the default current value.
	 * @param min
	 * @param max
	 * @param current
	 */
	public RealSlider(double min, double max, double current)
	{
		super(new BorderLayout());
		// Setup the range (min and max)
		this.min = min;
		this.max = max;
		minLabel = new JLabel(String.format("%.3f", min));
		maxLabel = new JLabel(String.format("%.3f", max));

		// Add a change listener to this and our JSlider
		slider = new JSlider(0, 1000, (int)((current-min)/(max-min)*1000));
		slider.addChangeListener(this);

		// Setup current Value Label
		currLabel = new JLabel(String.format("%.3f", current));
		currLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// Add to ourselves
		this.add(minLabel, BorderLayout.WEST);
		this.add(slider, BorderLayout.CENTER);
		this.add(maxLabel, BorderLayout.EAST);
		this.add(currLabel, BorderLayout.SOUTH);
	}

	/* ******* */
	/* Methods */
	/* ******* */

	@Override
	public void stateChanged(ChangeEvent e)
	{
		currLabel.setText(String.format("%.3f", getCurrent()));
	}

	/**
	 * Get the current value of the slider, interpolated
	 * to range [min, max].
	 * @return current value
	 */
	public double getCurrent()
	{
		return ((double)slider.getValue())/1000*(max-min)+min;
	}

	/**
	 * Set the minimum value of the slider.
	 * @param min minimum value of slider
	 */
	public void setMinimum(double min)
	{
		// Only the range changes. The slider position stays, so getCurrent maps the same position
		// into the new range, and currLabel shows that value.
		this.min = min;
		minLabel.setText(String.format("%.3f", min));
		currLabel.setText(String.format("%.3f", getCurrent()));
	}

	/**
	 * Set the maximum value of the slider.
	 * @param max maximum value of slider
	 */
	public void setMaximum(double max)
	{
		this.max = max;
		maxLabel.setText(String.format("%.3f", max));
		currLabel.setText(String.format("%.3f", getCurrent()));
	}

	/**
	 * Set the current value of the slider.
	 * 
	 * @param current new current value of slider
	 * @return true if the value was able to be set, i.e., input value
	 *              within current slider bounds.
	 */
	public boolean setCurrent(double current)
	{
		// Written negated so NaN, which fails both comparisons, also takes this branch. Values
		// below min also push the slider to the maximum.
		if (!(current >= min && current <= max))
		{
			// Value not able to be added.
			// Push slider to the end
			slider.setValue(slider.getMaximum());
			currLabel.setText(String.format("%.3f", getCurrent()));
			return false;
		}
		
		// Same mapping as the constructor, since getMaximum() is 1000.
		slider.setValue((int)(((current-min)/(max-min)*slider.getMaximum())));

		// Update currLabel and return
		currLabel.setText(String.format("%.3f", getCurrent()));
		return true;
	}
	
	/**
	 * Add change listeners to internal slider, to listen for changes
	 * in the value.
	 * @param listener listener to respond to changes
	 */
	public void addChangeListener(ChangeListener listener)
	{
		slider.addChangeListener(listener);
	}
}
