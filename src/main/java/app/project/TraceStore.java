package app.project;

import business.Drive;
import business.Parameter;

import app2.DebugLog;

import gui.trace.Cfw11TraceChannel;
import gui.trace.TraceChannel;
import gui.trace.TraceSettings;
import gui.trace.TriggerConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps a trace as two kinds of files. The XML file at filePath holds the settings. Each channel's
 * samples go in a sibling file named <base>_channel<N>.dat, built by channelFile.
 */
public class TraceStore extends XmlHelper {
   /**
    * Nombre del archivo donde se guardará la traza
    */
   private String filePath;
   
   public static final String TRACE_TAG = "trace";
   /**
    * Prefijo de canal en los nombres de los archivos de mediciones
    */
   private static final String CHANNEL_TAG = "channel";
   /**
    * Extensión para los archivos con las mediciones de canales de traza.
    */
   private static final String DAT_EXTENSION = "dat";
   /**
    * Etiqueta raíz del archivo de traza
    */
   
   private static final String TRACE_FILE_TAG = "traceFile";
   
   
   private static final String DRIVE_ADDRESS_TAG = "driveAddress";
   
   
   private static final String DRIVE_IDENTIFICATION_TAG = "driveIdentification";
   
   
   private static final String TRACE_PARAMETER_TAG = "traceParameter";
   
   
   private static final String NUMBER_TAG = "number";
   
   
   private static final String SETTING_TAG = "setting";
   
   
   private static final String TIME_SCALE_TAG = "timeScale";
   
   
   private static final String MULT_TS_TAG = "multTs";
   
   
   private static final String TS_TAG = "ts";
   
   
   private static final String TRIGGER_TAG = "trigger";
   
   
   private static final String TYPE_TAG = "type";

   
   private static final String COMPARATOR_TAG = "comparator";

   
   private static final String SUBSOURCE_TAG = "subsource";

   
   private static final String CHANNEL_NODE_TAG = "channel";

   
   private static final String INDEX_TAG = "index";

   
   private static final String CONVERSION_TAG = "conversion";

   
   private static final String SIGNAL_TAG = "signal";

   
   private static final String GAIN_TAG = "gain";

   
   private static final String DECIMAL_DIGITS_TAG = "decimalDigits";

   
   private static final String UNIT_TAG = "unit";

   
   private static final String SCALE_BOTTOM_TAG = "scaleBottom";
   /**
    * Última versión registrada del Drive
    */
   private Drive drive;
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
    * Modelo con los resultados a ser guardados en el
    * archivo de traza
    */
   private TraceSettings trace;
   /**
    * Cadena de texto con la versión , capacidad y funciones del último Drive
    * conectado
    */
   private String driveIdentification;

   public TraceStore(Drive drive, String filePath) {
      this.filePath = filePath;
      this.drive = drive;
      // Starts with an empty model bound to the given drive. loadSettings fills it in, and the
      // drive's identifier comparison runs against this same drive.
      trace = new TraceSettings(drive);
   }

   public void setTrace(TraceSettings trace) {
      this.trace = trace;
   }

   public TraceSettings getTrace() {
      return trace;
   }

   public boolean getDriveMatched() {
      return driveMatched;
   }

