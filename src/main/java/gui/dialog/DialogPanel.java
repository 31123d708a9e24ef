package gui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;

import gui.util.SwingLayoutUtils;

import resources.ResourceManager;

/**
 * The <code>DialogPanel</code> class is a button bar to be appended to a
 * dialog frame's content pane.
 */
@SuppressWarnings("serial")
public class DialogPanel extends JPanel
{

	/**
	 * Holds reference to a window (usually a dialog).
	 */
	protected Window window = null;
	/**
	 * Storage for content panel to be added to window (dialog).
	 */
	protected JPanel contentPanel;


	/**
	 * Storage for buttons
	 */
	protected JButton[] buttons;
	/**
	 * Storage for components
	 */
	protected Component[] components;

	/**
	 * Dialog closed with close action.
	 */
	public static final int RESULT_CLOSED = 0;
	/**
	 * OK pressed.
	 */
	public static final int RESULT_OK = 1;
	/**
	 * Cancel pressed.
	 */
	public static final int RESULT_CANCEL = 2;
	
	public static final int FLAG_LIMIT = 32768;
	
	/**
	 * Holds the value the OK, Cancel or Close action stores just before closing the window; the
	 * modal showDialog overloads return it once the window is hidden.
	 */
	protected int result = RESULT_CLOSED;

	/**
	 * Close button action.
	 */
    public CloseAction closeAction = new CloseAction(this);

	/**
	 * OK button action.
	 */
	public OkAction okAction = new OkAction(this);

	/**
	 * Cancel button action.
	 */
	public CancelAction cancelAction = new CancelAction(this);

	/**
	 * Always on top checkbox action.
	 */
	public AlwaysOnTopAction alwaysOnTopAction = new AlwaysOnTopAction(this);
	
	/**
	 * Tracks the always on top status of the window.
	 */
	private boolean alwaysOnTop = false;


	/**
	 * Class constructor.
	 *
	 * @param panel The panel that holds the dialog's content
	 */
	public DialogPanel(JPanel panel)
	{
		// The panel is placed in the window's BorderLayout.CENTER when the window is shown; the
		// button bar, if any, goes to SOUTH.
		contentPanel = panel;
	}

	/**
	 * Launch the button bar with an OK and a Cancel button.
	 */
	public void initDefaultButtons() {
            // Replaces any earlier button array; OK comes first, Cancel second.
            buttons = new JButton[2];
            
            buttons[0] = new JButton(okAction);
            buttons[1] = new JButton(cancelAction);
	}

	/**
	 * Launch the button bar with a set of command buttons.
	 *
	 * @param actions The array of {@link Action}s to be added to the button bar.
	 */
	public void setButtons(Action... actions) {
            // One button per action, in the given order. Calling it with no actions still gives a
            // non-null, empty array, so the bar is shown with just its separator.
            buttons = new JButton[actions.length];

            for(int i=0; i<actions.length; i++){
                buttons[i] = new JButton(actions[i]);
            }
	}

	/**
	 * Launches the button bar with a single checkbox for setting the window's
	 * 'always on top' flag.
	 *
	 * @param initial The initial value of the "always on top" flag.
	 */
	public void addAlwaysOnTopCheckBox(boolean initial) {
		JCheckBox alwaysOnTopCheckBox;

		// Replaces any components set earlier; this checkbox becomes the only component in the
		// bar.
		alwaysOnTopCheckBox =
		    new JCheckBox(alwaysOnTopAction);
		// Stored so the flag is applied to the window when it is displayed.
		alwaysOnTop = initial;
		alwaysOnTopCheckBox.setSelected(initial);
		// Empty border and zero margin keep the checkbox from taking extra space around its box
		// and text.
		alwaysOnTopCheckBox.setBorder
		    (BorderFactory.createEmptyBorder(0, 0, 0, 0));
		alwaysOnTopCheckBox.setMargin (new Insets(0, 0, 0, 0));

		components = new Component[1];
		components[0] = alwaysOnTopCheckBox;
	}

