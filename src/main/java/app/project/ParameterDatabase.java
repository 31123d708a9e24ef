package app.project;

import app2.DebugLog;
import business.Drive;
import business.struct.FailureList;
import business.struct.ParameterGroupList;
import business.struct.ParameterList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import lombok.SneakyThrows;

import main.Application;

import resources.ResourceManager;

/**
 *
 * This is the main class for normal user to perform some actions:
 * <p>
 *
 * inform Drive Type (with Firmware String, Optional String and Language), this will open
 * an eds file appropriated for you drive at Jar and it allow read parameters contained at Jar <br><br>
 *
 * With this class you can: <br>
 *   1. Read all Parameters.
 *   2. Read all Failures.
 *   3. Read all Groups.
 *
 */
public class ParameterDatabase {
   /**
    * Fixed at class load from user.dir. File.toURI ends the path with "/" only when that directory
    * exists.
    */
   protected static final String DATABASE_DIR = new File(System.getProperty("user.dir")).toURI().getPath() + "database/";
   protected static final String DEFAULT_LANGUAGE = "en_US";

   /** Database extension */
   public static final String DB_EXTENSION = "db";
   /** Database extension for gzipped databases */
   public static final String DBGZ_EXTENSION = "dbgz";



   /** Database file name */
   protected String fileName;

   /** EDS file name */
   protected String edsFileName;


   /** The EDS parser */
   protected EdsParser edsParser;

   /** The info parser for database */
   protected DriveDescription infoParser;

   /** The drive model/class */
   private String driveId;

   /** The drive firmware version */
   private int version;





   /**
    * Default constructor
    */
   public ParameterDatabase() {
   }


   /**
    * Constructor that loads database and EDS files.
    * @param file The database file name
    * @throws java.io.FileNotFoundException When it is not possible to load the EDS file inside the database file, or the database file does not have the Info.info
    *
    */
   public ParameterDatabase(String file) throws FileNotFoundException {
      // This constructor loads only the info file and leaves edsParser null. readHeader,
      // getParameters, getFailures and getGroups need a constructor that also loads an EDS.
      fileName = file;

      if (!new File(DATABASE_DIR+fileName).exists()) {
         DebugLog.error(ResourceManager.getMessage("idDataBaseNotFound") + ": " + DATABASE_DIR+file);
         throw new FileNotFoundException(ResourceManager.getMessage("idDataBaseNotFound")+ ": " + file);
      }

      if (!loadInfo(DATABASE_DIR+fileName)) {
         DebugLog.error(ResourceManager.getMessage("idDataBaseInfoFileError") + ": " + DATABASE_DIR+fileName);
         throw new FileNotFoundException(ResourceManager.getMessage("idDataBaseInfoFileError")+ ": " + fileName);
      }

   }

   /**
    * Constructor that receives a {@code Drive} instance and loads the database
    * for it using the current language.
    * @param drive The {@code Drive} instance
    */
   public ParameterDatabase(Drive drive){
      this(drive, null);
   }

   /**
    * Constructor that receives a {@code Drive} instance and load the database considering
    * the specified language.
    * @param drive The {@code Drive} instance
    * @param language The language that will be considered, e.g. "pt_BR".
    */
   public ParameterDatabase(Drive drive, String language){
      this(drive.getModel(), drive.getFirmware(), drive.getFeatureText(), drive.getExtraInfo(), language);
   }