   public void loadSettings() {
      Document doc = loadDocument(filePath);
      Element root = doc.getDocumentElement();
      // Parametros de identificación del Drive
      driveAddress = getIntChild(root, DRIVE_ADDRESS_TAG);
      driveIdentification = getChildText(root, DRIVE_IDENTIFICATION_TAG);
      // Reemplaza el último espacio entre la versión y las funciones
      // por una barra vertical si la identificación no la contiene
      if (!driveIdentification.contains("|")) {
         int lastSpace = driveIdentification.lastIndexOf(" ");
         if (lastSpace >= 0) {
            // Example: "ABC 1.2 XY" becomes "ABC 1.2|XY". Identifiers that already contain "|" or
            // have no space are left as they are. This rewrite has to happen before the comparison
            // below so that both forms can match.
            driveIdentification = driveIdentification.substring(0, lastSpace)+"|"+driveIdentification.substring(lastSpace+1);
         }
      }
      driveMatched = drive.matchesIdentifier(driveIdentification);
      // Lee los parametros de captura
      NodeList paramsNodes = root.getElementsByTagName(TRACE_PARAMETER_TAG);
      // The traceParameter elements are applied in document order, each one as a number/setting
      // attribute pair.
      for(int i=0; i < paramsNodes.getLength(); i++) {
         Element parameterNode = (Element)paramsNodes.item(i);
         int number = getIntAttribute(parameterNode, NUMBER_TAG);
         int setting = getIntAttribute(parameterNode, SETTING_TAG);
         trace.setParameterValue(number, setting);
      }
      // Lee el factor de escala de tiempo
      Element timeScaleNode = (Element)root.getElementsByTagName(TIME_SCALE_TAG).item(0);
      int multTs = getIntAttribute(timeScaleNode, MULT_TS_TAG);
      trace.setPrecision(multTs);
      //Lee datos del trigger
      TriggerConfig settings = new TriggerConfig(trace);
      // The trigger fields here must mirror writeSettings. The mapping is gain to scale, signal to
      // source, decimalDigits to edge, unit text to index and comparator text to count. If one
      // side is renamed, the other side must be renamed too.
      Element triggerNode = (Element)root.getElementsByTagName(TRIGGER_TAG).item(0);
      int mode = getIntAttribute(triggerNode, TYPE_TAG);
      settings.setMode(mode);
      // Tipo 0: conversión, unidad y comparador; tipo 1: subfuente
      switch(mode) {
         case 0: {
            Element conversionNode = (Element)triggerNode.getElementsByTagName(CONVERSION_TAG).item(0);
            float scale = getFloatAttribute(conversionNode, GAIN_TAG);
            int source = getIntAttribute(conversionNode, SIGNAL_TAG);
            int edge = getIntAttribute(conversionNode, DECIMAL_DIGITS_TAG);
            Element unitNode = (Element)triggerNode.getElementsByTagName(UNIT_TAG).item(0);
            int index = getIntText(unitNode);
            Element comparatorNode = (Element)triggerNode.getElementsByTagName(COMPARATOR_TAG).item(0);
            int count = getIntText(comparatorNode);
            settings.setScale(scale);
            settings.setSource(source);
            settings.setEdge(edge);
            settings.setIndex(index);
            settings.setCount(count);
            break;
         }
         case 1:
            Element subsourceNode = (Element)triggerNode.getElementsByTagName(SUBSOURCE_TAG).item(0);
            int code = getIntText(subsourceNode);
            settings.setCode(code);
            break;
         // For modes other than 0 and 1, only the mode itself is restored.
         default:
            // No se requiere hacer nada mas
            break;
      }      
      trace.setDataset(settings);
      // Se borran previamente los canales existentes
      trace.setEntries(new Vector());        
      // This searches the whole document for channel elements. writeSettings only puts them
      // directly under the root, so every match is a channel.
      NodeList channelNodes = root.getElementsByTagName(CHANNEL_NODE_TAG);
      for(int i=0; i < channelNodes.getLength(); i++) {
         Element channelNode = (Element)channelNodes.item(i);
         // Lee el número del canal
         int channelNumber = getIntAttribute(channelNode, INDEX_TAG);
         // Lee los parametros de conversion de la señal
         Element conversionNode = (Element)channelNode.getElementsByTagName(CONVERSION_TAG).item(0);
         float scale = getFloatAttribute(conversionNode, GAIN_TAG);
         int source = getIntAttribute(conversionNode, SIGNAL_TAG);
         int edge = getIntAttribute(conversionNode, DECIMAL_DIGITS_TAG);
         // Lee el código de unidad
         Element unitNode = (Element)channelNode.getElementsByTagName(UNIT_TAG).item(0);
         int index = getIntText(unitNode);
         // Lee el valor correspondiente a la base de la escala
         Element scaleBottomNode = (Element)channelNode.getElementsByTagName(SCALE_BOTTOM_TAG).item(0);
         // Read as a long to match appendLong on the save side.
         long rawValue = getLongText(scaleBottomNode);
         // Crea el canal y agrega al conjunto de traza
         Cfw11TraceChannel channel;
         // The channel mapping mirrors writeSettings: signal goes to the negative flag,
         // decimalDigits to the value type, unit text to the unit code and scaleBottom to the raw
         // value.
         channel = new Cfw11TraceChannel(channelNumber, trace);
         channel.setScale(scale);
         channel.setNegativeFlag(source);
         channel.setValueType(edge);
         channel.setUnitCode(index);
         channel.setRawValue(rawValue);
         trace.getEntries().add(channel);
      }
   }
   
   /**
    * Carga los datos de cada canal desde sus archivos asociados
    */
   public void loadAllChannelData() {
      // This has to run after loadSettings, because it only visits the channels that loadSettings
      // created. A channel whose file is missing or unreadable is only logged.
      for(int i=0; i < trace.getEntries().size(); i++) {
         loadChannelData((TraceChannel)trace.getEntries().get(i));
      }
   }

