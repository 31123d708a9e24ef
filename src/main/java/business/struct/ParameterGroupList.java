package business.struct;

import app2.DebugLog;

import business.ParameterGroup;

import java.util.Vector;

/**
 * A list of parameter groups ordered by number
 */
@SuppressWarnings("serial")
public class ParameterGroupList extends Vector {

	/**
	 * Methods marked synchronized lock the list itself, the same monitor Vector's own methods use.
	 * binarySearchIndex and insertionIndex are not synchronized, and here they are only called
	 * from synchronized methods.
	 */
	public synchronized ParameterGroup getGroup(int index) {
		if (index >= size()) {
			return null;
		} else {
			return (ParameterGroup) super.get(index);
		}
	}

	public synchronized ParameterGroup findGroupByNumber(int number) {
		int index = binarySearchIndex(number);
		// binarySearchIndex gives -1 on an empty list, so no group is found there. Otherwise the index
		// may belong to a neighbour, so the number is compared.
		if (index < 0)
			return null;
		ParameterGroup foundGroup = (ParameterGroup) super.get(index);
		try {
			if (foundGroup.number != number)
				return null;
			return foundGroup;
		} catch (NullPointerException exc) {
			return null;
		}
	}

	public synchronized ParameterGroup findGroupByName(String name) {
		// The search is linear and case-insensitive, and the first match wins. A group with a null
		// name throws.
		for (int i = 0; i < elementCount; i++) {
			ParameterGroup tempGroup = getGroup(i);
			if (tempGroup.name.equalsIgnoreCase(name)) {
				return tempGroup;
			}
		}
		return null;
	}

	/**
	 * Find the index a pg with the given number should be inserted at. Note: In
	 * fact this searching is realized with the help of binarySearchIndex.
	 * 
	 * @param number The pg number
	 * @return The corresponding insertion point or <code>-1</code> if a pg with
	 *         the same number is already in the list.
	 */
	protected int insertionIndex(int number) {
		int index = -1;

		// List is empty, so we can insert it at first place.
		int size = size();
		if (size == 0) {
			return 0;
		}

		// If the list contains only one element, we have to consider the case
		// if the group's number is smaller or greater than the first one.
		if (size == 1) {
			// With a single equal element, the group is reported as a duplicate.
			if (number > getGroup(0).number) {
				return 1;
			} else if (number < getGroup(0).number) {
				return 0;
			} else {
				return -1;
			}
		} else {
			// Current group to be inserted has greater number than
			// the last group in the list so insertion point is end of the list
			if (number > getGroup(size - 1).number) {
				return size;
			} else {
				// Find in the list with binary search
				index = binarySearchIndex(number);
				// index is always inside the list here, so getGroup does not return null.
				if (getGroup(index) != null) {
					if (number > getGroup(index).number) {
						// The found group may be either neighbour. Below the number means insert
						// after it, above means insert at it.
						index++;
					} else if (number < getGroup(index).number) {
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
	 * Find a pg for a given number by performing a binary search
	 * 
	 * @param number The wanted group number
	 * @return The corresponding array index of the given number or an index the PG
	 *         would this be inserted at if it is not present
	 */

	// Here we take the search purpose as: search the whole list and even if the
	// searching group does not exist, the binary search has a return value which
	// indicates the suitable index to put the searching object in.
	protected int binarySearchIndex(int number) {
		// An empty list gives -1. There is no single-element shortcut, so one element is compared
		// normally.
		if (this.size() == 0) {
			return -1;
		}
		int lowerBound = 0;
		int upperBound = size() - 1;

		int position = -1;
		while (lowerBound <= upperBound) {
			position = (lowerBound + upperBound) / 2;
			ParameterGroup currentGroupPG = getGroup(position);
			if (number < currentGroupPG.number) {
				upperBound = position - 1;
			} else if (number > currentGroupPG.number) {
				lowerBound = position + 1;
			} else {
				return position;
			}
		}
		// Return an insertion point.
		return position;
	}

	public synchronized void addGroup(ParameterGroup group) {
		// Find the insertion index for the group if an insertion index is
		// found (-1 means a group with the same number is already in the list)
		int pos = insertionIndex(group.number);
		if (pos != -1) {
			super.add(pos, group);
		} else {
			// A duplicate number replaces the existing group at its position, keeping the order
			// and size.
			super.setElementAt(group, super.indexOf(findGroupByNumber(group.number)));
		}
	}

	/**
	 * Removes the given group from the list
	 * 
	 * @param group The group to be removed
	 * @return <code>true</code> if the group was found and successfully removed,
	 *         <code>false</code> otherwise
	 */
	public synchronized boolean removeGroup(ParameterGroup group) {
		return super.removeElement(group);
	}

	/**
	 * For debugging
	 */
	public void printGroups() {
		for (int i = 0; i < size(); i++) {
			DebugLog.info(getGroup(i).toString());
		}
	}

	public ParameterGroup findGroupOf(ParameterGroup tempPG, int index) {
		// The child entry is converted with Integer.valueOf. The result is null when no group has
		// that number.
		int childGroupNumber = Integer.valueOf(tempPG.getChild(index)).intValue();
		return findGroupByNumber(childGroupNumber);
	}
}
