package business.struct;

import business.Parameter;

import gui.project.IntRangeSet;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A list of parameters ordered by number
 */

@SuppressWarnings("serial")
public class ParameterList extends Vector {

	/**
	 * Lists built by filtering are given this group list; this class never reads it itself.
	 */
	private ParameterGroupList groupList = null;

	/**
	 * Listener that receives the numbers of the selected parameters.
	 */
	private IntRangeSet listener = null;

	/**
	 * @param listener new listener to attach to this list
	 */
	public void setListener(IntRangeSet listener) {
		this.listener = listener;
		// The new listener's filter is applied to every parameter immediately.
		attachViewToAll();
	}
	
	public IntRangeSet getListener() {
		return listener;
	}

	public void clearSelection() {
		for (int i = 0; i < size(); i++) {
			// Every flag is cleared before publishing, so this also needs a listener.
			getParameterAt(i).filtered = false;
		}
		publishSelection();
	}

	/**
	 * Passes the numbers of all filtered parameters on to the listener.
	 */
	public void publishSelection() {
	    // Only writable parameters without bit mode are considered, because getAllParameters
	    // filters the rest out. A listener must be set; without one, readRange throws
	    // NullPointerException.
	    ParameterList mergedList = getAllParameters();
		ArrayList tmpList = new ArrayList(mergedList.size());
		for (int i = 0; i < mergedList.size(); i++) {
			Parameter tmpParam = mergedList.getParameterAt(i);
			if (tmpParam.filtered) {
				tmpList.add(tmpParam.number);
			}
		}
		int[] retList = new int[tmpList.size()];
		for (int i = 0; i < tmpList.size(); i++) {
			retList[i] = ((Integer) tmpList.get(i)).intValue();
		}
		listener.readRange(retList);
	}

	public ParameterList() {
	}

	void attachViewToAll() {
		for (int i = 0; i < size(); i++) {
			Parameter destParam = getParameterAt(i);
			destParam.applyFilter(listener);
		}
	}

	private ParameterList(ParameterGroupList grList) {
		groupList = grList;
	}

	public synchronized Parameter getNextParameter(Parameter tekParam) {
		return getNextParameter(tekParam, true);
	}
	
	public synchronized Parameter getNextParameter(Parameter tekParam, boolean wrap) {
		// A parameter not in the list gives indexOf -1, so the first parameter is returned. Past
		// the end, getParameterAt yields null, and wrap picks the first.
		int i = indexOf(tekParam);
		i++;
		tekParam = getParameterAt(i);
		if (tekParam == null && wrap) {
			tekParam = getParameterAt(0);
		}
		return tekParam;
	}

	public synchronized Parameter getPreviousParameter(Parameter tekParam) {
		return getPreviousParameter(tekParam, true);
	}

	public synchronized Parameter getPreviousParameter(Parameter tekParam, boolean wrap) {
		// Before the first element, or for a parameter not in the list, the index is negative.
		// getParameterAt then yields null, and wrap picks the last parameter. On an empty list the
		// result is null.
		int i = indexOf(tekParam);
		i--;
		tekParam = getParameterAt(i);
		if (tekParam == null && wrap) {
			tekParam = getParameterAt(size() - 1);
		}
		return tekParam;
	}

	public synchronized Parameter getParameterAt(int index) {
		Parameter tekParam = null;
		try {
			// Vector.get throws ArrayIndexOutOfBoundsException for negative indexes and for
			// indexes at or beyond size. Both become null here.
			tekParam = (Parameter) super.get(index);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// An index outside the list yields null.
		}

		return tekParam;
	}

	/**
	 * Find a parameter for a given number and try to return it.
	 * 
	 * @param number The wanted parameter number
	 * @return The parameter with the given number or <code>null</code> if there is no
	 *         such parameter number.
	 */
	public synchronized Parameter findParameterByNumber(int number) {
		// An empty list gives index -1, and getParameterAt yields null. Otherwise the index may belong to a
		// neighbour, so the number is compared.
		Parameter foundParam = getParameterAt(binarySearchIndex(number));
		if (foundParam == null || foundParam.number != number) {
			return null;
		}
		return foundParam;
	}

    /**
     * Find the index a parameter with the given number should be inserted at.
     * 
     * @param number The parameter number
     * @return The corresponding insertion point or <code>-1</code> if a parameter
     * with the same number is already in the list.
     */
	protected int insertionIndex(int number) {
		int index = -1;

		// List is empty, so we can insert it at first place.
		int size = size();
		if (size == 0) {
			return 0;
		}

		// If the list contains only one element, we have to consider the case
		// if the parameter's number is smaller or greater than the first one.
		if (size == 1) {
			// With a single equal element, the parameter is reported as a duplicate.
			if (number > getParameterAt(0).number) {
				return 1;
			} else if (number < getParameterAt(0).number) {
				return 0;
			} else {
				return -1;
			}
		} else {
			// Current parameter to be inserted has greater number than
			// the last parameter in the list so insertion point is end of the list
			if (number > getParameterAt(size - 1).number) {
				return size;
			} else {
				// Find in the list with binary search
				index = binarySearchIndex(number);
				if (getParameterAt(index) != null) {
					if (number > getParameterAt(index).number) {
						index++;
					} else if (number < getParameterAt(index).number) {
						return index;
					} else {
						return -1;
					}
				}
			}
		}

		return index;
	}

