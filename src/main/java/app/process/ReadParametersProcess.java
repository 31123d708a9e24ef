package app.process;

import business.Drive;
import business.Parameter;

import java.io.IOException;
import java.util.Observer;

import resources.ResourceManager;

/**
 * Clase que modela el proceso de lectura de un parámetro
 */
public class ReadParametersProcess extends BaseProcess {

    /**
     * Define el nombre del proceso
     */
    protected String processName5 = "ReadParametersProcess";

    /**
     * El accionamiento con sus parámetros respectivos
     */
    private Drive drive;


    /**
     * Indice del Primer Parametro a leer
     */
    private int firstIndex = 0;

    /**
     * Numero de Parametros a leer
     */
    private int parameterCount = 0;

    /**
     * Contador de Problemas de Lectura
     */
    private int failCount = 0;

    /**
     * Log de Lectura
     */
    private String log = "";


    /**
     * Mensaje de inicio de lectura
     */
    public static final int STEP_START = 1;

    /**
     * Mensaje de resultado de lectura de un parametro
     */
    public static final int STEP_PARAMETER = 2;


    /**
     * Inicializa una instancia de la clase <code>ReadParametersProcess</code>
     *
     * @param observer objeto que observará el resultado del proceso de lectura de un parámetro
     */
    public ReadParametersProcess(Observer observer) {
        super(observer);
    }

    /**
     * Inicializa una instancia de la clase <code>ReadParametersProcess</code>
     *
     * @param observer   objeto que observará el resultado del proceso de lectura de un parámetro
     * @param drive      el accionamiento con sus parámetros respectivos
     */
    public ReadParametersProcess(Observer observer, Drive drive) {
        // Passes the first parameter's number, not its position, as firstIndex, and the list size
        // as the count. A null drive throws NullPointerException here.
        this(observer, drive, drive.getParameters().getParameterAt(0).number, drive.getParameters().size());
    }

    /**
     * Inicializa una instancia de la clase <code>ReadParametersProcess</code>
     *
     * @param observer   objeto que observará el resultado del proceso de lectura de un parámetro
     * @param drive      el accionamiento con sus parámetros respectivos
     * @param firstIndex Indice del Primer Parametro a leer
     * @param paramCount Numero de Parametros a leer
     */
    public ReadParametersProcess(Observer observer, Drive drive, int firstIndex, int paramCount) {
        super(observer);
        setDrive(drive);
        setFirstIndex(firstIndex);
        setParameterCount(paramCount);

    }

    @Override
    public void run() {
        readParameters();
    }

    /**
     * Lee todos los parámetros del accionamiento; mientras existan parámetros por leer y no se haya solicitado
     * la cancelación, se realizará la petición de lectura. Además, notifica al observador por cada parametro leido.
     * <br> Luego de que se terminó de ejecutar esta operación se notifica al
     * observador cual fue el resultado.
     */
    public void readParameters() {

        // Cleared at the start so that a process stopped earlier can run again. failCount and log
        // are not reset, so a second run adds to the first.
        stopped = false;
        int result;
        Parameter p;


        getDrive().selectParameterRange(this.firstIndex, parameterCount);

        //Se emite el inicio de lectura
        setChanged();
        // The start message carries the drive's own range length after selection, not
        // parameterCount.
        notifyObservers(new Object[]{Integer.valueOf(STEP_START), Integer.valueOf(getDrive().getRangeLength())});

        //Se intenta leer el primer parametro
        try {
            // Taken before readNextParameter, so each result is logged against the parameter that
            // was current before that read. The read runs before stopped is checked, so a stop
            // request still issues one more read, whose result is dropped.
            p = getDrive().getCurrentParameter();

            //Mientras se lean parametros
            while ((result = getDrive().readNextParameter()) != 0 && !stopped) {

                //Si es el parametro correcto, se emite el resultado de lectura
                if (p.writable) {


                    //Se emite el resultado de la lectura
                    setChanged();
                    notifyObservers(new Object[]{Integer.valueOf(STEP_PARAMETER), Integer.valueOf(result)});

                    String line = ResourceManager.getMessage("idParameter") + " " + p.number + ": ";

                    // A result of 0 ends the loop, so here only positive results count as read and
                    // negative ones as failures.
                    if (result >= 0){

                        line += ResourceManager.getMessage("idSuccessfullyRead") + " - " + ResourceManager.getMessage("idValue") + " = " + p.value + ";";
                    }else {
                        failCount++;
                        line += ResourceManager.getMessage("idFailToRead") + ";";
                    }

                    appendLog(line);
                    p = getDrive().getCurrentParameter();
                    Thread.yield();

                    //Sino, se descarta y se lee el siguiente
                } else {
                    // A parameter that is not valid produces no message, no log line and no
                    // failure count.
                    p = getDrive().getCurrentParameter();
                }
            }
        }
        //Si se genero una excepción de lectura
        catch (IOException ex) {
            // An IOException ends the reading and is reported like a stop, so the final message
            // carries false.
            System.out.println("Method readParameters -> Exception cancel reading process\n");
            //Se cambia el estado de cancelación para emitir el resultado final de lectura
            stopped = true;
        }

        //Se emite el resultado del proceso
        if (!stopped) {
            // Type 0 marks the final message, distinct from STEP_START and STEP_PARAMETER.
            setChanged();
            notifyObservers(new Object[]{Integer.valueOf(0), Boolean.valueOf(true)});
        } else {
            setChanged();
            notifyObservers(new Object[]{Integer.valueOf(0), Boolean.valueOf(false)});
        }
    }

