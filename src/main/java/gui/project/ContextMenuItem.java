/*
 * A menu item that, while disabled, drops mouse pressed, released and clicked events before
 * default handling sees them. All other mouse events, such as enter and exit, still pass through.
 */
package gui.project;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

public class ContextMenuItem extends JMenuItem
{
   public ContextMenuItem() { super(); }
   public ContextMenuItem(String text) { super(text); }

   @Override
   protected void processMouseEvent(MouseEvent event)
   {
      if (isEnabled() || 
         event.getID() != MouseEvent.MOUSE_PRESSED && event.getID() != MouseEvent.MOUSE_RELEASED && event.getID() != MouseEvent.MOUSE_CLICKED)
         super.processMouseEvent(event);
   }
}
