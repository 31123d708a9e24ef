package app.project;

import business.Drive;
import business.Parameter;

import gui.trend.ManualTrigger;
import gui.trend.Parameter2;
import gui.trend.ParameterRow;
import gui.trend.Trigger;
import gui.trend.TrendModel;

import java.io.File;
import java.util.Vector;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stores the trend settings as XML in trendFile. The sample files sit next to it as
 * <name>_channel<N>_<M>.dat. This class lists, parses and deletes those files, but does not write
 * them.
 */
public class TrendStore extends XmlHelper {
   final File trendFile;
   
   public static final String TREND_TAG = "trend";
   /**
    * Ejemplo: trend_channel#_#.dat
    */
   public static final String CHANNEL_TAG = "channel";
   /**
    * Extensión para los archivos con las mediciones de canales de tendencia
    */
   public static final String DAT_EXTENSION = "dat";
   
   /**
    * Etiqueta raíz de tendencia
    */
   private static final String TREND_FILE_TAG = "trendFile";
   
   
   private static final String DRIVE_ADDRESS_TAG = "driveAddress";
   
   
   private static final String DRIVE_IDENTIFICATION_TAG = "driveIdentification";
   
   
   private static final String SAMPLING_PERIOD_TAG = "samplingPeriod";
   
   
   private static final String TRIGGER_TAG = "trigger";
   
   private static final String TYPE_TAG = "type";
   
   private static final String START_TAG = "start";
   
   private static final String STOP_TAG = "stop";
   
   private static final String INSTANT_TAG = "instant";
   
   private static final String TRIGGERED_TAG = "triggered";
   
   private static final String CLASS_TAG = "class";
   
   private static final String MANUAL_TREND_TRIGGER_CLASS = "ManualTrendTrigger";

   
   private static final String CHANNEL_NODE_TAG = "channel";

   
   private static final String INDEX_TAG = "index";

   
   private static final String CHANNEL_TYPE_TAG = "type";

   
   private static final String DESCRIPTION_TAG = "description";

   
   private static final String VAR_ADDRESS_TAG = "varAddress";

   
   private static final String VAR_CONVERSION_TAG = "varConversion";

   
   private static final String UNIT_TAG = "unit";

   private static final String PARAMETER_TYPE = "parameter";
   /**
    * Se indica si la ultima lectura del Drive coincide con la 
    * almacenada en el último archivo guardado
    */
   private boolean driveMatched = false;
   /**
    * Dirección de nodo del último Drive 
    * conectado.
    */
   private int driveAddress;
   /**
    * Cadena de texto con la versión , capacidad y funciones del último Drive
    * conectado
    */
   private String driveIdentification;
   /**
    * Modelo con los resultados a ser guardados en el
    * archivo de tendencias
    */
   private TrendModel trendData;
   
   /**
    * @param trendFile Nombre del archivo donde se guardará la tendencia
    * @param drive Última versión registrada del Drive
    */
   public TrendStore(Drive drive, File trendFile) {
      this.trendFile = trendFile;
      trendData = new TrendModel(drive);
   }
   
   /**
    * @param trendFile Nombre del archivo donde se guardará la tendencia
    * @param trendData Conjunto de datos a ser guardados
    */
   public TrendStore(TrendModel trendData, File trendFile) {
      this.trendFile = trendFile;
      this.trendData = trendData;
   }

   public void setTrendData(TrendModel trendData) {
      this.trendData = trendData;
   }

   public TrendModel getTrendData() {
      return trendData;
   }

   public boolean getDriveMatched() {
      return driveMatched;
   }

