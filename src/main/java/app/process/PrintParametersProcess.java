package app.process;

import app.model.Project;
import app.preview.Centimeters;
import app.preview.Document2;
import app.preview.Length;
import app.preview.LineElement;
import app.preview.Page;
import app.preview.Position;
import app.preview.RectangleElement;
import app.preview.TextElement;
import app.preview.TextFormatter;

import business.Drive;
import business.Parameter;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Observer;

import gui.filechooser.ProjectManager;
import main.Application;

import resources.ResourceManager;

/**
 * Clase que modela un proceso para imprimir los parámetros de un accionamiento.
 */
public class PrintParametersProcess extends BaseProcess {

    /**
     * Define el nombre del proceso
     */
    protected String processName5 = "PrintParametersProcess";

    /**
     * Proyecto desde donde se crea el reporte
     */
    private Project projectFile;

    /**
     * Accionamiento para el cual se crea el reporte
     */
    private Drive drive;

    /**
     * Nombre del bloque de programa
     */
    private String contentFile;

    // VARIABLES PARA LA GENERACIÓN DEL REPORTE Y SU VISTA PREVIA

    /**
     * Instancia de la clase Document2
     */
    private Document2 document;

    /**
     * Una página del documento
     */
    private Page page;

    /**
     * Número de página que se está imprimiendo
     */
    private int pageNumber = 0;

    /**
     * Indica si la página actual aún no contiene filas de parámetros
     */
    private boolean pageOpen = true;

    /**
     * Posición del cursor de escritura
     */
    private Position cursor = new Position(new Centimeters(0), new Centimeters(0));

    /**
     * Número de columna actual
     */
    private int rowIndex = 0;

    /**
     * Desplazamiento horizontal de la columna de valores
     */
    private double columnWidth = 5.5;

    /**
     * Espacio entre filas de texto
     */
    private double rowSpacing = 0.2;

    /**
     * Inicializa una instancia de la clase PrintParametersProcess
     *
     * @param observer Observador latente del proceso
     */
    public PrintParametersProcess(Observer observer) {
        super(observer);
    }

    /**
     * Inicializa una instancia de la clase PrintParametersProcess
     *
     * @param observer    Observador latente del proceso
     * @param projectFile Proyecto desde donde se crea el reporte
     * @param drive       Accionamiento para el cual se crea el reporte
     * @param contentFile Nombre del bloque de programa
     */
    public PrintParametersProcess(Observer observer, Project projectFile, Drive drive, String contentFile) {
        super(observer);
        this.drive = drive;
        this.projectFile = projectFile;
        this.contentFile = contentFile;
    }

    @Override
    public void run() {
        printParameters(this.projectFile, this.drive, this.contentFile);
    }