	/**
	 * Launch the button bar with a set of visual components.
	 *
	 * @param components1 The array of {@link Component}s to be added to the button bar.
	 */
	public void setComponents(Component... components1){
            // Stores the caller's array itself, so changes made to it before display show up in
            // the bar.
            components = components1;
	}

	/**
	 * Defaults: not forced to center, resizable; with no location given the window is centered
	 * anyway.
	 */
	public int showDialog(Window parent, String title) {

		return showDialog(parent, title, false, true);
	}

	public int showDialog(Window parent, String title, boolean center)
	{
		return showDialog(parent, title, center, true);
	}

	public int showDialog(Window parent, String title,
			boolean center, boolean resize)
	{
		return showDialog(parent, title, null, center, resize);
	}

	public int showDialog(Window parent, String title,
			Point p, boolean resize)
	{
		return showDialog(parent, title, p, false, resize);
	}

	public int showDialog(Window parent, String title,
			Point p, boolean center, boolean resize)
	{
		return showDialog(parent, title, p, center, resize, null);
	}

	public int showDialog(Window parent, String title,
			boolean center, boolean resize, WindowListener listener)
	{
		return showDialog(parent, title, null, center, resize, listener);
	}

	public int showDialog(Window parent, String title,
			Point p, boolean resize, WindowListener listener)
	{
		return showDialog(parent, title, p, false, resize, listener);
	}

	public int showDialog(Window parent, String title,
			Point p, boolean center, boolean resize, WindowListener listener)
	{
	    // APPLICATION_MODAL makes setVisible(true) in finishDisplay block until the dialog is
	    // hidden, so result below holds the value set by the action that closed it.
	    window = new JDialog(parent, title);
	    ((JDialog) window).setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	    if (listener != null)
		    window.addWindowListener(listener);

		finishDisplay(p, center, resize);
	    return result;
	}

	public int showDialog(Window parent, String title,
			Point p, WindowListener listener, boolean resize)
	{
	    // Like the other modal overload, this one packs the window before positioning it, so
	    // centering uses the packed size.
	    window = new JDialog(parent, title);
	    ((JDialog) window).setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	    if (listener != null)
		    window.addWindowListener(listener);

	    // in this case, we have to layout panel and display ourselves:
	    finishDisplay(p, false, resize);

	    return result;
	}

	/**
	 * Prepare and launch a modeless dialog window.
	 * @param parent The parent window.
	 * @param title The dialog window's title bar text
	 * @see #showModeless(Window, String, boolean, boolean)
	 */
	public JDialog showModeless(Window parent, String title)
	{
		// Defaults: not forced to center, resizable.
		return showModeless(parent, title, false, true);
	}

	/**
	 * Prepare and launch a modeless dialog window.
	 * @param parent The parent window.
	 * @param title The dialog window's title bar text
	 * @param center Whether the window is to be centered.
	 */
	public JDialog showModeless(Window parent, String title, boolean center)
	{
		return showModeless(parent, title, center, true);
	}

	/**
	 * Prepare and launch a modeless dialog window.
	 * @param parent The parent window.
	 * @param title The dialog window's title bar text
	 * @param center Whether the window is to be centered.
	 * @param resize The window's resizability against user modification.
	 */
	public JDialog showModeless(Window parent, String title,
			boolean center, boolean resize)
	{
	    // MODELESS means setVisible(true) returns at once; the caller gets the open dialog back
	    // and must read any result later.
	    window = new JDialog(parent, title);
                    ((JDialog) window).setModalityType(Dialog.ModalityType.MODELESS);

	    layoutAndDisplay(center, resize);
	    return (JDialog) window;
	}

	public JFrame createFrame(String title)
	{
		return createFrame(title, false, true);
	}
	public JFrame createFrame(String title, boolean center)
	{
		return createFrame(title, center, true);
	}
	public JFrame createFrame(String title, boolean center, boolean resize)
	{
	    // A frame gets the application icon; dialogs take theirs from the parent.
	    window = new JFrame(title);
	    ((JFrame) window).setIconImage(
		    ResourceManager.getIcon("idpicSuperDriveG2Icon").getImage()
		    );

   	    // construct the frame layout and display the frame:
            layoutAndDisplay(center, resize);

	    return (JFrame) window;
	}

