/*
 * Records a parameter group's number and name plus the numbers of its parent and child groups,
 * kept in insertion order with duplicates allowed.
 */
package business;

import java.util.Vector;

public class ParameterGroup {
	
	public int number;
	public String name;
	
	private Vector parents = new Vector();
	private Vector children = new Vector();
	
	public ParameterGroup(int number, String name) {
		this.number = number;
		this.name = name;
	}
	
	@Override
	public String toString() {
		return "ParameterGroup[number=" + number + ", name=" + name + ", parent=" + parents.toString() + ", child=" + children.toString() + "]";
	}
	
	public void addParent(int parentNumber) {
		parents.add(Integer.valueOf(parentNumber));
	}
	
	public int getParent(int i) {
		// An index outside 0 to parentCount() - 1 throws from Vector.get; getChild behaves the
		// same way.
		return ((Integer) parents.get(i)).intValue();
	}
	
	public int parentCount() {
		return parents.size();
	}
	
	public boolean hasParents() {
		return parents.size() > 0;
	}
	
	public void addChild(int childNumber) {
		children.add(Integer.valueOf(childNumber));
	}
	
	public int getChild(int i) {
		return ((Integer) children.get(i)).intValue();
	}
	
	public int childCount() {
		return children.size();
	}

}
