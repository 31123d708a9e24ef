/*
 * Shows a help text in a status label while the mouse is over a component, and resets the label to
 * a single space when the mouse leaves. Texts are registered with setComponentText and held in a
 * weak map, so registering a text does not keep its component alive. Mouse events arrive only
 * after addListenersRecursively has been called on the component tree.
 */
package gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JLabel;
import javax.swing.MenuElement;
import javax.swing.table.JTableHeader;

public class StatusHelpTextListener implements MouseListener {

    private final Map componentTexts = new WeakHashMap();

    private final JLabel statusLabel;

    public StatusHelpTextListener(JLabel statusLabel) {

        this.statusLabel = statusLabel;

    }

    public void setComponentText(Component component, String labelText) {

        componentTexts.put(component, labelText);

    }

    /**
     * Walks both AWT container children and menu sub-elements, so items reached only through a
     * menu's sub-elements also get this listener.
     */
    public void addListenersRecursively(Component component) {

        component.addMouseListener(this);

        if (component instanceof Container) {

            Component[] children = ((Container) component).getComponents();

            for (int i = 0; i < children.length; i++) {

                addListenersRecursively(children[i]);

            }

        }

        if (component instanceof MenuElement) {

            MenuElement[] children = ((MenuElement) component).getSubElements();

            for (int i = 0; i < children.length; i++) {

                addListenersRecursively(children[i].getComponent());

            }

        }

    }

    /**
     * The component's own text comes first. With none, a label uses its labelFor target's text and
     * a table header uses its table's text; anything else gives null.
     */
    private String getComponentText(Component component) {

        String componentText = (String) componentTexts.get(component);

        if (componentText == null) {

            if (component instanceof JLabel) {

                componentText = (String) componentTexts.get(((JLabel) component).getLabelFor());

            } else if (component instanceof JTableHeader) {

                componentText = (String) componentTexts.get(((JTableHeader) component).getTable());

            }

        }

        return componentText;

    }

    @Override
    public void mouseEntered(MouseEvent evt) {

        Component cmp = (Component) evt.getSource();

        String componentText;

        // Walk up the parents until a component with a help text is found.
        do {

            componentText = getComponentText(cmp);

            cmp = cmp.getParent();

        } while (componentText == null && cmp != null);

        // If no component from the source up to the root has a text, the label keeps its current
        // contents.
        if (componentText != null) {

            statusLabel.setText(componentText);

        }

    }

    @Override
    public void mouseExited(MouseEvent evt) {

        statusLabel.setText(" ");

    }

    @Override
    public void mouseClicked(MouseEvent evt) {

    }

    @Override
    public void mousePressed(MouseEvent evt) {

    }

    @Override
    public void mouseReleased(MouseEvent evt) {

    }

}
