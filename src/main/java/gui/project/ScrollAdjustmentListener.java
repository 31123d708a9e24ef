/*
 * Re-reads the owner's parameters when the vertical scroll bar moves, but only while the owner is
 * in MODE_ONLINE; horizontal events are ignored. Unit, block and track adjustments all trigger a
 * read, including each step while the knob is dragged.
 */
package gui.project;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollAdjustmentListener implements AdjustmentListener
{
	final ParameterPanel owner;

	ScrollAdjustmentListener(ParameterPanel owner)
	{
		this.owner = owner;
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		if (e.getAdjustable().getOrientation() == java.awt.Adjustable.HORIZONTAL)
			return;
		if (e.getValueIsAdjusting())
		{
			// The user is dragging the knob
		}
		switch (e.getAdjustmentType()) {
		case AdjustmentEvent.UNIT_INCREMENT:
		case AdjustmentEvent.UNIT_DECREMENT:
		case AdjustmentEvent.BLOCK_INCREMENT:
		case AdjustmentEvent.BLOCK_DECREMENT:
		case AdjustmentEvent.TRACK:
			if (owner.getMode() == ParameterPanel.MODE_ONLINE)
				owner.readParameters();
			break;
		}
	}
}
