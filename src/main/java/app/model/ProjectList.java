package app.model;

import java.util.Vector;

/**
 * The list is kept in ascending nameHash order so that searchIndex can binary search it. Add
 * projects only through addProject.
 */
@SuppressWarnings("serial")
public class ProjectList extends Vector {

	/**
	 * Returns the project at the given index, or null if the index
	 * is past the end.
	 */
	public Project getProject(int index) {
		// A negative index is not checked here. Vector.get throws for it.
		if(index >= this.size())
			return null;

		return (Project) super.get(index);
	}

	/**
	 * Method for getting a specific project by name hash
	 */
	public Project findByNameHash(int hash) {
		// On an empty list, searchIndex returns -1 and getProject(-1) throws. That exception is
		// caught, and the method returns null.
		int index = this.searchIndex(hash);

		try {
			Project p = getProject(index);
			if (p.nameHash != hash)
				return null;
			return p;
		}
		catch (NullPointerException npe) {
		}
		catch (ArrayIndexOutOfBoundsException obe) {
		}

		return null;
	}

	/**
	 * Returns the supposed index where to insert a project or -1 if
	 * in use and we do not want to create a duplicate.
	 */
	protected int insertionIndex(int hash){
		int index = -1;
		int size = this.size(); 

		if (size == 0)
			return 0;

		if (size == 1) {
			if (hash > getProject(0).nameHash) {
				return 1;
			} else {
				return 0;
			}
		}

		// A hash larger than the last one is appended without searching.
		if (hash > this.getProject(size - 1).nameHash) {
			return size;
		}

		index = searchIndex(hash);
		try {
			int testNameHash = getProject(index).nameHash;
			if(hash > testNameHash){
				return index + 1;
			}else if(hash < testNameHash){
				return index;
			}else{
				return -1; // it equals the name we want to add
			}
		} catch (NullPointerException npe) {
		} catch (ArrayIndexOutOfBoundsException obe) {
		}

		return -1;
	}
	
	/**
	 * Searches the last visited index for nameHash.
	 */
	protected int searchIndex(int nameHash){
		int lowerIndex = 0;
		int upperIndex = size() - 1;
		int currentIndex = -1; // lastvisited index

		if (upperIndex == 0)
			return 0;

		while(lowerIndex <= upperIndex){

			currentIndex = (lowerIndex + upperIndex) / 2;

			try {
				Project project = getProject(currentIndex);

				if (nameHash < project.nameHash) {
					upperIndex = currentIndex - 1;
				}else if (nameHash > project.nameHash) {
					lowerIndex = currentIndex + 1;
				}else {
					return currentIndex; // found!
				}
			} catch(ArrayIndexOutOfBoundsException obex) {
				if (currentIndex > size())
					return -1;
				return 0;
			} catch(NullPointerException npe) {
				return -1;
			}
		}
		return currentIndex;
	}

	/**
	 * Adds a project to this list. If a project with the same name hash
	 * exists, it will be replaced.
	 */
	public void addProject(Project aProject){
		// -1 means the hash is already present, so the old project is replaced in place and the
		// order is kept. Two different names with equal hashes replace each other.
		int insertIndex = this.insertionIndex(aProject.nameHash);
		if(insertIndex != -1){
			super.add(insertIndex, aProject);
		}else{
			Project oldProject = findByNameHash(aProject.nameHash);
			int index = indexOf(oldProject);
			this.setElementAt(aProject, index);
		}
	}

	/**
	 * Removes the project.
	 */
	public boolean removeProject(Project aProject){
		return super.removeElement(aProject); 
	}
}