    /**
     * Metodo que imprime los parametros del accionamiento
     *
     * @param projectFile proyecto desde donde se crea el reporte
     * @param drive       accionamiento cuyos parámetros se imprimen
     * @param contentFile nombre del bloque de programa
     */
    public void printParameters(Project projectFile, Drive drive, String contentFile) {

        String projectName = projectFile.getName2();
        ProjectManager.getProjectFolder(projectFile);
        String projectLocation = projectFile.getLocation();

        // Model, firmware version, voltage and current, as in the drive identifier; none of these
        // getters returns null.
        String driveType = drive.getModel() + " " + drive.getVersionText() + " " + drive.getFeatureText() + " " + drive.getExtraInfo();

        // The first page is created here and gets the full title block; later pages get only the
        // compact header from writeHeader.
        beginDocument(ResourceManager.getMessage("idParameterSettings"));
        writeTitleBlock(projectName, projectLocation, contentFile, driveType);

        // Uses the default locale's short date and medium time. It is taken once, so every page
        // footer shows the same moment.
        String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
        String revision = Application.getProductName() + " " + Application.getVersion();

        writeDateLine(date, revision);

        ParameterList parameters = drive.getParameters().getAllParameters();

        for (int i = 0; i < parameters.size(); i++) {

            Parameter parameter = parameters.getParameterAt(i);

            //Parametro; Descripcion
            DecimalFormat format = new DecimalFormat("P0000");
            // DecimalFormat treats "P" as a literal prefix and pads to at least four digits
            // without cutting longer numbers: 12 prints as "P0012", 12345 as "P12345".
            String paramID = format.format(parameter.number); // 4-digit code
            paramID += (parameter.name == null ? "" : " " + parameter.name);

            //Valor Usuario; Unidad
            String userValue = UserSettingConverter.formatCurrentValue(parameter);

            // Values of data type 4 never get the unit appended; a null unit is left out for every
            // type.
            if (parameter.scale != 4 && parameter.label != null) {
                userValue += " " + parameter.label;
            }

            // A parameter counts as changed only when its value differs from its default and it is
            // modifiable; a non-modifiable parameter is never marked, whatever its value.
            boolean isParametersChanged = false;

            //Parametro cambiado: comparar idValue y defecto
            if (parameter.defaultValue != parameter.value) {
                //Se cambio
                if (parameter.modifiable) {
                    isParametersChanged = true;
                }

            }

            // Modo 3: solo se imprimen los parámetros cambiados
            if (isParametersChanged || Application.getSettings().getOptionsPrint() != 3) {
                // Project, program block, drive type, date and revision are passed down so that an
                // overflow to a new page can repeat the header and footer.
                writeParameterRow(paramID, userValue, projectName, contentFile, driveType, date, revision, isParametersChanged);
            }

        }


        // With pageOpen cleared, finishDocument keeps the current page, so a report with no rows
        // still shows its first page with title block and footer.
        pageOpen = false;
        finishDocument();

        // The final message carries 0 and true when the process was not stopped, and false
        // otherwise.
        if (!stopped) {
            setChanged();
            notifyObservers(new Object[]{Integer.valueOf(0), Boolean.valueOf(true)});

        } else {
            setChanged();
            notifyObservers(new Object[]{Integer.valueOf(0), Boolean.valueOf(false)});
        }

    }

    /**
     * Crea el documento, estableciendo inicialmente el nombre
     * y luego se comienza la creación de páginas. Las páginas deben ser agregadas
     * al documento a medida que se llenan.
     *
     * @param name el nombre del documento
     */
    private void beginDocument(String name) {
        document = new Document2();
        document.setName(name);
        beginPage();
    }

    /**
     * Starts a new page, adds it to the document at once and resets the layout to the left column
     * at the top. pageNumber goes up first, so a footer written afterwards shows the new number.
     * The cursor starts rowSpacing below the top, 0.2 cm with the defaults.
     */
    private void beginPage() {
        page = new Page();
        document.addPage(page);
        pageNumber++;
        pageOpen = true;
        rowIndex = 0;
        cursor = new Position(new Centimeters(rowOffset()), new Centimeters(rowSpacing));
    }

    /**
     * Page used when rows overflow: a new page, a compact header without the title and its line,
     * then the footer. beginPage must come first, since it replaces page and both writers draw on
     * the current one.
     */
    private void writeHeader(String projectName, String contentFile, String driveType, String date, String revision) {
        beginPage();
        writeColumnHeaders(projectName, contentFile, driveType);
        writeDateLine(date, revision);
    }

    /**
     * rowIndex is the column index. Column 0 starts at 0 cm and any other at 9.5 cm, so with the
     * default columnWidth the values sit at 5.5 cm and 15 cm. The 9.5 matches the offset of the
     * right-hand headings.
     */
    private double rowOffset() {
        return rowIndex == 0 ? 0 : 9.5;
    }

    /**
     * Moves to the right-hand column, back at the top of the same page. It is called only while
     * rowIndex is 0, so a page never gets more than two columns.
     */
    private void advanceRow() {
        rowIndex++;
        cursor = new Position(new Centimeters(rowOffset()), new Centimeters(rowSpacing));
    }

