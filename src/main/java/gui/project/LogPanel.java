package gui.project;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the communication log of a read or write process, read-only.
 */
@SuppressWarnings("serial")
public class LogPanel extends JPanel {

	private JScrollPane logScrollPane;
	private JTextArea logTextArea;

	/**
	 * Construtor.
	 *
	 * @param log - texto do log
	 */
	public LogPanel(String log) {
		initComponents();
		logTextArea.setText(log);
		logTextArea.setCaretPosition(0);
	}

	// Form settings
	private void initComponents() {
		logScrollPane = new JScrollPane();
		logTextArea = new JTextArea();
		setPreferredSize(new Dimension(500, 300));
		setLayout(new BorderLayout());
		logTextArea.setEditable(false);
		logTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		logScrollPane.setViewportView(logTextArea);
		add(logScrollPane, BorderLayout.CENTER);
	}
}