	/**
	 * Depending upon target window type, composes at
	 * least <code>contentPanel</code>, usually also <code>buttons</code>, and
	 * sets target window's position and dimensions
	 *
	 * @param center If <code>true</code>, the window is centered
	 * @param resize If <code>true</code>, the user will be allowed to resize a
	 * dialog or frame window
	 */
	private void layoutAndDisplay(boolean center, boolean resize)
	{
	    // in this case, we layout everything and display ourselves:
		finishDisplay(null, center, resize);
	}

	/**
	 * Depending upon target window type, composes at
	 * least <code>contentPanel</code>, usually also <code>buttons</code>, and
	 * sets target window's position and dimensions
	 *
	 * @param p The window location; if <code>null</code>, the window is centered
	 * @param center If <code>true</code>, the window is centered regardless of <code>p</code>
	 * @param resize If <code>true</code>, the user will be allowed to resize a
	 * dialog or frame window
	 */
	private void finishDisplay(Point p, boolean center, boolean resize)
	{
		// add content to the pane:
       	    ((RootPaneContainer)window).getContentPane().add(contentPanel,
                BorderLayout.CENTER);
        	// The button bar is added only when components or buttons were set; otherwise the
        	// window holds just the content panel.
        	if ((components != null) || (buttons != null)) {
        		layoutButtons(components, buttons);
        		((RootPaneContainer)window).getContentPane().add(this,
                        BorderLayout.SOUTH);
        	}

	       	    // construct the frame layout and display the frame:
	       	    window.pack();
			
		// Runs after pack so centering uses the packed size. A location p is used only when center
		// is false.
		if (center || (p == null))
			SwingLayoutUtils.centerWindow(window);
		else {
			if (p != null)
				window.setLocation(p);
		}
		// The window is either a JFrame or a JDialog; the cast for the other type fails and is
		// ignored, so exactly one setResizable call takes effect.
		try {
			((JFrame) window).setResizable(resize);
		} catch (ClassCastException cce) { /* don't care */ }
		try {
			((JDialog) window).setResizable(resize);
		} catch (ClassCastException cce) { /* don't care */ }

		// Applied before the window becomes visible.
		applyAlwaysOnTop(alwaysOnTop);
		window.setVisible(true);
	}

	/**
	 * Needs window to be set already; adds the content and the bar to it.
	 */
	public void display(boolean resize){
            ((RootPaneContainer)window).getContentPane().add(contentPanel,
                    BorderLayout.CENTER);
            if ((components != null) || (buttons != null)) {
                    layoutButtons(components, buttons);
                    ((RootPaneContainer)window).getContentPane().add(this,
                            BorderLayout.SOUTH);
            }
		
            applyAlwaysOnTop(alwaysOnTop);

            try {
                ((JFrame) window).setResizable(resize);
            } catch (ClassCastException cce) { /* don't care */ }
            try {
                ((JDialog) window).setResizable(resize);
            } catch (ClassCastException cce) { /* don't care */ }

            // An already visible window is not packed again and keeps its current size.
            if(!window.isVisible()){
                window.pack();
            }
            window.setVisible(true);
	}
	
