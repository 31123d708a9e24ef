/*
 * Reads an EDS XML document into domain lists. load parses the URI into the shared document field,
 * and every reader walks that field, so a load must succeed first. readParameters builds one
 * Parameter per parameter element, with its factory setting, enumerated values and group numbers,
 * then attaches the result of readGroups. readFailures and readGroups do the same for failure and
 * group elements. Each reader compares its count with the maximum declared in the root and only
 * logs a mismatch. readHeader stores productName, which callers read straight from the field.
 */
package app.project;

import app2.DebugLog;
import business.Failure;
import business.Parameter;
import business.ParameterGroup;
import business.struct.FailureList;
import business.struct.ParameterGroupList;
import business.struct.ParameterList;

import java.io.IOException;
import java.net.URI;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class for parsing EDS files.<br>
 * Usage:<br>
 * <pre>
 * create: EdsParser edsParser = new EdsParser();
 * 1. Call edsParser.load(uri of your .eds file)
 * 2. If load is OK: call edsParser.readHeader();
 * 3. Then call edsParser.readParameters(), edsParser.readGroups() or edsParser.readFailures();
 * </pre>
 */
public class EdsParser extends XmlHelper  {
   /** EDS file extension */
   protected static final String EDS_EXTENSION ="eds";

   /** The Document for the opened EDS file */
   protected Document document;

   /** Product Name */
   protected String productName;


   /**
    * Names looked up in the document: number, value and freq are read as attributes, the rest as
    * child elements.
    */
   private static final String REVISION_TAG = "revision";
   private static final String VENDOR_NAME_TAG = "vendorName";
   private static final String CREATION_DATE_TAG ="creationDate";
   private static final String CREATION_TIME_TAG = "creationTime";
   private static final String MODIFICATION_DATE_TAG = "modificationDate";
   private static final String MODIFICATION_TIME_TAG = "modificationTime";
   private static final String SDEDS_REV_TAG = "SDEDSRev";
   private static final String NUMBER_TAG = "number";
   private static final String PRODUCT_NAME_TAG = "productName";
   private static final String MAX_PARAMETERS_TAG = "maxParameters";
   private static final String MAX_GROUPS_TAG = "maxGroups";
   private static final String MAX_FAILURES_TAG = "maxFailures";
   private static final String PARAMETERS_TAG = "parameters";
   private static final String PARAMETER_TAG = "parameter";
   private static final String FUNCTION_TAG = "function";
   private static final String FACTORY_SETTING_TAG = "factorySetting";
   private static final String FREQ_TAG = "freq";
   private static final String UNIT_TAG = "unit";
   private static final String CONVERSION_TAG = "conversion";
   private static final String MINIMUM_TAG = "minimum";
   private static final String MAXIMUM_TAG = "maximum";
   private static final String DECIMAL_PLACES_TAG = "decimalPlaces";
   private static final String WRITE_TAG = "write";
   private static final String VISIBILITY_TAG = "visibility";
   private static final String OFFLINE_VISIBILITY_TAG = "offlineVisibility";
   private static final String ENUM_TAG = "enum";
   private static final String VALUE_TAG = "value";
   private static final String GROUP_TAG = "group";
   private static final String FAILURES_TAG = "failures";
   private static final String FAILURE_TAG = "failure";
   private static final String MESSAGE_TAG = "message";
   private static final String CRITICAL_TAG = "critical";
   private static final String PREFIX_TAG = "prefix";
   private static final String GROUPS_TAG = "groups";
   private static final String NAME_TAG = "name";
   private static final String TYPE_TAG = "type";
   private static final String LEVEL_TAG = "level";
   private static final String PARENT_TAG = "parent";


   /**
    * Load the URI of the EDS file.
    * @return True if it was loaded successfully, false otherwise.
    * */
   public boolean load(URI uri) {
      // A parser-setup, SAX or IO failure leaves document as it was and returns false; stack
      // traces print only when debug logging is on.
      try {
         document = parseUri(uri);
         return true;
      }
      catch(ParserConfigurationException e) {
         if(DebugLog.isEnabled())
            e.printStackTrace();
      }
      catch(SAXException e) {
         if(DebugLog.isEnabled())
            e.printStackTrace();
      }
      catch(IOException  e) {
         if(DebugLog.isEnabled())
            e.printStackTrace();
      }
      return false;
   }

   /**
    * Read the header of the EDS file.
    * @return True if the header is loaded successfully, false otherwise.
    * */
   public boolean readHeader() {
      // If no load has succeeded yet, document is null and this line throws NullPointerException.
      Element root = document.getDocumentElement();

      String vendorName = getChildText(root, VENDOR_NAME_TAG);
      // Only productName is kept in a field; the method returns true whenever it gets to the end.
      productName = getChildText(root, PRODUCT_NAME_TAG);
      String revision = getChildText(root, REVISION_TAG);
      String creationDate = getChildText(root, CREATION_DATE_TAG);
      String creationTime = getChildText(root, CREATION_TIME_TAG);
      String modificationDate = getChildText(root, MODIFICATION_DATE_TAG);
      String modificationTime = getChildText(root, MODIFICATION_TIME_TAG);
      String rev = getChildText(root, SDEDS_REV_TAG);

      return true;
   }