   /**
    * The order matters. The XML is written first. Then every channel file numbered 1 to
    * columnCount is removed, so files for channels that were dropped from the trace do not
    * survive. Only then are the current channels written.
    */
   public void saveTrace() {
      Document doc = newDocument2();
      doc.appendChild(doc.createElement(TRACE_FILE_TAG));
      writeSettings(doc);
      saveDocument(doc, filePath);
      deleteChannelFiles();
      saveAllChannelData();
   }

   private void writeSettings(Document doc) {
      // Guarda datos de identificacion del Drive
      Element root = doc.getDocumentElement();
      appendElement(doc,DRIVE_ADDRESS_TAG,root);
      // The address is stored as element text, which is how getIntChild reads it back.
      appendTextToTag(doc,DRIVE_ADDRESS_TAG,Integer.toString(drive.getNode().address));
      appendElement(doc,DRIVE_IDENTIFICATION_TAG,root);
      appendTextToTag(doc,DRIVE_IDENTIFICATION_TAG,Drive.formatIdentifier(drive.getModel(),
         drive.getVersionText(), drive.getFeatureText(), drive.getExtraInfo()));
      // Guarda datos de los parametros de captura
      Parameter sourceParameter = null;
      for(int i = 0; i < trace.getParameters().size(); i++) {
         sourceParameter = trace.getParameters().getParameterAt(i);
         Element parameterNode = appendElement(doc, TRACE_PARAMETER_TAG, root);
         setIntAttribute(doc,parameterNode,NUMBER_TAG,sourceParameter.number);
         setIntAttribute(doc,parameterNode,SETTING_TAG,sourceParameter.value);
      }
      // Guarda datos del factor de escala de tiempo
      Element timeScaleNode = appendElement(doc, TIME_SCALE_TAG, root);
      setIntAttribute(doc,timeScaleNode,MULT_TS_TAG,trace.getPrecision());
      setAttribute(doc,timeScaleNode,TS_TAG,Double.toString(trace.getUnitScale()));
      // Guarda datos del trigger
      Element unitNode; 
      Element comparatorNode;
      TriggerConfig triggerData =trace.getDataset();
      Element triggerNode = appendElement(doc, TRIGGER_TAG, root);
      setIntAttribute(doc,triggerNode,TYPE_TAG,triggerData.getMode());
      // Mode 0 stores the conversion, unit and comparator data. Every other mode stores only the
      // subsource code.
      switch (triggerData.getMode()) {
         case 0:
            Element convNode = appendElement(doc, CONVERSION_TAG, triggerNode);
            setAttribute(doc,convNode,GAIN_TAG,Float.toString(triggerData.getScale()));
            setIntAttribute(doc,convNode,SIGNAL_TAG,triggerData.getSource());
            setIntAttribute(doc,convNode,DECIMAL_DIGITS_TAG,triggerData.getEdge());
            unitNode = appendElement(doc, UNIT_TAG, triggerNode);
            appendInt(doc,unitNode,triggerData.getIndex());
            comparatorNode = appendElement(doc, COMPARATOR_TAG, triggerNode);
            appendInt(doc,comparatorNode,triggerData.getCount());
            break;
         default:
            Element subsourceNode = appendElement(doc, SUBSOURCE_TAG, triggerNode);
            appendInt(doc,subsourceNode,triggerData.getCode());
            break;
      }
      // Guarda datos de los canales
      Vector actualChannels = trace.getEntries();
      for(int index=0; index < actualChannels.size(); index++) {
         TraceChannel actualChannel = (TraceChannel)actualChannels.get(index);
         Element channelNode = appendElement(doc, CHANNEL_NODE_TAG, root);
         setIntAttribute(doc,channelNode,INDEX_TAG,actualChannel.getChannelNumber());
         Element convNode = appendElement(doc, CONVERSION_TAG, channelNode);
         setAttribute(doc,convNode,GAIN_TAG,Float.toString(actualChannel.getScale()));
         setIntAttribute(doc,convNode,SIGNAL_TAG,actualChannel.getNegativeFlag());
         setIntAttribute(doc,convNode,DECIMAL_DIGITS_TAG,actualChannel.getValueType());
         unitNode = appendElement(doc, UNIT_TAG, channelNode);
         appendInt(doc,unitNode,actualChannel.getUnitCode());
         Element scaleBottomNode = appendElement(doc,SCALE_BOTTOM_TAG,channelNode);
         appendLong(doc,scaleBottomNode,actualChannel.getRawValue());
      }
   }

