package business.struct;

import app2.DebugLog;

import business.Node;

import java.util.Vector;

/**
 * @task A list of nodes ordered by address
 */
@SuppressWarnings("serial")
public class NodeList extends Vector {

	/**
	 * Returns the node at the given index
	 * 
	 * @return The node or <code>null</code> if the index is beyond the list.
	 */
	public Node getNode(int index) {
		if (index >= size()) {
			return null;
		} else {
			return (Node) super.get(index);
		}
	}

	/**
	 * Find a node for a given address
	 * 
	 * @return The wanted node or <code>null</code> if the node was not found.
	 */
	public Node findNode(int address) {
		// getNode returns null past the end, and Vector.get throws for -1. Both cases end as null.
		int index = binarySearchIndex(address);
		try {
			Node preNode = getNode(index);
			if (preNode.address != address)
				return null;
			return preNode;
		} catch (NullPointerException exc) {
			return null;
		} catch (ArrayIndexOutOfBoundsException exc2) {
			return null;
		}
	}

	/**
	 * Find the index a node with the given address should be inserted at.
	 * 
	 * @param address The node address
	 * @return The corresponding insertion point or <code>-1</code> if a node with
	 *         the same address is already in the list.
	 */
	protected int insertionIndex(int address) {
		int index = -1;

		// List is empty, so we can insert it at first place.
		int size = size();
		if (size == 0) {
			return 0;
		}

		// If the list contains only one element, we have to consider the case
		// if the node's address is smaller or greater than the first one.
		if (size == 1) {
			if (address > getNode(0).address) {
				return 1;
			} else {
				return 0;
			}
		} else {
			// Current node to be inserted has greater address than
			// the last node in the list so insertion point is end of the list
			if (address > getNode(size - 1).address) {
				return size;
			} else {
				// Find in the list with binary search
				index = binarySearchIndex(address);
				try {
					int currentAddress = getNode(index).address;
					// The found node may be either neighbour. Below the address means insert after
					// it, above means insert at it, and equal means a duplicate.
					if (address > currentAddress) {
						index++;
					} else if (address < currentAddress) {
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

	/**
	 * Find a node for a given address by performing a binary search
	 * 
	 * @param address The wanted address
	 * @return The array index of the given address or an index the node eventually
	 *         be inserted at if it is not present
	 */
	protected int binarySearchIndex(int address) {
		int lowerBound = 0;
		int upperBound = size() - 1;
		// A single element is returned without comparison, and an empty list gives -1. Callers
		// must compare the address themselves.
		if (upperBound == 0) {
			return 0;
		}

		// When the address is absent, the last probed position is returned, which can be the
		// neighbour below or above. In [10, 20, 30], 25 gives 2 and 15 gives 0.
		int position = -1;
		Node currentNode;
		while (lowerBound <= upperBound) {
			position = (lowerBound + upperBound) / 2;
			try {
				currentNode = getNode(position);
				if (address < currentNode.address) {
					upperBound = position - 1;
				} else if (address > currentNode.address) {
					lowerBound = position + 1;
				} else {
					return position;
				}
			} catch (ArrayIndexOutOfBoundsException exc) {
				if (position <= size()) {
					return 0;
				} else {
					return -1;
				}
			} catch (NullPointerException exc) {
				return -1;
			}
		}
		// Return an insertion point.
		return position;
	}

	public void addNode(Node node) {
		// Find the insertion index (-1 means a node with the same address is
		// already in the list)

		// Add node at [index] position
		int index = insertionIndex(node.address);
		if (index >= 0) {
			super.add(index, node);
		}

	}

	/**
	 * Removes the given node from the list
	 * 
	 * @param node The node to be removed
	 * @return <code>true</code> if the node was found and successfully removed,
	 *         <code>false</code> otherwise
	 */
	public boolean removeNode(Node node) {
		return super.removeElement(node);
	}

	/**
	 * Debug function: print al the list of nodes to terminal
	 */
	public void printNodes() {
		DebugLog.debugWithTime("Printing Nodes");
		for (int i = 0; i < size(); i++) {
			DebugLog.info("(-) Node [" + i + "] = " + getNode(i).address);
		}
	}
}