    /**
     * Obtiene el indice del Primer Parametro a leer
     *
     * @return indice del Primer Parametro a leer
     */
    public int getFirstIndex() {
        return this.firstIndex;
    }

    /**
     * Asigna el indice del Primer Parametro a leer
     *
     * @param first indice del Primer Parametro a leer
     */
    public void setFirstIndex(int first) {
        this.firstIndex = first;
    }

    /**
     * Obtiene el Numero de Parametros a leer
     *
     * @return Numero de Parametros a leer
     */
    public int getParameterCount() {
        return this.parameterCount;
    }

    /**
     * Asigna el Numero de Parametros a leer
     *
     * @param count Numero de Parametros a leer
     */
    public void setParameterCount(int count) {
        this.parameterCount = count;
    }

    /**
     * Obtiene el Accionamiento con sus parámetros respectivos
     *
     * @return Accionamiento con sus parámetros respectivos
     * @see Drive
     */
    public Drive getDrive() {
        return drive;
    }

    /**
     * Asigna el Accionamiento con sus parámetros respectivos
     *
     * @param drive Accionamiento con sus parámetros respectivos
     * @see Drive
     */
    public void setDrive(Drive drive) {
        this.drive = drive;
    }

    /**
     * Agrega Una linea al Log
     *
     * @param line linea
     */
    private void appendLog(String line) {
        // Each line ends with a newline, and the log grows for the life of this object.
        this.log += line + "\n";
    }

    /**
     * Get failCount.
     *
     * @return failCount as int
     */
    public int getFailCount() {
        return failCount;
    }

    /**
     * Get log.
     *
     * @return log as String
     */
    public String getLog() {
        return log;
    }


    /**
     * Coge emitidos en el proceso de lectura de todos los parámetros y retorna un entero de acuerdo al tipo de
     * paso ocurrido durante el proceso de lectura. El número de paso representa cuántos parámetros existen en
     * total.
     *
     * @param o un objeto que es transferido entre objetos de tipo <code>Observable</code> y
     *          <code>Observer</code> y que representa el resultado emitido durante el proceso de
     *          lectura, núnicamente si el número de paso ocurrido fue el <b>Inicial</b> devuelve
     *          este un número; en los demás números de paso devuelve un <i>-1</i>
     * @return el número de pasos ocurridos o <i>-1</i> si el número de paso no fue <b>Inicial</b>
     * @see #STEP_START
     */
    public int getTotalCount(Object o) {
        if (getMessageType(o) == STEP_START) {
            Object[] aux = (Object[]) o;
            if (aux[1] instanceof Integer) {
                return ((Integer) aux[1]).intValue();
            }
        }

        // Returns -1 when the message is not STEP_START or its second element is not an Integer.
        return -1;
    }

    /**
     * Coge emitidos en el proceso de lectura puntual de un parámetro y retorna un entero de acuerdo al resultado
     * ocurrido durante el proceso de lectura.
     *
     * @param o un objeto que es transferido entre objetos de tipo <code>Observable</code> y
     *          <code>Observer</code> y que representa el resultado emitido durante el proceso de
     *          lectura, núnicamente si el número de paso ocurrido fue el <b>Parámetro</b> devuelve
     *          este un número; en los demás casos devuelve un <i>0</i>
     * @return el resultado de la lectura del parámetro o <i>0</i> si el número de paso no fue
     * <b>Parámetro</b>
     * @see #STEP_PARAMETER
     */
    public int getReadResult(Object o) {
        if (getMessageType(o) == STEP_PARAMETER) {
            Object[] aux = (Object[]) o;
            if (aux[1] instanceof Integer) {
                return ((Integer) aux[1]).intValue();
            }
        }

        // STEP_PARAMETER is never sent with 0, because 0 ends the reading, so 0 here always means
        // there was no read result.
        return 0;
    }
}