   /**
    * Constructor that loads database and EDS files.
    * @param driveId The drive model/class
    * @param version The firmware version
    * @param featureText The feature text
    * @param extraText The extra text
    * @param language The language
    */
   @SneakyThrows
   public ParameterDatabase(String driveId, int version, String featureText, String extraText, String language) {

      // removing spaces from model
      driveId = driveId.replaceAll(" ", "");

      // setting drive ID and version
      this.driveId = driveId;
      this.version = version;

      // Order matters: findFile sets fileName, which loadInfo and loadEds both read. Unlike open,
      // this path has no default-language fallback. SneakyThrows lets FileNotFoundException escape
      // although it is not declared.
      try {

         // if language is null, search for database according to current language,
         // else according to the language passed as a parameter
         findFile(driveId, version, language != null ? language : Application.getLanguage());

         // load info file
         if (!loadInfo(DATABASE_DIR+fileName)) {
            DebugLog.error(ResourceManager.getMessage("idDataBaseInfoFileError") + ": " + DATABASE_DIR+fileName);
            throw new FileNotFoundException(ResourceManager.getMessage("idDataBaseInfoFileError")+ ": " + fileName);
         }

         // load EDS file
         if (!loadEds(featureText, extraText)) {
            DebugLog.error(ResourceManager.getMessage("idConfigurationFileNotFound")+ ": " + edsFileName);
            throw new FileNotFoundException(ResourceManager.getMessage("idConfigurationFileNotFound")+ ": " + edsFileName);
         }
      }
      catch (FileNotFoundException e) {
         throw e;
      }
   }



   /**
    * This method loads database, based on the {@code driveId} and {@code version}, using the
    * application's current language and falling back to the default language.
    * However you can specify language explicitly using alternate open method
    * @param driveId The drive ID
    * @param version The version
    * @throws java.io.FileNotFoundException if database could not be found
    */
   public void open(String driveId, int version) throws FileNotFoundException{
      // Falls back to DEFAULT_LANGUAGE only when the first lookup fails with FileNotFoundException
      // and the current language differs. If the fallback also fails, its exception propagates.
      try {
         // try to open database with current language
         findFile(driveId, version, Application.getLanguage());
      }
      catch(Exception e) {
         // findFile throws FileNotFoundException without declaring it
         if (!(e instanceof FileNotFoundException)) throw e;

         // check if the current language is already the default language
         if (Application.getLanguage().equalsIgnoreCase(DEFAULT_LANGUAGE)) throw e;

         // try to search for database with default language instead
         findFile(driveId, version, DEFAULT_LANGUAGE);
         DebugLog.debugWithTime(ResourceManager.getMessage("idUsingDefautlLanguageDataBase"));
      }
   }




   /**
    * Find the database file and store its name.
    * All '-' and spaces are removed from the drive ID and '_' in the language
    * is replaced by '-'. If no file exists for the exact version, the last
    * digits of the version are replaced by 'X', one more at each try.
    * @param driveId The drive ID, e.g. "CFW9999"
    * @param version The drive version, i.e. "125" for V1.25.
    * @param language The language, e.g. "en_US".
    * @throws java.io.FileNotFoundException if no database file was found
    * */
   @SneakyThrows
   public void findFile(String driveId, int version, String language) {

      // replacing all '-' by ''
      driveId = driveId.replaceAll("-", "");

      // removing spaces
      driveId = driveId.replaceAll(" ", "");

      // Pads to at least three digits: 5 gives "005", 42 gives "042", 125 stays "125".
      String verStr = Integer.toString(version);
      if (version < 10)
         verStr = "00" + verStr;
      else if (version < 100)
         verStr = "0" + verStr;

      // For example, "en_US" becomes "en-US", matching the file names.
      String lang = language.replaceAll("_", "-");

      fileName = driveId + "_V" + verStr + "_" + lang + "." + DB_EXTENSION;
      if (new File(DATABASE_DIR + fileName).exists())
         return;

      String name = fileName;
      int cnt = 1;

      // Each try masks the last cnt digits of the previous result. It stops after four tries or
      // before the whole string would be masked. Version 125 tries V12X, then V1XX. Version 12345
      // tries 1234X, 123XX, 12XXX, 1XXXX.
      while (cnt < 5 && cnt < verStr.length()) {
         verStr = verStr.substring(0, verStr.length() - cnt)
                 + "XXXXX".substring(0, cnt);
         name = driveId + "_V" + verStr + "_" + lang + "." + DB_EXTENSION;
         if (new File(DATABASE_DIR + name).exists()) {
            fileName = name;
            return;
         }

         cnt++;
      }

      // The log names the last pattern tried, while the exception names the exact-version file.
      DebugLog.error(ResourceManager.getMessage("idDataBaseNotFound") + ": " + DATABASE_DIR+name);
      throw new FileNotFoundException(ResourceManager.getMessage("idDataBaseNotFound")+ ": " + fileName);
   }

