/*
 * Narrows the parent data-file filter to the channel files of one trend, which the store lists or
 * deletes beside its main file.
 */
package app.project;

import java.io.File;

import gui.trend.DataFileFilter;
import gui.util.FileUtils2;

class TrendChannelFilter extends DataFileFilter {
   final TrendStore trend;
   
   TrendChannelFilter(TrendStore trend) {
      super();
      this.trend = trend;
   }

   @Override
   public boolean accept(File file) {
      boolean accept = super.accept(file);
      String trendName = FileUtils2.getFileBaseName(trend.trendFile);
      // Names outside the channel pattern give null from getTrendName, and equalsIgnoreCase(null)
      // is false, so they are rejected.
      return accept && trendName.equalsIgnoreCase(TrendStore.getTrendName(file));
   }
}
