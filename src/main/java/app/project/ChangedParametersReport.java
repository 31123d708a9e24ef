package app.project;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class representing the report of changed parameters.
 * */
public class ChangedParametersReport extends XmlHelper {
    private final static String SUMMARY_TAG = "changed_parameters_summary";
    private final static String PARAMETERS_TAG = "parameters";
    private final  static String PARAMETER_TAG = "parameter";
    private final static String NUMBER_TAG = "number";
    private final String path;

    /** Changed parameters summary prefix */
    public final static String SUMMARY_PREFIX = "cps";
    /**
     * Raw list. save casts each element to String, so any other element type throws
     * ClassCastException there.
     */
    private ArrayList numbers;

    /**
     * Create an instance with the specified path.
     * @param path The path of the changed parameters report file
     * */
    public ChangedParametersReport(String path){
        this.path = path;
        numbers = new ArrayList();
    }

    /**
     * Set the list of numbers to include in a report.
     * @param list The list of numbers.
     * */
    public void setNumbers(ArrayList list) {
       // Keeps the caller's list itself, so later changes to it appear in the next save.
       this.numbers = list;
    }

    /**
     * Save the changed parameter report to a file with the specified path.
     * */
    public void save(){
        // Writes a summary root holding one parameters element, with one parameter child per entry
        // in list order. Each child carries the entry as its number attribute. An empty list gives
        // an empty parameters element.
        Document doc = newDocument2();

        Element summary = doc.createElement(SUMMARY_TAG);
        doc.appendChild(summary);
        Element parameters = appendElement(doc, PARAMETERS_TAG, summary);

        numbers.forEach(n ->{
            Element parameter= appendElement(doc,PARAMETER_TAG, parameters);
            setAttribute(doc, parameter, NUMBER_TAG,(String) n);
        });
        saveDocument(doc, path);
    }

    /**
     * Load the numbers from the specified report file, as list of strings.
     * @return The list of strings
     * */
    public ArrayList loadNumbers(){
        ArrayList<String> list = new ArrayList<>();
        Document doc = loadDocument(path);
        Element summary = doc.getDocumentElement();
        Element parametersParent = (Element) summary.getElementsByTagName(PARAMETERS_TAG).item(0);
        // Searches the whole summary, not only parametersParent, so parameter elements anywhere
        // under the root are read.
        NodeList parameters = summary.getElementsByTagName(PARAMETER_TAG);
        for(int i = 0; i < parameters.getLength(); i++){
            Element parameter = (Element) parameters.item(i);
            String number = getAttribute(parameter, NUMBER_TAG);
            list.add(number);
        }
        return list;
    }
}
