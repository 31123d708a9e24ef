/*
 * Exposes the panel's languageNames array as the entries of a JList, reading that array afresh on
 * every call so size and order follow whatever it holds.
 */
package gui.conversion;

import javax.swing.AbstractListModel;

class LanguageListModel2 extends AbstractListModel {

    final LanguagePanel panel;

    LanguageListModel2(LanguagePanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSize() {
        return panel.languageNames.length;
    }//ends getSize()

    @Override
    public Object getElementAt(int index) {
        // An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return panel.languageNames[index];
    }//ends getElementAt()
}//ends class
