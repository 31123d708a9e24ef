package gui.trend;

import java.awt.Component;

/**
 * View on parameter to provide additional information
 */
public interface ParameterView {
	
	/**
	 * The parameter this view is bound to. The selector panel returns it as its selection.
	 */
	Parameter2 getParameter();
	
	/**
	 * 
	 * @return parameter component
	 */
	Component getView();
}