   /**
    * Holds this store's lock while the model is being replaced from the file.
    */
   public synchronized void loadTrend() {
      Document doc = loadDocument(trendFile.getPath());
      Element root = doc.getDocumentElement();
      // Parametros de identificación del Drive
      driveAddress = getIntChild(root, DRIVE_ADDRESS_TAG);
      driveIdentification = getChildText(root, DRIVE_IDENTIFICATION_TAG);
      driveMatched = trendData.getDrive().matchesIdentifier(driveIdentification);
      // Tiempo entre muestras
      int samplingPeriod = getIntChild(root, SAMPLING_PERIOD_TAG);
      // writeSettings stores 0 while the model is enabled. A trend saved in that state therefore
      // reloads with maxPoints set to 0. The "ms" unit attribute is not read back.
      trendData.setMaxPoints(samplingPeriod);
      // Lee los parametros de inicio/fin manual 
      trendData.getExtraParameters().removeAllElements();
      NodeList paramsNodes = root.getElementsByTagName(TRIGGER_TAG);
      for(int i=0; i < paramsNodes.getLength(); i++) {
         Element parameterNode = (Element)paramsNodes.item(i);
         // 1: inicio, 2: fin
         int type = START_TAG.equals(getAttribute(parameterNode, TYPE_TAG)) ?  
            1 : 2;
         // A non-numeric instant throws NumberFormatException. For triggered, anything other than
         // "true" (ignoring case) reads as false.
         long instant = Long.parseLong(getAttribute(parameterNode, INSTANT_TAG));
         boolean triggered = Boolean.parseBoolean(getAttribute(parameterNode, TRIGGERED_TAG));
         String trendClass = getAttribute(parameterNode, CLASS_TAG);
         ManualTrigger trigger = null;
         // Only the manual class is rebuilt. Any other class adds a null entry. writeSettings
         // writes the class attribute only for ManualTrigger.
         if(trendClass.equals(MANUAL_TREND_TRIGGER_CLASS)) {
            trigger = new ManualTrigger(type, instant, triggered);
         }
         trendData.addExtraParameter(trigger);
      }
      // Se borran previamente los canales existentes
      trendData.setParameters(new Vector());
      NodeList channelNodes = root.getElementsByTagName(CHANNEL_NODE_TAG);
      for(int i=0; i < channelNodes.getLength(); i++) {
         Element channelNode = (Element)channelNodes.item(i);
         // Lee el número del canal
         int channelNumber = getIntAttribute(channelNode, INDEX_TAG);
         // Lee el tipo del canal
         String channelType = getAttribute(channelNode, CHANNEL_TYPE_TAG);
         // Lee la descripcion del canal
         getAttribute(channelNode, DESCRIPTION_TAG);
         ParameterRow channel = null;
         // Only channels of type "parameter" (ignoring case) whose number exists on the current
         // drive become rows. Every other channel adds null, so the list keeps one entry per
         // channel element.
         if (PARAMETER_TYPE.equalsIgnoreCase(channelType)) {
            int varAddress = getIntAttribute(channelNode, VAR_ADDRESS_TAG);
            // The number is resolved against the current drive, not against the drive that wrote
            // the file.
            Parameter parameter = trendData.getDrive().getParameters().findParameterByNumber(varAddress);
            if(parameter != null) {
               channel = new ParameterRow(channelNumber, trendData, parameter);
            }
         }
         trendData.getParameters().add(channel);
      }
   }

   public void saveTrend() {
      Document doc = newDocument2();
      doc.appendChild(doc.createElement(TREND_FILE_TAG));
      writeSettings(doc);
      saveDocument(doc, trendFile.getPath());
   }

   private void writeSettings(Document doc) {
      // Guarda datos de identificacion del Drive
      Element root = doc.getDocumentElement();
      appendElement(doc,DRIVE_ADDRESS_TAG,root);
      appendTextToTag(doc,DRIVE_ADDRESS_TAG,Integer.toString(trendData.getDrive().getNode().address));
      appendElement(doc,DRIVE_IDENTIFICATION_TAG,root);
      appendTextToTag(doc,DRIVE_IDENTIFICATION_TAG,Drive.formatIdentifier(trendData.getDrive().getModel(),
         trendData.getDrive().getVersionText(), trendData.getDrive().getFeatureText(), trendData.getDrive().getExtraInfo()));
      // Guarda datos del período de muestreo
      Element samplingPeriodNode = appendElement(doc, SAMPLING_PERIOD_TAG, root);
      setAttribute(doc,samplingPeriodNode,UNIT_TAG, "ms");
      // 0 is written while the model is enabled. Otherwise the max point count is written.
      if(trendData.isEnabled()) {
         appendText(doc, samplingPeriodNode, Integer.toString(0));         
      }
      else {
         appendText(doc, samplingPeriodNode, Integer.toString(trendData.getMaxPoints()));
      }
      // Guarda datos de los triggers (inicio/fin manual)
      Vector triggers = trendData.getExtraParameters();
      for(int index=0; index < triggers.size(); index++) {
         Trigger trigger = (Trigger)triggers.get(index);
         if(trigger == null) {
            continue;
         }
         Element parameterNode = appendElement(doc, TRIGGER_TAG, root);
         setAttribute(doc,parameterNode,TYPE_TAG, trigger.getType() 
            == 1 ? START_TAG : STOP_TAG);
         setAttribute(doc,parameterNode,INSTANT_TAG,Long.toString(trigger.getTime()));
         setAttribute(doc,parameterNode,TRIGGERED_TAG,Boolean.toString(trigger.isTriggered()));
         if(trigger instanceof ManualTrigger) {
            setAttribute(doc,parameterNode,CLASS_TAG, MANUAL_TREND_TRIGGER_CLASS);
         }
      }
      // Guarda datos de los canales
      Vector channels = trendData.getParameters();
      for(int index=0; index < channels.size(); index++) {
         Parameter2 channel = (Parameter2)channels.get(index);
         if(channel == null) {
            continue;
         }
         Element parameterNode = appendElement(doc, CHANNEL_NODE_TAG, root);
         setIntAttribute(doc,parameterNode,INDEX_TAG, channel.getIndex());
         setAttribute(doc,parameterNode,DESCRIPTION_TAG,channel.getLabel());
         // The type and variable attributes are written only for parameter rows. loadTrend turns
         // any channel without them into a null entry.
         if(channel instanceof ParameterRow) {
            setAttribute(doc,parameterNode,CHANNEL_TYPE_TAG, PARAMETER_TYPE);
            ParameterRow parameterRow = (ParameterRow)channel;
            setIntAttribute(doc,parameterNode,VAR_ADDRESS_TAG, parameterRow.getParameter().number);
            setIntAttribute(doc,parameterNode,VAR_CONVERSION_TAG, parameterRow.getParameter().step);
         }
      }
   }