   /**
    * Read all parameters of the EDS file, together with their groups.
    * @return A {@link ParameterList} object
    */
   public ParameterList readParameters() {
     
      Element root = document.getDocumentElement();
      // Only the first parameters element is used; if there is none, item(0) is null and the next
      // line throws.
      Element parameters =(Element) root.getElementsByTagName(PARAMETERS_TAG).item(0);

      NodeList parameterList = parameters.getElementsByTagName(PARAMETER_TAG);

      ParameterList list = new ParameterList();

      for(int i = 0; i< parameterList.getLength(); i++) {
         Element parameterNode = (Element) parameterList.item(i);

         // parameter information
         int number = getIntAttribute(parameterNode, NUMBER_TAG);

         String functionDescription = "";
         String length = "";
         // When a parameter has several function elements, the text of the last one wins.
         NodeList functionList = parameterNode.getElementsByTagName(FUNCTION_TAG);
         for(int k = 0; k< functionList.getLength(); k++) {
            Element description = (Element) functionList.item(k);
            functionDescription =getText(description);
         }

         int factorySetting = 0;
         int freq = 0;

         // An element with a freq attribute counts only when freq is 60, and one without freq
         // always counts, later overwriting earlier. Example: freq 50 with 10, then freq 60 with
         // 12, gives 12. The reverse order also gives 12, because the freq 50 element is skipped.
         NodeList factorySettingList = parameterNode.getElementsByTagName(FACTORY_SETTING_TAG);
         for(int k = 0; k < factorySettingList.getLength(); k++) {
            Element fs = (Element) factorySettingList.item(k);
            if (fs.hasAttribute(FREQ_TAG)) {
               freq = getIntAttribute(fs, FREQ_TAG);
               if (freq == 60) factorySetting = getIntText(fs);
            } else
               factorySetting = getIntText(fs);

         }

         String unit = getChildText(parameterNode, UNIT_TAG);
         int conversion = getIntChild(parameterNode,CONVERSION_TAG);
         int minimum = getIntChild(parameterNode, MINIMUM_TAG);
         int maximum = getIntChild(parameterNode, MAXIMUM_TAG);
         int decimalPlaces = getIntChild(parameterNode, DECIMAL_PLACES_TAG);
         boolean read_write = getBooleanChild(parameterNode, WRITE_TAG);
         boolean visibility = getBooleanChild(parameterNode, VISIBILITY_TAG);
         boolean offlineVisibility = getBooleanChild(parameterNode, OFFLINE_VISIBILITY_TAG);

         // possible values
         NodeList enumerationList = parameterNode.getElementsByTagName(ENUM_TAG);
         // Collects {value, label} pairs in document order before they are copied into a fixed
         // array.
         Vector v = new Vector();

         for(int k = 0; k< enumerationList.getLength(); k++) {
            Element valueNode = (Element) enumerationList.item(k);
            int value = 0;
            // A missing value attribute defaults to 0, and each label joins the value with the
            // text, for example "0: Off".
            if (valueNode.hasAttribute(VALUE_TAG))
               value = getIntAttribute(valueNode, VALUE_TAG);
            String description = getText(valueNode);
            String s1 = value + ": " + description;
            String s = Integer.toString(value);
            String[] vet = { s, s1};
            v.add(vet);
         }

         // Stays null when there are no enum elements. Otherwise row 0 holds the values and row 1
         // the labels, and column k matches the k-th enum.
         String[][] possibleValues = null;
         if (v.size() > 0)  {
            possibleValues = new String[2][v.size()];
            int k = 0;
            Enumeration e = v.elements();
            while(e.hasMoreElements()) {
               String[] str = (String[]) e.nextElement();
               possibleValues[0][k] = str[0];
               possibleValues[1][k] = str[1];
               k++;
            }
         }

         // groups
         NodeList groupList = parameterNode.getElementsByTagName(GROUP_TAG);
         // The vector is reused here for the group numbers given as integer text in this
         // parameter's group elements.
         v = new Vector();

         for(int k = 0; k< groupList.getLength(); k++) {
            Element grp = (Element) groupList.item(k);
            int idx = getIntText(grp);
            v.add(new Integer(idx));
         }

         // Stays null when the parameter names no group.
         int[] groupIds = null;
         if (v.size() > 0) {
            groupIds = new int[v.size()];
            int k = 0;
            Enumeration e = v.elements();
            while(e.hasMoreElements()) {
               groupIds[k] = ((Integer) e.nextElement()).intValue();
               k++;
            }
            v.removeAllElements();
         }
         list.addParameter(new Parameter(number,
                 functionDescription,
                 factorySetting,
                 unit,
                 conversion,
                 minimum,
                 maximum,
                 decimalPlaces,
                 read_write,
                 visibility,
                 offlineVisibility,
                 possibleValues,
                 groupIds));
      }

      // A mismatch with maxParameters is only logged; the list is returned as read.
      int maxparam = getIntChild(root, MAX_PARAMETERS_TAG);
      if (maxparam != list.size())
         DebugLog.infoWithTime("Parameter count does not match: " + maxparam
                 + " parameters needed, " + list.size() + " parameters found.");

      // Walks the same document a second time; if it throws, setGroupList is skipped and the
      // parameters are still returned.
      try {
         ParameterGroupList grplist = readGroups();
         list.setGroupList(grplist);
      }
      catch (Exception ex) {
         if (DebugLog.isEnabled())
            ex.printStackTrace();
         // errors while reading groups are ignored
      }

      return list;
   }