	/**
	 * The first parameter, named buttons, receives the components array; the second, other,
	 * receives the JButton array. Horizontally: components on the left, a stretching gap, then the
	 * buttons, with the separator spanning the full width.
	 */
	private void layoutButtons(Component[] buttons, JButton[] other) {
		JSeparator separator;

		separator = new JSeparator();

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		GroupLayout.ParallelGroup parallelGroup =
		    layout.createParallelGroup (Alignment.LEADING);
		GroupLayout.SequentialGroup sequentialGroup =
		    layout.createSequentialGroup();
		GroupLayout.SequentialGroup sequentialGroup2 =
		    sequentialGroup.addContainerGap();
		// A null array throws on length before anything is added, so the whole block, stretch gap
		// included, is skipped; the TRAILING alignment below still keeps the buttons at the right.
		try {
			for (int i = 0; i < buttons.length; i++) {
				sequentialGroup2 =
				    sequentialGroup2.addComponent(buttons[i]);
				if (i < buttons.length-1)
					sequentialGroup2 =
					    sequentialGroup2.addPreferredGap
					    (ComponentPlacement.RELATED);
			}
			sequentialGroup2 = sequentialGroup2.addPreferredGap
			    (ComponentPlacement.RELATED,
			    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
		} catch (NullPointerException npe) {}
		try {
			for (int i = 0; i < other.length; i++) {
				sequentialGroup2 =
				    sequentialGroup2.addComponent(other[i]);
				if (i < other.length-1)
					sequentialGroup2 =
					    sequentialGroup2.addPreferredGap
					    (ComponentPlacement.RELATED);
			}
		} catch (NullPointerException npe) {}

		sequentialGroup2.addContainerGap();
		parallelGroup.addGroup (GroupLayout.Alignment.TRAILING,
		    sequentialGroup);
		parallelGroup.addComponent(separator, GroupLayout.DEFAULT_SIZE,
		    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
		layout.setHorizontalGroup (parallelGroup);

		try {
			// Gives all buttons the width of the widest. A null array raises
			// IllegalArgumentException and an empty one an index exception; both just mean there
			// is nothing to link.
			layout.linkSize (SwingConstants.HORIZONTAL, other);
		} catch (IllegalArgumentException iae) {
		} catch (ArrayIndexOutOfBoundsException aioobe) {}

		parallelGroup = layout.createParallelGroup (Alignment.LEADING);
		sequentialGroup = layout.createSequentialGroup();
		// The separator is pinned to 10 pixels high, followed by a 1 pixel gap above the row.
		sequentialGroup2 =
		    sequentialGroup.addComponent(separator,
		    GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).
		    addGap(1, 1, 1);
		// Buttons and components share one row aligned on their text baseline.
		GroupLayout.ParallelGroup parallelGroup2 =
		    layout.createParallelGroup (Alignment.BASELINE);
		try {
			for (int i = 0; i < other.length; i++)
				parallelGroup2 =
				    parallelGroup2.addComponent(other[i]);
		} catch (NullPointerException npe) {}
		try {
			for (int i = 0; i < buttons.length; i++)
				parallelGroup2 =
				    parallelGroup2.addComponent(buttons[i]);
		} catch (NullPointerException npe) {}
		sequentialGroup2.addGroup(parallelGroup2).addContainerGap
		    (GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
		parallelGroup.addGroup(sequentialGroup);
		layout.setVerticalGroup(parallelGroup);

		try {
			// Gives all buttons the same height.
			layout.linkSize(SwingConstants.VERTICAL, other);
		} catch (IllegalArgumentException iae) {
		} catch (ArrayIndexOutOfBoundsException aioobe) {}
	}

	/**
	 * Disposes the window that is used to display the dialog.
	 */
	public void closeDialog() {
		// Does nothing before a window exists. Hiding a modal dialog lets the blocked showDialog
		// call return.
		if(window != null){
			window.setVisible(false);
			window.dispose();
		}
	}

	/**
	 * Returns the window that is used to display the dialog.
	 */
	public Window getWindow(){
		return window;
	}

	private void applyAlwaysOnTop(boolean alwaysOnTopAction) {
		if (window != null) {
			window.setAlwaysOnTop(alwaysOnTopAction);
		}
	}

	/**
	 * Flips the window's own state; the alwaysOnTop field keeps the value set in
	 * addAlwaysOnTopCheckBox.
	 */
	final void toggleAlwaysOnTop() {
		if (window == null) return;

		window.setAlwaysOnTop(!window.isAlwaysOnTop());
	}
}