   /**
    * Borra el archivo asociado con esta tendencia y
    * todos sus canales.
    */
   public boolean deleteTrend() {
      // Deletion stops at the first channel file that cannot be deleted. In that case the
      // remaining files and the trend file are kept, and false is returned.
      File[] files = trendFile.getParentFile().listFiles(new TrendChannelFilter(this));
      for(File file : files) {
         if(!file.delete()) {
            return false;
         }
      }
      return trendFile.delete();
   }

   /**
    * Retorna la lista con los nombres de los archivos de los canales de tendencia
    * @return Arreglo con el nombre de todos los archivos de canales de tendencia
    */
   public File[] listChannelFiles() {
      return trendFile.getParentFile().listFiles(new TrendChannelFilter(this));
   }
   
   /**
    * Obtiene el nombre de la tendencia a partir del archivo pasado como parámetro
    * @return Nombre de la tendencia correspondiente al archivo, en caso de
    * que el nombre no conincida con el patrón se retorna null ({@link #isTrendChannelFile})
    */
   public static String getTrendName(File file) {
      if(!isTrendChannelFile(file)) {
         return null;
      }
      // Example: "run_channel1_2.dat" gives "run". A name that itself contains "_channel" is cut
      // at its last occurrence, so "a_channelx_channel1_2.dat" gives "a_channelx".
      return file.getName().substring(0, file.getName().lastIndexOf("_" + CHANNEL_TAG));
   }

   /**
    * @return Número de canal de tendencia correspondiente al archivo pasado,
    * retorna -1 en caso de que el archivo no coincida con el patrón ({@link #isTrendChannelFile})
    */
   public static int getChannelIndex(File file) {
      if(!isTrendChannelFile(file)) {
         return -1;
      }
      // Example: "run_channel12_3.dat" splits into "12_3.dat", which gives 12. A digit run too
      // long for an int throws NumberFormatException.
      String fileName = file.getName().substring(file.getName().lastIndexOf("_" + CHANNEL_TAG) + ("_" + CHANNEL_TAG).length());
      String[] values = fileName.split("_");
      return new Integer(values[0]);
   }

   /**
    * @return Valor de sufijo correspondiente al archivo de canal de tendencia 
    * pasado, retorna -1 en caso de que el archivo no coincida con el patrón ({@link #isTrendChannelFile})
    */
   public static int getChannelSuffixIndex(File file) {
      if(!isTrendChannelFile(file)) {
         return -1;
      }
      String fileName = file.getName().substring(file.getName().lastIndexOf("_" + CHANNEL_TAG) + ("_" + CHANNEL_TAG).length());
      String[] values = fileName.split("_");
      // Example: "3.dat" from "run_channel12_3.dat" gives 3.
      values = values[1].split("\\.");
      return new Integer(values[0]);
   }

   /**
    * Retorna el nombre del archivo donde se guardan 
    * los datos para el canal indicado.
    */
   public static File channelFile(String trendFileDir, String trendFileName, int channelIndex, int suffixIndex) {
      // trendFileName must not include an extension, or getTrendName will not match it. Example:
      // "/data", "run", 4 and 0 give "/data/run_channel4_0.dat".
      return new File(trendFileDir + File.separator + trendFileName + 
         "_" + CHANNEL_TAG + channelIndex + "_" + suffixIndex + "." + DAT_EXTENSION);
   }
   
   /**
    * Valida si el archivo pasado concuerda con el patron de un archivo de canal de tendencia
    * @return true si el archivo es un archivo de canal de tendencia, ej. trend_channel1_2.dat
    */
   public static boolean isTrendChannelFile(File file) {
      // The name before "_channel" must not be empty, and both numbers are required.
      // "trend_channel1_2.dat" matches, but "trend_channel1.dat" does not.
      return file.getName().matches("^" + ".+" + "_" + Pattern.quote(CHANNEL_TAG) + 
         "\\d+" + "_" + "\\d+" + "\\." + Pattern.quote(DAT_EXTENSION) + "$");
   }
}
