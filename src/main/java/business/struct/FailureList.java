package business.struct;

import app2.DebugLog;

import business.Failure;

import java.util.Vector;

/**
 * @task A list of failures ordered by number
 */

@SuppressWarnings("serial")
public class FailureList extends Vector {
	/**
	 * Find a failure for a given number
	 * 
	 * @return The wanted failure or <code>null</code> if the failure was not found.
	 */
	public Failure findFailure(int number) {
		// findIndex may return a neighbour's index, so the number is checked again. On an empty
		// list findIndex gives -1, and null is returned.
		int index = findIndex(number);
		if (index < 0) {
			return null;
		}
		Failure foundFailure = (Failure) super.get(index);
		if (foundFailure.getNumber() != number) {
			return null;
		}
		return foundFailure;
	}

	/**
	 * Find the array index of a failure for a given number by performing a binary
	 * search
	 * 
	 * @param number The wanted number
	 * @return The array index of the given number or an index the failure would be
	 *         inserted at if it is not present
	 */
	protected int findIndex(int number) {
		int lowerBound = 0;
		int upperBound = size() - 1;
		// A single element is returned without comparison, and an empty list skips the loop and
		// gives -1. Callers must compare the number themselves.
		if (upperBound == 0) {
			return 0;
		}

		// When the number is absent, the last probed position is returned, which can be the
		// neighbour below or above. In [10, 20, 30], 25 gives 2 and 15 gives 0.
		int position = -1;
		while (lowerBound <= upperBound) {
			position = (lowerBound + upperBound) / 2;
			Failure currentFailure = (Failure) get(position);
			if (number < currentFailure.getNumber()) {
				upperBound = position - 1;
			} else if (number > currentFailure.getNumber()) {
				lowerBound = position + 1;
			} else {
				return position;
			}
		}

		// Return an insertion point.
		return position;
	}

	public Failure getFailureAt(int index) {
		// Negative indexes are not checked here. Vector.get throws for them, and
		// getFailureByNumber catches that.
		if (index >= size()) {
			return null;
		} else {
			return (Failure) super.get(index);
		}
	}


	public Failure getFailureByNumber(int number) {
		int index = findIndex(number);
		try {
			Failure preFailure = getFailureAt(index);
			if (preFailure.getNumber() != number)
				return null;
			return preFailure;
		} catch (NullPointerException exc) {
			return null;
		} catch (ArrayIndexOutOfBoundsException exc2) {
			return null;
		}
	}

	
	/**
	 * Find the index a failure with the given number should be inserted at.
	 * 
	 * @param number The failure number
	 * @return The corresponding insertion point or <code>-1</code> if a failure
	 *         with the same number is already in the list.
	 */
	protected int insertionIndex(int number) {
		int index = -1;

		// List is empty, so we can insert it at first place.
		int size = size();
		if (size == 0) {
			return 0;
		}

		// If the list contains only one element, we have to consider the case
		// if the failure's number is smaller or greater than the first one.
		if (size == 1) {
			if (number > getFailureAt(0).getNumber()) {
				return 1;
			} else {
				return 0;
			}
		} else {
			// Current failure to be inserted has greater number than
			// the last failure in the list so insertion point is end of the list
			if (number > getFailureAt(size - 1).getNumber()) {
				return size;
			} else {
				// Find in the list with binary search
				index = findIndex(number);
				try {
					int currentAddress = getFailureAt(index).getNumber();
					// The found entry may be either neighbour. Below the number means insert after
					// it, above means insert at it, and equal means a duplicate.
					if (number > currentAddress) {
						index++;
					} else if (number < currentAddress) {
						return index;
					} else {
						return -1;
					}
				} catch (NullPointerException exc) {
					return -1;
				} catch (ArrayIndexOutOfBoundsException exc2) {
					return -1;
				}
			}
		}

		return index;
	}

	public void addFailure(Failure failure) {
		// A failure whose number is already present is logged and dropped; it never replaces the
		// existing one.
		int pos = insertionIndex(failure.getNumber());
		// Add failure at [index] position
		if (pos != -1) {
			super.add(pos, failure);
		} else {
			DebugLog.infoWithTime("Same number: Failure and Alarm.");
		}
	}

	/**
	 * Removes the given failure from the list
	 * 
	 * @param failure The failure to be removed
	 * @return <code>true</code> if the failure was found and successfully removed,
	 *         <code>false</code> otherwise
	 */
	public boolean removeFailure(Failure failure) {
		return super.removeElement(failure);
	}
}
