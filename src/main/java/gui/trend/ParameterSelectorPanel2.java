/*
 * Panel showing a parameter slot's fixed index and a type choice, with a detail view for that slot
 * below them. The view comes from ParameterSelectorPanel, built for the model and index, and is
 * rebuilt each time the type combo box fires an action. getParameter answers from whichever view
 * is current.
 */
package gui.trend;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import resources.ResourceManager;

public class ParameterSelectorPanel2 extends JPanel
implements ActionListener {
	
	private final TrendModel model;
	/**
	 * Fixed at construction and shown in the read-only index field.
	 */
	private int index;
	/**
	 * Replaced on each refreshView; the constructor sets it, so it is non-null once the panel is
	 * built.
	 */
	private ParameterView view;
	
	/**
	 * Creates new form ParameterSelectorPanel2
	 */
	public ParameterSelectorPanel2(TrendModel model, int index) {
		// initComponents must run first, because setIndex and refreshView use the fields it
		// creates.
		initComponents();
		String params[]= { ResourceManager.getMessage("idParameter") };
		parameterBox.setModel(new DefaultComboBoxModel<String>(params));
		this.model = model;
		setIndex(index);
		refreshView();
	}

	private void setIndex(int index) {
		this.index = index;
		indexField.setText(Integer.toString(index));
	}

	private void refreshView() {
		// The old view's component is removed first, so the holder shows only one view.
		chartHolder.removeAll();
		view = new ParameterSelectorPanel(model, index);
		chartHolder.add(view.getView(), BorderLayout.CENTER);
		// revalidate and repaint make Swing lay out and draw the swapped-in component.
		chartHolder.revalidate();
		chartHolder.repaint();
	}
	
	public Parameter2 getParameter() {
		return view.getParameter();		
	}
	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		parameterBox = new javax.swing.JComboBox<String>();
		typeLabel = new javax.swing.JLabel();
		indexLabel = new javax.swing.JLabel();
		indexField = new javax.swing.JTextField();
		chartHolder = new javax.swing.JPanel();

		parameterBox.addActionListener(this);

		typeLabel.setText(ResourceManager.getMessage("idDataType") + ": ");

		indexLabel.setText(ResourceManager.getMessage("idIndex") + ": ");

		// Read-only; the constructor's setIndex overwrites this initial text.
		indexField.setEditable(false);
		indexField.setText("1");

		chartHolder.setLayout(new java.awt.BorderLayout());

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the index and type rows each pair a label with a growing field, and the
		// chart holder spans the full width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(indexLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(indexField, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
						.addContainerGap())
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(typeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(parameterBox, 0, 168, Short.MAX_VALUE)
								.addContainerGap())
								.addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
				);

		// Both labels share one width so the fields line up.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {typeLabel, indexLabel});

		// Vertically, the two rows keep their preferred heights, while the holder starts at a
		// preferred height of 20 and takes the remaining space.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(indexLabel)
								.addComponent(indexField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(typeLabel)
										.addComponent(parameterBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE))
				);
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public void actionPerformed(ActionEvent ev) {
		// Only the type combo box triggers a rebuild.
		if (ev.getSource() == parameterBox)
			onParameterChanged(ev);
	}
	
	private void onParameterChanged(ActionEvent ev) {		
		refreshView();	
	}	

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel chartHolder;
	private javax.swing.JTextField indexField;
	private javax.swing.JLabel indexLabel;
	private javax.swing.JComboBox<String> parameterBox;
	private javax.swing.JLabel typeLabel;
	// End of variables declaration//GEN-END:variables

}
