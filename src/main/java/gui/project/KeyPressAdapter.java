/*
 * Passes every key-pressed event to the owning ParameterPanel's onSearchKeyPressed; typed and
 * released events are ignored.
 */
package gui.project;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressAdapter extends KeyAdapter
{
	final ParameterPanel owner;

	KeyPressAdapter(ParameterPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		owner.onSearchKeyPressed(e);
	}
}