   /**
    * Load the info file from the specified database file.
    * @param fileName The path of the database file.
    * @return true if the info file has been successfully loaded, false otherwise.
    */
   public boolean loadInfo(String fileName){

      URI info = null;
      try {
         // Points into the database archive as jar:file:<path>!/META-INF/Info.info. The
         // multi-argument URI constructor quotes characters that are illegal in a URI, such as
         // spaces.
         info =  new URI("jar", "file:" + fileName + "!/META-INF/Info.info",
                 null);
      }
      catch (URISyntaxException e) {
         if (DebugLog.isEnabled()) e.printStackTrace();
         return false;
      }
      infoParser = new DriveDescription();
      return infoParser.loadDescription(info);
   }




   /**
    * Load the eds file contained in the jar file.<br>
    * The feature text and the extra text is given by the Drive object.
    * The Drive object contains also the model and the firmware version:
    * <pre>
    * e.g.: model = CFW-11
    *       firmware version = 1.29
    *       feature text = 1DB325A1S54DHWMSZ
    *       extra text = CC01
    * The EDS file name becomes:
    * SD_CFW11_V129_1DB325A1S54DHWMSZ_CC01_en-US.eds
    * </pre>
    *
    * @param feature the feature text.
    * @param extra the extra text (e.g. "CC00");
    * @return true if the EDS file has been successfully loaded, false otherwise.
    */
   public boolean loadEds(String feature, String extra) {
      // Spaces are removed and '/' becomes '-' before the text goes into the entry name. A null
      // value is concatenated as "null".
      if (feature != null)
         feature = feature.replaceAll(" ", "").replaceAll("/", "-");
      if (extra != null)
         extra = extra.replaceAll(" ", "").replaceAll("/", "-");

      // Generate the file name
      String[] arr = fileName.split("_");

      String driveId = arr[0];
      String version = arr[1];
      String str = arr[2].substring(0, arr[2].indexOf("."));

      // Build EDS file name
      edsFileName = "SD_" + driveId + "_" + version + "_" + feature  + "_" +
              extra +"_" + str + "." + EdsParser.EDS_EXTENSION;

      // Get EDS from file inside the database
      URI edsUri = null;

      try {
         // Here fileName is relative, so DATABASE_DIR is prefixed, unlike the full path loadInfo
         // receives.
         edsUri =  new URI("jar", "file:" + DATABASE_DIR+fileName + "!/EDS/" + edsFileName,
                 null);
      }
      catch (URISyntaxException e) {
         if (DebugLog.isEnabled()) e.printStackTrace();
         return false;
      }

      edsParser = new EdsParser();
      return edsParser.load(edsUri);
   }


   /**
    * Read the header of the EDS file
    * @return true if the header was successfully loaded, false otherwise.
    */
   public boolean readHeader() {
      return edsParser.readHeader();
   }


   /**
    * Returns a human readable voltage string for a given voltage code
    * @param code Voltage code
    * @return human readable voltage string
    */
   public String getNameByCode(int code){
      return infoParser.getVoltageName(code);
   }


   /**
    * Returns the voltage code for a given voltage string
    * @param s string
    * @return voltage code
    */
   public int getCodeByName(String s){
      return infoParser.getVoltageCode(s);
   }


   /**
    *  Returns a human readable current string for a given code
    *  @param code current code
    *  @return human readable current string
    */
   public String  getValueByCode(int code){
      return infoParser.getCurrentName(code);
   }


   /**
    * Returns the current code for a provided current name
    * @param s current name
    * @return current code
    */
   public int getValueByName(String s){
      return infoParser.getCurrentCode(s);
   }


   /**
    * Returns a {@link ParameterList} object with parameters and groups.
    * @return a {@link ParameterList} instance
    */
   public ParameterList getParameters(){
      return edsParser.readParameters();
   }


   /**
    * In order to get failures, call this method
    * @return a {@link FailureList} instance
    */
   public FailureList getFailures() {
      return edsParser.readFailures();
   }