   /* call this for return all failures */
   public FailureList readFailures() {
      // Mirrors readParameters for the first failures element. Each failure takes its number
      // attribute, the text of its last message element, a critical flag and a prefix.
      Element root = document.getDocumentElement();
      Element p= (Element) root.getElementsByTagName(FAILURES_TAG).item(0);

      NodeList failureList = p.getElementsByTagName(FAILURE_TAG);

      FailureList list = new FailureList();

      for(int i = 0; i< failureList.getLength(); i++) {
         Element failureNode = (Element) failureList.item(i);

         // failure information
         int number = getIntAttribute(failureNode, NUMBER_TAG);

         String message = "";
         String length = "";
         NodeList msgList = failureNode.getElementsByTagName(MESSAGE_TAG);
         for(int k = 0; k< msgList.getLength(); k++) {
            Element msg = (Element) msgList.item(k);
            message = getText(msg);
         }

         boolean critical = getBooleanChild(failureNode, CRITICAL_TAG);
         String prefix = getChildText(failureNode, PREFIX_TAG);

         list.addFailure(new Failure(number, message, critical, prefix));
      }
      // A mismatch with maxFailures is only logged.
      int maxFailures = getIntChild(root, MAX_FAILURES_TAG);
      if (maxFailures != list.size())
         DebugLog.infoWithTime("Failure count does not match: " + maxFailures
                 + " failures needed, " + list.size() + " failures found.");

      return list;
   }

   /**
    * Builds the group hierarchy from the first groups element. It makes placeholder groups for
    * parents named before they are defined, and records a child on its parent only when the parent
    * is already in the list.
    */
   public ParameterGroupList readGroups() {
      Element root = document.getDocumentElement();
      Element p= (Element) root.getElementsByTagName(GROUPS_TAG).item(0);

      NodeList groupList = p.getElementsByTagName(GROUP_TAG);

      ParameterGroupList list = new ParameterGroupList();

      for(int i = 0; i< groupList.getLength(); i++) {
         Element groupNode = (Element) groupList.item(i);

         // group information
         int number = getIntAttribute(groupNode, NUMBER_TAG);
         String type = getChildText(groupNode, TYPE_TAG);
         int level = getIntChild(groupNode, LEVEL_TAG);
         String parent = getChildText(groupNode, PARENT_TAG);

         String groupName = "";
         String length = "";
         NodeList flist = groupNode.getElementsByTagName(NAME_TAG);
         for(int k = 0; k< flist.getLength(); k++) {
            Element name = (Element) flist.item(k);
            groupName = getText(name);
         }

         ParameterGroup group = null;
         ParameterGroup parentGroup = null;

         // search for the group in the list
         if (list.size() > 0) group = list.findGroupByNumber(number);

         // Reusing an earlier placeholder object keeps the children and parents already recorded
         // on it.
         if (group == null) {
            // group was not found
            group = new ParameterGroup(number, (groupName != null ? groupName : ""));
         }
         else if (groupName != null)
            // a placeholder made for an earlier child takes the group's own name
            group.name = groupName;

         if (parent != null) {
            try {
               // Parent text that is not an integer is logged in debug mode and skipped, so the
               // group is added with no parent.
               int parentNum = Integer.parseInt(parent);
               group.addParent(parentNum);
               parentGroup = null;

               // search for the group in the list
               parentGroup = list.findGroupByNumber(parentNum);

               // The new placeholder does not record this child. A later child with the same
               // parent finds the placeholder and is recorded on it.
               if (parentGroup == null) {
                  // group was not found
                  parentGroup = new ParameterGroup(parentNum, "unexpecified");
               }
               else
                  parentGroup.addChild(number);

               // The parent goes into the list before the child. Example: group 5 with parent 2,
               // when 2 is absent, adds placeholder 2, then group 5.
               list.addGroup(parentGroup);
            }
            catch(NumberFormatException e) {
               if (DebugLog.isEnabled())
                  e.printStackTrace();
            }
         }

         list.addGroup(group);
      }

      // The count is taken after placeholders were added, and a mismatch is only logged.
      int maxGroups = getIntChild(root, MAX_GROUPS_TAG);
      if (maxGroups != list.size())
         DebugLog.infoWithTime("Group count does not match: " + maxGroups
                 + " groups needed, " + list.size() + " groups found.");

      return list;
   }
}