	/**
	 * Find a parameter for a given number by performing a binary search
	 * 
	 * @param number The wanted parameter number
	 * @return The array index of the given number or an index the parameter would
	 *         be inserted at if it is not present
	 */

	// Here we take the search purpose as: search the whole list and even if the
	// searching parameter does not exist, the binary search has a return value which
	// indicates the suitable index to put the searching object in.
	protected int binarySearchIndex(int number) {
		if (this.size() == 0) {
			return -1;
		}
		int lowerBound = 0;
		int upperBound = size() - 1;

		int position = -1;
		while (lowerBound <= upperBound) {
			position = (lowerBound + upperBound) / 2;
			Parameter currentParameter = getParameterAt(position);
			if (number < currentParameter.number) {
				upperBound = position - 1;
			} else if (number > currentParameter.number) {
				lowerBound = position + 1;
			} else {
				return position;
			}
		}
		// Return an insertion point.
		return position;
	}
	
	public synchronized void addParameter(Parameter parameter) {
		  // Find the insertion index for the parameter if an insertion
		  // index is found (-1 means a parameter with the same number is
		  // already in the list)
		  int pos = insertionIndex(parameter.number);
		  if (pos != -1) {
		    super.add(pos, parameter);
		  } else {
		    // A duplicate number replaces the existing parameter at its position, keeping the
		    // order and size.
		    super.setElementAt(parameter, super.indexOf(findParameterByNumber(parameter.number)));
		  }
	}

	/**
	 * Removes the given parameter from the list
	 * 
	 * @param parameter The parameter to be removed
	 * @return <code>true</code> if the parameter was found and successfully removed,
	 *         <code>false</code> otherwise
	 */
	public synchronized boolean removeParameter(Parameter parameter) {
		return super.removeElement(parameter);
	}

	public synchronized ParameterList getAllParameters() {
		// This keeps writable parameters and excludes bit-mode ones.
		return filterParameters(true, false, false, false);
	}

	public synchronized ParameterList getEnabledParameters() {
		// This keeps writable parameters, including bit-mode ones.
		return filterParameters(true, false, false, true);
	}

	public synchronized ParameterList getVisibleParameters() {
		// This keeps writable, filtered parameters, including bit-mode ones.
		return filterParameters(true, true, false, true);
	}

	public synchronized ParameterList filterParameters(boolean ignoreReadOnly, boolean filterChecked, boolean ignoreHidden,
			boolean includeBitfields) {
		if (filterChecked) {
			// The listener's filter is reapplied first, so the filtered flags are current before
			// they are tested.
			attachViewToAll();
		}

		// The result is a new sorted list holding the same Parameter objects and the same group
		// list; it is not a view.
		ParameterList tmpLst = new ParameterList(groupList);
		for (int index = 0; index < elementCount; index++) {
			Parameter tekParam = getParameterAt(index);

			// Check if parameter is writeable when read-only parameter should not be included
			if (ignoreReadOnly && !tekParam.writable) {
				continue;
			}

			// Check if parameter is filtered when unfiltered parameters should not be
			// included
			if (filterChecked && !tekParam.filtered) {
				continue;
			}

			// Check if parameter is modifiable when only modifiable parameters should be included
			if (ignoreHidden && !tekParam.modifiable) {
				continue;
			}

			// Check if parameter is bit mode when Bit mode parameter is not included
			if (!includeBitfields && includeBitfields || !includeBitfields && tekParam.bitMode) {
				continue;
			}

			tmpLst.addParameter(tekParam);
		}
		return tmpLst;
	}

	public synchronized ParameterList getParametersWithOption(int option) {
		ParameterList tmpList = new ParameterList(groupList);
		for (int i = 0; i < elementCount; i++) {
			Parameter tmpParam = getParameterAt(i);
			// A parameter matches when any bitIndexes entry equals option. The break adds each
			// parameter at most once.
			for (int j = 0; j < tmpParam.bitIndexes.length; j++) {
				if (tmpParam.bitIndexes[j] == option) {
					tmpList.addParameter(tmpParam);
					break;
				}
			}
		}
		return tmpList;
	}

	public void setGroupList(ParameterGroupList myGroupList) {
		groupList = myGroupList;
	}

	public ParameterGroupList getGroupList() {
		return groupList;
	}

	public int indexOfNumber(int number) {
		// The scan is linear and does not depend on ordering. It returns -1 when no parameter has
		// the number.
		for (int i = 0; i < elementCount; i++) {
			if (getParameterAt(i).number == number) {
				return i;
			}
		}
		return -1;
	}
}
