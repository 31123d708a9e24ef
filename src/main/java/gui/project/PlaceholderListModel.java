/*
 * Fixed list model of five sample strings, shown by FileListPanel until loadFiles installs the
 * real file list.
 */
package gui.project;

import javax.swing.AbstractListModel;

class PlaceholderListModel extends AbstractListModel {

    String[] items = new String[]{"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
    final FileListPanel panel;

    PlaceholderListModel(final FileListPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSize() {
        return this.items.length;
    }

    @Override
    public Object getElementAt(int index) {
        return this.items[index];
    }
}
