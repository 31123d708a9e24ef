/*
 * Forwards each item state change from the language combo box to LanguagePanel.onItemChanged,
 * which has an empty body.
 */
package gui.conversion;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LanguageItemListener implements ItemListener {

    final LanguagePanel panel;

    LanguageItemListener(LanguagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        panel.onItemChanged(evt);
    }//ends itemStateChanged()
}//ends class
