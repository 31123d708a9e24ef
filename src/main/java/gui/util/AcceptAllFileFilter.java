/*
 * File filter that accepts every file, directories included, and gives an empty description.
 */
package gui.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class AcceptAllFileFilter extends FileFilter {

   @Override
   public boolean accept(File f) {
       return true;
   }

   @Override
   public String getDescription() {
       return "";
   }
}