   private void saveAllChannelData(){
      for(int i=0; i < trace.getEntries().size(); i++) {
         saveChannelData((TraceChannel)trace.getEntries().get(i));
      }
   }
   /**
    * Almacena el conjunto de datos de un canal en el archivo
    * correspondiente a ese canal.
    * @param channel Una referencia a la instancia que almacena
    * las mediciones del canal.
    */
   private void saveChannelData(TraceChannel channel) {
      File file; 
      BufferedWriter out = null;
      file = channelFile(filePath, channel.getChannelNumber());
      try{
         // Passing false truncates any existing file instead of appending to it.
         out = new BufferedWriter( 
            new OutputStreamWriter (new FileOutputStream (file,false), "UTF8"));
         Hashtable dataSet = channel.getSamples();
         // The sample keys must be Double, because of the cast below. Sorting them writes the
         // samples in ascending time.
         Vector timeList = new Vector(dataSet.keySet());
         Collections.sort(timeList);
         Iterator it = timeList.iterator();
         Double time;
         while(it.hasNext()) {
            time = (Double)it.next();
            // Each line holds one tab-separated "time<TAB>value" pair in Double.toString form, for
            // example "0.5\t12.0". A channel with no samples leaves an empty file.
            out.write(time+"\t"+(Double)dataSet.get(time)+"\n");
         }
      }catch (IOException e){
         // A failure is only logged. The file may then be left partially written and the save
         // continues with the next channel.
         DebugLog.infoWithTime("Can't save file: "+file.getName());
      }finally{
         if (out != null)
            try {out.close();} catch (IOException e){}
         out = null;
      }
   }
   /**
    * Carga los datos de medición de un canal desde 
    * el archivo correspondiente a ese canal.
    * @param channel Una referencia a la instancia que almacena
    * las mediciones del canal.
    */
   private void loadChannelData(TraceChannel channel){
      File file; 
      BufferedReader in = null;
      file = channelFile(filePath, channel.getChannelNumber());
      try{
         in = new BufferedReader(
            new InputStreamReader(new FileInputStream(file), "UTF8"));
         String line;
         String[] pair;
         double time;
         double value;
         while ((line = in.readLine()) != null) {
            // A line with no tab, or with text that is not a number, throws an unchecked
            // exception. That is not an IOException, so it is not caught here.
            pair = line.split("\t");
            time = new Double(pair[0]).doubleValue();
            value = new Double(pair[1]).doubleValue();
            channel.putSample(Double.valueOf(time), Double.valueOf(value));
         }
      }catch (IOException e){
         DebugLog.infoWithTime("Can't load file: "+file.getName());
      }finally{
         if (in != null)
            try {in.close();} catch (IOException e){}
         in = null;
      }   
   }
   
   /**
    * Borra todos los archivos con datos de canales de traza
    */
   private void deleteChannelFiles() {
      File file;
      // Channel numbers are taken to run from 1 to columnCount. A channel file with a number
      // outside this range is not deleted.
      for(int i=1; i <= trace.columnCount; i++) {
         file = channelFile(filePath, i);
         if(file.exists()) {
            file.delete();
         }
      }
   }
   
   /**
    * Retorna el nombre del archivo donde se guardan 
    * los datos para el canal indicado.
    */
   private static File channelFile(String astaFile, int pos) {
      // filePath must contain File.separator, and must have a "." after the last separator.
      // Otherwise a substring index of -1 throws. Example: "/data/run.xml" with channel 3 gives
      // "/data/run_channel3.dat".
      String astaDir = astaFile.substring(0, astaFile.lastIndexOf(File.separator));
      String astaName = astaFile.substring(astaFile.lastIndexOf(File.separator)+1, astaFile.lastIndexOf("."));
      return new File(astaDir + File.separator + astaName + "_" + CHANNEL_TAG + pos + "." + DAT_EXTENSION);
   }

   /**
    * Borra el archivo asociado con esta traza y
    * todos sus canales.
    */
   public boolean deleteTrace() {
      // The channel files are deleted first, whatever happens next. The method returns false if
      // the main file is missing or cannot be deleted, even though the channel files are already
      // gone.
      deleteChannelFiles();
      File file = new File(filePath);
      if (file.exists() && file.delete()) {
         return true;
      }
      else {
         return false;
      }
   }
}