   /**
    * In order to get parameters grouped, call this method
    * @return a ParameterGroupList object
    */
   public ParameterGroupList getGroups(){
      return edsParser.readGroups();
   }



   /**
    * Get the database directory.
    * @return A String containing the path of the database directory
    */
   public static String getDatabaseDir() {
      return DATABASE_DIR;
   }


   /**
    * Callers iterate the result directly, so the database directory must exist: File.listFiles
    * returns null when it doesn't or can't be read.
    */
   public static File[] findDatabaseFiles(String deviceId, String version, String lang) {
      return new File(getDatabaseDir()).listFiles(new DbFileFilter(deviceId, version, lang));
   }

   /**
    * Returns each driveType once, in the order first found.
    */
   public static ArrayList listProductNames(String lang) {
      ArrayList products = new ArrayList();
      File[] files = findDatabaseFiles(null, null, lang);
      for (File file : files) {

         URI info = null;
         try {
            info =  new URI("jar", "file:" + getDatabaseDir() + file.getName() + "!/META-INF/Info.info",
                    null);
         }
         catch (URISyntaxException e) {
         }

         DriveDescription desc = new DriveDescription();
         desc.loadDescription(info);

         String product = desc.driveType;
         if (!products.contains(product))
            products.add(product);
      }
      return products;
   }

   public static ArrayList listVersions(String driveId, String language) {
      ArrayList versions = new ArrayList();
      if (driveId == null)
         return versions;
      File[] files = findDatabaseFiles(driveId, null, language);
      for (File file : files) {

         URI info = null;
         try {
            info =  new URI("jar", "file:" + getDatabaseDir() + file.getName() + "!/META-INF/Info.info",
                    null);
         }
         catch (URISyntaxException e) {
         }

         DriveDescription desc = new DriveDescription();
         desc.loadDescription(info);

         String sversion = desc.firmware;
         // Splits before the last two characters: "129" becomes "V1.29". A firmware string shorter
         // than two characters throws here.
         String version = "V" + sversion.substring(0, sversion.length()-2) + "."
                 + sversion.substring(sversion.length()-2);

         if (!versions.contains(version))
            versions.add(version);
      }
      return versions;
   }

   public static ArrayList listEdsEntries(String driveId, String version, String language) {
      ArrayList edsEntries = new ArrayList();
      if (driveId == null || version == null)
         return edsEntries;
      File[] files = findDatabaseFiles(driveId, version, language);
      for (File file : files) {
         edsEntries.addAll(listEdsNames(file));
      }
      return edsEntries;
   }

   public static ArrayList listEdsNames(File file) {
      ArrayList arrayList = new ArrayList();

      String fileName = file.getName();

      // The archive is closed after reading. An unreadable archive contributes no names.
      try (JarFile jar = new JarFile(file)) {
         Enumeration enumeration = jar.entries();
         while(enumeration.hasMoreElements()) {
            JarEntry entry = (JarEntry) enumeration.nextElement();
            String s = readEdsName(entry, fileName);
            if (s != null && !"".equalsIgnoreCase(s)) {
               if (!arrayList.contains(s))
                  arrayList.add(s);
            }
         }
      }
      catch(IOException ex) {
      }

      return arrayList;
   }



   public static String readEdsName(JarEntry entry, String fileName) {
      if (entry.isDirectory())
         return null;

      // Only entries whose path starts with "EDS" are parsed, and each is loaded fully just to
      // read its header.
      if (!entry.getName().startsWith("EDS"))
         return null;

      URI edsUri = null;

      try {
         edsUri =  new URI("jar", "file:"
                 + getDatabaseDir() + fileName + "!/" + entry.getName(), null);
      }
      catch (URISyntaxException e) {
      }

      EdsParser parser = new EdsParser();
      parser.load(edsUri);

      parser.readHeader();
      // the name is what follows the second space of the product name
      int k = parser.productName.indexOf(" ");
      int k1 = parser.productName.indexOf(" ", k + 1);
      String name = null;
      if (k1 > 0) {
         name = parser.productName.substring(k1).trim();
      }
      return name;
   }
}
