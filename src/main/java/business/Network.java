package business;

import app.modbus.address.DeviceAddressResolver;

import business.struct.NodeList;

import java.io.FileNotFoundException;

import modbus.ModbusHelper;

/**
 * Holds the nodes found on one Modbus link, the scan window and the currently selected node.
 */
public class Network {
	
	public Node currentNode;
	public NodeList nodes;
	public ModbusHelper modbus;
	private int startAddress;
	private int count;
	private int index;
	
	public Network(ModbusHelper modbus) {
		this.modbus = modbus;
		this.currentNode = null;
		
		nodes = new NodeList();
	}
	
	public Node addNode(int address, String tag, String firmwareVersion) throws FileNotFoundException {
		Node newNode = new Node(address);
		newNode.network = this;
		newNode.tag = tag;
		
		nodes.addNode(newNode);
		newNode.initDrive(firmwareVersion);
		
		return newNode;
	}
	
	/**
	 * When the removed node was the current one, selection moves to the previous node, or to the
	 * first node if it was at index 0. Example: in [A, B, C], removing current B selects A. The
	 * selection becomes null when no nodes remain.
	 */
	public boolean removeNode(int address) {
		Node tmpNode = nodes.findNode(address);
		
		if(tmpNode == null)
			return false;
		
		int oldIndex = nodes.indexOf(tmpNode);
		if(!nodes.removeNode(tmpNode)) { // some error
			return false;
		}
		
		// Just update the reference, as the node it's already removed from the network.
		try { // if nullexception, then currentNode wasn't initialized. no need to worry.
			if(!currentNode.equals(tmpNode))
				return true; // removed node was not current node, so updating it isn't needed.
		} catch(NullPointerException e) {
			return true;
		}
		
		
		int nodesCount = nodes.size();
		
		if(nodesCount == 0) {
			currentNode = null;
		} else if(nodesCount == 1 || oldIndex == 0) { 
			// there is only one node remaining or current node was the first of the list
			currentNode = nodes.getNode(0);
		} else { 
			// more than one node
			currentNode = nodes.getNode(oldIndex - 1);
		}
		
		return true;
	}
	
	/**
	 * Makes the node at the given address the current one, or clears the selection when no node
	 * has that address.
	 */
	public void setSelectedAddress(int address) {
		currentNode = nodes.findNode(address);
	}
	
	public void selectAll() {
		setRange(1, DeviceAddressResolver.addressFor(modbus) - 1);
	}
	
	/**
	 * max acts as a count from min and is clamped to end at the highest address. Example: with a
	 * top address of 247, setRange(200, 100) gives a count of 48. Any previously found nodes are
	 * cleared.
	 */
	public void setRange(int min, int max) {
		index = 0;
		startAddress = min;
		if((min + (max - 1)) > DeviceAddressResolver.addressFor(modbus) - 1) {
			count = (DeviceAddressResolver.addressFor(modbus) - 1) - (min - 1);
		} else {
			count = max;
		}
		nodes.removeAllElements();
	}
	
	public int getCount() {
		return count;
	}
	
	/**
	 * Probes one address per call and returns how many addresses have been probed, or -1 once the
	 * window is done. An undetected address clears currentNode.
	 */
	public int scanNext() throws FileNotFoundException {
		if(index >= count) {
			return -1;
		}
		currentNode = new Node(startAddress + index);
		currentNode.network = this;
		index++;
		boolean detected = false;
		
		try {
			detected = currentNode.detect();
		} catch(FileNotFoundException e) {
			// The node is kept in the list even though detection failed, so it stays reachable
			// after the exception.
			nodes.addNode(currentNode);
			throw e;
		}

		if(detected) {
			nodes.addNode(currentNode);
		} else {
			currentNode = null;
		}
		return index;
	}

}