    /**
     * Drops the current page if it still holds no rows, then shows the preview.
     */
    private void finishDocument() {
        if (pageOpen) {
            document.removePage(page);
        }
        document.showPreview();
    }

    /**
     * Imprime el cuadro de información, en la cabecera, que contiene:<br>
     * <ul>
     * <li>Nombre del proyecto</li>
     * <li>Nombre del bloque de programa</li>
     * <li>Tipo de accionamiento para el cual fue creado el proyecto</li>
     * </ul>
     *
     * @param projectName     nombre del proyecto
     * @param projectLocation lugar donde se encuentra alojado el proyecto
     * @param contentFile     nombre del bloque de programa
     * @param driveType       tipo de accionamiento para el cual fue creado el proyecto
     */
    private void writeTitleBlock(String projectName, String projectLocation, String contentFile, String driveType) {

        page.setHeader(new RectangleElement());
        ((RectangleElement) page.getHeader()).setFixLeft(true);
        ((RectangleElement) page.getHeader()).setLineColor(Color.white);

        AttributedString title = new AttributedString(ResourceManager.getMessage("idParameterSettings"));
        title.addAttribute(TextAttribute.FONT, new Font("sans", Font.PLAIN, 20));
        title.addAttribute(TextAttribute.FOREGROUND, Color.black);

        TextElement headerText = new TextElement();
        headerText.setText(new TextFormatter().copyAttributedText(title));
        headerText.setHorizontalMode(3);
        headerText.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(headerText);

        // Línea para el título
        LineElement headerLine = new LineElement();
        ((RectangleElement) page.getHeader()).addChild(headerLine);
        headerLine.setPosition(new Position(new Centimeters(0), new Centimeters(1)));
        headerLine.setHeight(new Centimeters(0));
        headerLine.setFixLeft(true);


        String projectNameText = projectName;
        if (projectNameText == null) {
            projectNameText = "";
        }


        AttributedString projectNameTag = labeledText(ResourceManager.getMessage("idProjectName") + ": ", projectNameText);

        // Nombre del proyecto
        TextElement projectNameTex = new TextElement();
        projectNameTex.setText(new TextFormatter().copyAttributedText(projectNameTag));
        projectNameTex.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(projectNameTex);
        // Each element is placed by cloning the previous element's position and adding an offset,
        // so the source element keeps its own position.
        projectNameTex.setPosition((Position) headerText.getPosition().clone());
        projectNameTex.getPosition().add(new Position(new Centimeters(0), new Centimeters(1)));

        // Bloque de programa de donde se guardan los parámetros
        String programContentText = contentFile;
        if (programContentText == null) {
            programContentText = "";
        }

        AttributedString programContentTag = labeledText(ResourceManager.getMessage("idParametersContentFile") + ": ", programContentText);

        TextElement programContentText2 = new TextElement();
        programContentText2.setText(new TextFormatter().copyAttributedText(programContentTag));
        programContentText2.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(programContentText2);
        programContentText2.setPosition((Position) projectNameTex.getPosition().clone());
        programContentText2.getPosition().add(new Position(new Centimeters(0), new Centimeters(.5)));


        String driveTypeText = driveType;
        if (driveTypeText == null) {
            driveTypeText = "";
        }

        AttributedString driveTypeTag = labeledText(ResourceManager.getMessage("idDriveType") + ": ", driveTypeText);

        TextElement driveTypeText2 = new TextElement();
        driveTypeText2.setText(new TextFormatter().copyAttributedText(driveTypeTag));
        driveTypeText2.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(driveTypeText2);
        driveTypeText2.setPosition((Position) programContentText2.getPosition().clone());
        // The drive type goes below the program block by that element's measured height, not by a
        // fixed 0.5 cm.
        driveTypeText2.getPosition().add(new Position(new Centimeters(0), programContentText2.getSize().getHeight()));


        TextElement col1 = new TextElement();
        AttributedString col1Text = new AttributedString(ResourceManager.getMessage("idParameter"));
        col1Text.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 12));
        col1Text.addAttribute(TextAttribute.FOREGROUND, Color.black);
        col1.setText(new TextFormatter().copyAttributedText(col1Text));
        col1.setFixLeft(true);

        ((RectangleElement) page.getHeader()).addChild(col1);
        col1.setPosition((Position) driveTypeText2.getPosition().clone());
        col1.getPosition().add(new Position(new Centimeters(0), new Centimeters(1)));

        TextElement col2 = new TextElement();
        AttributedString col2Text = new AttributedString(ResourceManager.getMessage("idUserSetting"));
        col2Text.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 12));
        col2Text.addAttribute(TextAttribute.FOREGROUND, Color.black);
        col2.setText(new TextFormatter().copyAttributedText(col2Text));
        col2.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(col2);
        col2.setPosition((Position) col1.getPosition().clone());
        col2.getPosition().add(new Position(new Centimeters(columnWidth), new Centimeters(0)));

        TextElement col3 = new TextElement();
        col3.setText(new TextFormatter().copyAttributedText(col1Text));
        col3.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(col3);
        col3.setPosition((Position) col1.getPosition().clone());
        // The right-hand headings repeat the left ones 9.5 cm further right, the same offset
        // rowOffset gives the second column.
        col3.getPosition().add(new Position(new Centimeters(9.5), new Centimeters(0)));

        TextElement col4 = new TextElement();
        col4.setText(new TextFormatter().copyAttributedText(col2Text));
        col4.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(col4);
        col4.setPosition((Position) col2.getPosition().clone());
        col4.getPosition().add(new Position(new Centimeters(9.5), new Centimeters(0)));

        // Línea para el encabezado de las columnas
        LineElement headerLine2 = new LineElement();
        ((RectangleElement) page.getHeader()).addChild(headerLine2);
        headerLine2.setPosition((Position) col1.getPosition().clone());
        headerLine2.getPosition().add(new Position(new Centimeters(0), new Centimeters(0.5)));
        headerLine2.setHeight(new Centimeters(0));
        headerLine2.setFixLeft(true);

        ((RectangleElement) page.getHeader()).setHeight(((Position) headerLine2.getPosition().clone()).getVertical().plus((Length) headerLine2.getSize().getHeight().clone()));
    }

    /**
     * Imprime la cadena inicial del pie de página, donde se establecen:<br>
     * <ul>
     * <li>Fecha (y hora) de la impresión del reporte</li>
     * <li>Número de revisión de la aplicación</li>
     * </ul>
     * y el número de página
     *
     * @param date     la fecha de la impresión del reporte
     * @param revision el número de revisión de la aplicación
     */
    private void writeDateLine(String date, String revision) {
        // Footer written on every page: date on the left, revision on the right and the page
        // number read from pageNumber at the time of the call. Its height is 2.5 times the height
        // of the page number text.
        page.setFooter(new RectangleElement());
        ((RectangleElement) page.getFooter()).setFixLeft(true);
        ((RectangleElement) page.getFooter()).setLineColor(Color.white);

        LineElement headerLine = new LineElement();
        ((RectangleElement) page.getFooter()).addChild(headerLine);
        headerLine.setHeight(new Centimeters(0));
        headerLine.setFixLeft(true);

        // Fecha de impresión del reporte y revisión de la aplicación
        String dateText = date;
        if (dateText == null) {
            dateText = "";
        }

        AttributedString leftText = new AttributedString(ResourceManager.getMessage("idDate") + ": " + dateText);
        // Same split as labeledText, with both parts at 10 point: the label, minus its trailing
        // space, is bold and the date is plain.
        leftText.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 10), 0, (ResourceManager.getMessage("idDate") + ": ").length() - 1);
        leftText.addAttribute(TextAttribute.FONT, new Font("sans", Font.PLAIN, 10), (ResourceManager.getMessage("idDate") + ": ").length(),
                (ResourceManager.getMessage("idDate") + ": " + dateText).length());
        leftText.addAttribute(TextAttribute.FOREGROUND, Color.black);

        TextElement leftTextdate = new TextElement();
        leftTextdate.setText(new TextFormatter().copyAttributedText(leftText));
        leftTextdate.setFixLeft(true);
        leftTextdate.setVerticalMode(0);
        leftTextdate.setHorizontalMode(3);
        ((RectangleElement) page.getFooter()).addChild(leftTextdate);

        // Revisión de la aplicación
        String revisionText = revision;
        if (revisionText == null) {
            revisionText = "";
        }

        AttributedString rigthText = new AttributedString(revisionText);
        rigthText.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 10));
        rigthText.addAttribute(TextAttribute.FOREGROUND, Color.black);

        TextElement rightText = new TextElement();
        rightText.setText(new TextFormatter().copyAttributedText(rigthText));
        rightText.setFixLeft(true);
        rightText.setVerticalMode(2);
        rightText.setHorizontalMode(4);
        ((RectangleElement) page.getFooter()).addChild(rightText);

        // Número de página
        AttributedString pageNumberStr = new AttributedString(Integer.toString(pageNumber));
        pageNumberStr.addAttribute(TextAttribute.FONT, new Font("sans", 0, 10));
        pageNumberStr.addAttribute(TextAttribute.FOREGROUND, Color.black);

        TextElement pageNumberText = new TextElement();
        ((RectangleElement) page.getFooter()).addChild(pageNumberText);
        pageNumberText.setWidth(new Centimeters(5));
        pageNumberText.setAlignment(1);
        pageNumberText.setVerticalMode(1);
        pageNumberText.setHorizontalMode(4);
        pageNumberText.setText(new TextFormatter().copyAttributedText(pageNumberStr));


        ((RectangleElement) page.getFooter()).setHeight(pageNumberText.measureHeight().timesScalar(2.5));
    }

    /**
     * Compact header for overflow pages. It has the same project, program block, drive type and
     * column headings as the title block, but no large title and no title line, so the headings
     * sit higher.
     */
    private void writeColumnHeaders(String projectName, String contentFile, String driveType) {
        page.setHeader(new RectangleElement());
        ((RectangleElement) page.getHeader()).setFixLeft(true);
        ((RectangleElement) page.getHeader()).setLineColor(Color.white);

        String projectNameText = projectName;
        if (projectNameText == null) {
            projectNameText = "";
        }


        AttributedString projectNameTag = labeledText(ResourceManager.getMessage("idProjectName") + ": ", projectNameText);

        TextElement headerText = new TextElement();
        headerText.setText(new TextFormatter().copyAttributedText(projectNameTag));
        headerText.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(headerText);
        headerText.setHorizontalMode(3);

        // Bloque de programa de donde se guardan los parámetros
        String programContentText = contentFile;
        if (programContentText == null) {
            programContentText = "";
        }

        AttributedString programContentTag = labeledText(ResourceManager.getMessage("idParametersContentFile") + ": ", programContentText);

        TextElement programContentText2 = new TextElement();
        programContentText2.setText(new TextFormatter().copyAttributedText(programContentTag));
        programContentText2.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(programContentText2);
        programContentText2.setPosition((Position) headerText.getPosition().clone());
        programContentText2.getPosition().add(new Position(new Centimeters(0), new Centimeters(.5)));


        String driveTypeText = driveType;
        if (driveTypeText == null) {
            driveTypeText = "";
        }

        AttributedString driveTypeTag = labeledText(ResourceManager.getMessage("idDriveType") + ": ", driveTypeText);


        TextElement driveTypeText2 = new TextElement();
        driveTypeText2.setText(new TextFormatter().copyAttributedText(driveTypeTag));
        driveTypeText2.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(driveTypeText2);
        driveTypeText2.setPosition((Position) programContentText2.getPosition().clone());
        driveTypeText2.getPosition().add(new Position(new Centimeters(0), programContentText2.getSize().getHeight()));


        TextElement col1 = new TextElement();
        AttributedString col1Text = new AttributedString(ResourceManager.getMessage("idParameter"));
        col1Text.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 12));
        col1Text.addAttribute(TextAttribute.FOREGROUND, Color.black);
        col1.setText(new TextFormatter().copyAttributedText(col1Text));
        col1.setFixLeft(true);

        ((RectangleElement) page.getHeader()).addChild(col1);
        col1.setPosition((Position) driveTypeText2.getPosition().clone());
        col1.getPosition().add(new Position(new Centimeters(0), new Centimeters(1)));

        TextElement col2 = new TextElement();
        AttributedString col2Text = new AttributedString(ResourceManager.getMessage("idUserSetting"));
        col2Text.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 12));
        col2Text.addAttribute(TextAttribute.FOREGROUND, Color.black);
        col2.setText(new TextFormatter().copyAttributedText(col2Text));
        col2.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(col2);
        col2.setPosition((Position) col1.getPosition().clone());
        col2.getPosition().add(new Position(new Centimeters(columnWidth), new Centimeters(0)));

        TextElement col3 = new TextElement();
        col3.setText(new TextFormatter().copyAttributedText(col1Text));
        col3.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(col3);
        col3.setPosition((Position) col1.getPosition().clone());
        col3.getPosition().add(new Position(new Centimeters(9.5), new Centimeters(0)));

        TextElement col4 = new TextElement();
        col4.setText(new TextFormatter().copyAttributedText(col2Text));
        col4.setFixLeft(true);
        ((RectangleElement) page.getHeader()).addChild(col4);
        col4.setPosition((Position) col2.getPosition().clone());
        col4.getPosition().add(new Position(new Centimeters(9.5), new Centimeters(0)));

        // Línea para el encabezado de las columnas
        LineElement headerLine2 = new LineElement();
        ((RectangleElement) page.getHeader()).addChild(headerLine2);
        headerLine2.setPosition((Position) col1.getPosition().clone());
        headerLine2.getPosition().add(new Position(new Centimeters(0), new Centimeters(0.5)));
        headerLine2.setHeight(new Centimeters(0));
        headerLine2.setFixLeft(true);

        ((RectangleElement) page.getHeader()).setHeight(((Position) headerLine2.getPosition().clone()).getVertical().plus((Length) headerLine2.getSize().getHeight().clone()));
    }

    /**
     * Writes one parameter row at the cursor in the current column, then moves the cursor down. It
     * starts a new column or page when the row reaches the bottom. param marks a changed
     * parameter: its value gets the changed suffix and, depending on print mode, bold or red text.
     * Clearing pageOpen records that the page now holds a row.
     */
    private void writeParameterRow(String parameter, String userSettingValue, String projectName, String contentFile, String driveType, String date, String revision, boolean param) {
        String parameterText = parameter;

        if (parameterText == null) {
            parameterText = "";
        }

        // Longer texts are cut to 37 characters plus a period, so a 45-character text prints as 38
        // characters.
        if (parameterText.length() > 37) {
            parameterText = parameterText.substring(0, 37).concat(".");
        }

        AttributedString col1Text = new AttributedString(parameterText);
        col1Text.addAttribute(TextAttribute.FONT, new Font("sans", Font.PLAIN, 8));
        col1Text.addAttribute(TextAttribute.FOREGROUND, Color.black);

        TextElement col1 = new TextElement();
        col1.setPosition((Position) cursor.clone());
        col1.setAutoSize(true);
        col1.setFixLeft(true);
        page.addElement(col1);
        col1.setText(new TextFormatter().copyAttributedText(col1Text));

        TextElement col2 = new TextElement();

        if (param) {
            userSettingValue = userSettingValue.concat(" (" + ResourceManager.getMessage("idChanged") + ")");
        }

        String valueText = userSettingValue;
        if (valueText == null) {
            valueText = "";
        }

        // AttributedString.addAttribute throws on empty text, so an empty value is shown as "-"
        // instead.
        if (valueText.isEmpty()) {
            valueText = "-";
        }

        // Modo 1: parámetros cambiados en negrita; modo 2: parámetros cambiados en rojo
        AttributedString col2Text = new AttributedString(valueText);
        col2Text.addAttribute(TextAttribute.FONT, new Font("sans", (param && (Application.getSettings().getOptionsPrint() == 1)) ? Font.BOLD : Font.PLAIN, 8));
        col2Text.addAttribute(TextAttribute.FOREGROUND, (param && (Application.getSettings().getOptionsPrint() == 2)) ? Color.red : Color.black);

        col2.setPosition((Position) col1.getPosition().clone());
        col2.getPosition().add(new Position(new Centimeters(columnWidth), new Centimeters(0)));
        col2.setAutoSize(true);
        col2.setFixLeft(true);
        page.addElement(col2);
        col2.setText(new TextFormatter().copyAttributedText(col2Text));


        pageOpen = false;

        // Moves the cursor down by this row's height plus rowSpacing, and back to the current
        // column's left edge. The fit test below subtracts col1's height from both sides, so it
        // holds once the advanced cursor reaches the page's content height. With 0.4 cm rows and
        // the default 0.2 cm spacing, the cursor starts at 0.2 cm and moves 0.6 cm per row.
        cursor.setVertical(cursor.getVertical().plus(col1.getBounds().getVertical()).plus(new Centimeters(rowSpacing)));
        cursor.setHorizontal(new Centimeters(rowOffset()));


        // Si la fila no cabe, se pasa a la siguiente columna o a una nueva página
        if (cursor.getVertical().minus(col1.measureHeight()).getMeasure() >= (page.getContentSize().getHeight().minus(col1.measureHeight())).getMeasure()) {
            // A row that overflows is taken off the page and placed again at the top of the next
            // column. From the left column it goes to the right column of the same page. From the
            // right column it goes to a new page with repeated headers and footer. The moved row
            // is not tested again.
            page.removeElement(col1);
            page.removeElement(col2);
            if (rowIndex == 0) {
                advanceRow();
            } else {
                writeHeader(projectName, contentFile, driveType, date, revision);
            }
            // Repeats the placement above against the cursor that the column or page change has
            // just reset to the top.
            col1.setPosition((Position) cursor.clone());
            page.addElement(col1);
            cursor.setVertical(cursor.getVertical().plus(col1.getBounds().getVertical()).plus(new Centimeters(rowSpacing)));
            cursor.setHorizontal(new Centimeters(rowOffset()));
            col2.setPosition((Position) col1.getPosition().clone());
            col2.getPosition().add(new Position(new Centimeters(columnWidth), new Centimeters(0)));
            page.addElement(col2);
        }
    }

    /**
     * Builds "label value" text with the label in bold 12 point and the value in plain 10 point.
     * The bold range ends one character early, so the label's last character, the space of ": ",
     * gets no font. The label needs at least two characters. An empty value gets no plain range,
     * because AttributedString rejects an empty attribute range with IllegalArgumentException.
     */
    private AttributedString labeledText(String label, String value) {
        AttributedString t = new AttributedString(label + value);
        t.addAttribute(TextAttribute.FONT, new Font("sans", Font.BOLD, 12), 0, label.length() - 1);
        if (!value.isEmpty()) {
            t.addAttribute(TextAttribute.FONT, new Font("sans", Font.PLAIN, 10), label.length(),
                    (label + value).length());
        }
        t.addAttribute(TextAttribute.FOREGROUND, Color.black);
        return t;
    }


}
