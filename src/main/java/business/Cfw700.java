/*
 * Models one drive reached over Modbus. It decodes a status word into flags, turns a status or
 * failure index into text, sets single control bits, and converts speeds between engineering units
 * and a 13-bit raw scale. prepare() fills the fields from live reads, while initialize() and the
 * get methods work from values already held in the inherited parameters list;
 * createParameterList() and getSpeedParams() return subsets of that list. Every control setter
 * rereads parameter 682 through setControlBit() before writing it back. The override methods keep
 * the drive's own values in private fields on enable and restore them on disable.
 */
package business;

import java.io.FileNotFoundException;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.text.DecimalFormat;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Cfw700 extends SpeedControledDrive{    
	/**
	 * Set from bit 15 of parameter 680. When true, getStatus() shows a failure code built from
	 * primaryIndex.
	 */
	protected boolean numericStatus;
	/**
	 * Value of parameter 6. getStatus() uses it as a column index into the option table of
	 * parameter 6.
	 */
	protected int statusIndex;

    protected boolean runCommand;
    protected boolean autoRun;
    protected boolean rampEnabled;
    protected boolean generalEnable;
    protected int direction;
    protected boolean jogEnabled;
    protected int localRemote;
    protected boolean fault;
    public static final int FORWARD = 1;
    public static final int REVERSE = 0;
    public static final int LOCAL = 0;
    public static final int REMOTE = 1;
    /**
     * Filled on enable by the override methods and written back on disable. They stay 0 until an
     * enable has run.
     */
    private int savedParam220;
    private int savedParam221;
    private int savedParam222;
    private int savedParam223;
    private int savedParam224;
    private int savedParam225;
    private int savedParam226;
    private int savedParam227;
    private int savedParam228;
    //Control Register Bit Numbers
    protected static final int BIT_ENABLE = 0;
    /**
     * Bit positions inside parameter 682. They are applied through setControlBit().
     */
    protected static final int BIT_DIRECTION = 1;
    protected static final int BIT_MODE = 2;
    protected static final int BIT_JOG = 3;  
    protected static final int BIT_REMOTE = 4;
    protected static final int BIT_RESET = 7; 
    protected int speedReference;
    protected int productCode;
    
    public Cfw700(Node node){
        super(node);
    }
    
    @Override
    public String getModel() {
        return "CFW700";
    }
    
    @Override
    protected int readVersionCode() {
        // Reads one holding register at the address parseParameterNumber gives for "P023" and
        // returns its value. The next two methods do the same for "P296" and "P295".
        return node.network.modbus.
                readHoldingRegisters(
                    (short)parseParameterNumber("P023"),(short)1)[0].intValue();
    }

    @Override
    protected int readDataSet() {
        return node.network.modbus.
                readHoldingRegisters(
                        (short)parseParameterNumber("P296"),(short)1)[0].intValue();
    }

    @Override
    protected int readProfileId() {
        return node.network.modbus.
                readHoldingRegisters(
                        (short)parseParameterNumber("P295"),(short)1)[0].intValue();
    }
    
    @Override
    public String getStatus(){
        if (numericStatus){
            // Three digits: primaryIndex 21 gives the failure prefix followed by "021". This
            // branch is the only place in the class that reads primaryIndex.
            DecimalFormat df = new DecimalFormat("000");
            return failures.findFailure(primaryIndex).getPrefix()+df.format(primaryIndex);
        }else{
            try{
                
                Parameter param = getParameters().findParameterByNumber(6);
                // A statusIndex outside the option row throws ArrayIndexOutOfBoundsException. It
                // is caught below and gives an empty status.
                String optionName = param.options[1][statusIndex];
                // Keeps the text after the first colon. With no colon, indexOf returns -1 and the
                // whole string is kept.
                return optionName.substring(optionName.indexOf(":") + 1).trim();
                
            }catch(ArrayIndexOutOfBoundsException ex){
                return "";
            }
        }
    }
    
    /**
     * Parameter 680 is read first because its bits decide what else is read. With bit 15 clear,
     * primaryIndex takes parameter 48 while bit 7 is set, and 0 otherwise.
     */
    @Override
    public void prepare() throws FileNotFoundException {
        //Simple preparation for quick reading of the status bits
        int v = readParameterInt(680);
        // The decoded bits start at 6. Bit 7 serves as autoRun, and no bit is decoded as a remote
        // speed source.
        this.runCommand = ByteUtils.getBit(v, 6)==1;
        this.autoRun = ByteUtils.getBit(v, 7)==1;
        this.rampEnabled = ByteUtils.getBit(v, 8)==1;
        this.generalEnable = ByteUtils.getBit(v, 9)==1;
        // direction and localRemote keep the raw bit, so they compare directly with
        // FORWARD/REVERSE and LOCAL/REMOTE.
        this.direction = ByteUtils.getBit(v, 10);
        this.jogEnabled = ByteUtils.getBit(v, 11)==1;
        this.localRemote = ByteUtils.getBit(v, 12);
        this.ready = ByteUtils.getBit(v, 13)==1;
        this.fault = ByteUtils.getBit(v,14)==1;
        this.numericStatus = ByteUtils.getBit(v, 15)==1;
        if (this.numericStatus){
            this.primaryIndex = readParameterInt(49);
        }else{            
            if (autoRun){
                this.primaryIndex = readParameterInt(48);
            }else{
                this.primaryIndex = 0;
            }
        }
        // prepare() never sets tertiaryIndex; only initialize() does. speedReference and
        // productCode are set only here.
        this.speedReference = readParameterInt(681);
        this.productCode = readParameterInt(2);
        this.statusIndex = readParameterInt(6);
    }

    @Override
    public String toString(){
        // Reads the fields filled by prepare() or initialize(). Before either has run, the fields
        // hold their defaults.
        return super.toString()+
                "|Status: "+getStatus()+
                "|Direction: "+(getDirection()==FORWARD?"Fwd":"Rev")+
                "|Local/Remote: "+(getLocalRemote()==LOCAL?"local":"remote")+
                "|General Enable: "+(isGeneralEnable()?"On":"Off")+
                "|Ramp: "+(isRamp()?"On":"Off")+
                "|JOG: "+(isJog()?"On":"Off")+
                "";
    }   
    
    public boolean isRamp() {
        return rampEnabled;
    }

    public boolean isGeneralEnable() {
        return generalEnable;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isJog() {
        return jogEnabled;
    }

    public int getLocalRemote() {
        return localRemote;
    }
    
    public boolean isDriveReady(){
        return ready;
    }
    
    //CONTROL
   /**
     * 
     * @param enable when set to true enables the drive. when set to false turn
     * off the drive
     */
    public void setRun(boolean enable) throws FileNotFoundException {
        // The value written is the one just read from 682 with a single bit replaced. Each setter
        // therefore makes two bus calls.
        int v = setControlBit(BIT_ENABLE, enable?1:0);
        writeParameter(682,v);
    }
    
    public void setReverse(boolean reverse) throws FileNotFoundException {
        // The bit takes FORWARD (1) when reverse is true and REVERSE (0) when it is false.
        int v = setControlBit(BIT_DIRECTION, reverse?FORWARD:REVERSE);
        writeParameter(682,v);
    }

    public void setMode(int mode) throws FileNotFoundException {
        // Only the lowest bit of mode is used: mode 2 writes 0 and mode 3 writes 1.
        int v = setControlBit(BIT_MODE, 1&mode);
        writeParameter(682,v);
    }
    
    public void setJog(boolean enable) throws FileNotFoundException {
        int v = setControlBit(BIT_JOG, enable?1:0);
        writeParameter(682,v);
    }
    
    public void setRampMode(int mode) throws FileNotFoundException {
        // Writes bit 4 (BIT_REMOTE) from the lowest bit of mode.
        int v = setControlBit(BIT_REMOTE, 1 & mode);
        writeParameter(682, v);
    }
    
    public void resetFault() throws FileNotFoundException {
        // Sets and then clears bit 7 in two writes, each after a fresh read of 682. A failure of
        // this first write reaches the caller; only the second is guarded.
        writeParameter(682,setControlBit(BIT_RESET, 1));
        try {
            writeParameter(682,setControlBit(BIT_RESET, 0));
        } catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException io) {
            //errors while clearing the reset bit are ignored
        }
    }    
    
    /**
     * Returns the new word without writing it. Example: register 0x0005 with bitNumber 2 and
     * bitValue 0 gives 0x0001. bitValue is masked to its lowest bit.
     */
    protected int setControlBit(int bitNumber, int bitValue) throws FileNotFoundException {
        int payload = readParameterInt(682);        
        payload = (payload & ~(0x01<<bitNumber)) | (bitValue&0x01)<<bitNumber;        
        return payload;
    }

    public int getSpeedReference() {
        return speedReference;
    }

    public int getProductCode() {
        return productCode;
    }
        
    public int readSpeed() throws FileNotFoundException {
        return readParameterInt(683);
    }
    
    public int getSpeedPercent() throws FileNotFoundException {
        // Reads 402, 403 and 683 from the drive. The result is raw / 8192 times the maximum from
        // computeMaxSpeed().
        return toEngineeringUnits(computeMaxSpeed());
    }    
    
    /**
     * Converts the raw speed read from the drive to the units of scale
     *
     * @param scale value that corresponds to the full raw range
     * @return the current speed in the units of scale
     */
    public int toEngineeringUnits(int scale) throws FileNotFoundException {
        return fromRawValue(readSpeed(), scale);
    }    
        
    //Converts a value to the raw 13 bit range
    public static int toRawValue(int value, int scale){
        // 8192 is 2^13, the full 13-bit range. Example: value 900 with scale 1800 gives 4096.
        return (int)Math.round((double)value/scale * 8192);
    }  
    //Converts a raw 13 bit value to the units of scale
    public static int fromRawValue(int rawv, int scale){
        // Inverse of toRawValue: raw 4096 with scale 1800 gives 900.
        return (int)Math.round( (double)rawv/8192 * scale);
    }
        
    public void writeSpeedRaw(int rawv) throws FileNotFoundException {
        writeParameter(683, rawv);
    }  
    
    public void setSpeedPercent(int value) throws FileNotFoundException {
        // The scale comes from computeMaxSpeed(), so 402 and 403 are read before 683 is written.
        setSpeedRpm(value, computeMaxSpeed());
    }   
    
    public void setSpeedRpm(int value, int scale) throws FileNotFoundException {
        writeSpeedRaw(toRawValue(value, scale));
    }   
    
    public void setProfileOverride(boolean enable) throws FileNotFoundException {

        //save parameters if enabling and set overrides
        if (enable) {
            // Saves 220 and forces it to 5 before both groups change. A repeated enable saves the
            // forced values, and a disable before any enable writes 0.
            savedParam220 = readParameterInt(220);
            writeParameter(220, 5);
        } else {
            //restore settings
            writeParameter(220, savedParam220);
        }
        setGroupOneOverride(enable);
        setGroupTwoOverride(enable);
    }
    
    public void setGroupOneOverride(boolean enable) throws FileNotFoundException {
        
        if (enable){
            // All four reads finish before the first write, so the saved fields keep the drive's
            // values.
            savedParam221 = readParameterInt(221);
            savedParam223 = readParameterInt(223);
            savedParam224 = readParameterInt(224);
            savedParam225 = readParameterInt(225);
            writeParameter(221, 9);
            writeParameter(223, 5);
            writeParameter(224, 2);
            writeParameter(225, 3);
        }else{
            writeParameter(221, savedParam221);
            writeParameter(223, savedParam223);
            writeParameter(224, savedParam224);
            writeParameter(225, savedParam225);
        }
    }

    public void setGroupTwoOverride(boolean enable) throws FileNotFoundException {

        if (enable){
            // Same pattern as group one, for 222 and 226 to 228.
            savedParam222 = readParameterInt(222);
            savedParam226 = readParameterInt(226);
            savedParam227 = readParameterInt(227);
            savedParam228 = readParameterInt(228);
            writeParameter(222, 9);
            writeParameter(226, 5);
            writeParameter(227, 2);
            writeParameter(228, 3);
        }else{
            writeParameter(222, savedParam222);
            writeParameter(226, savedParam226);
            writeParameter(227, savedParam227);
            writeParameter(228, savedParam228);
        }
    }

    public int computeMaxSpeed() throws FileNotFoundException {
        // The loop always runs at least once, so the 0 is replaced.
        int speed = 0;
        int speedLimit = readParameterInt(402);//speed limit read from the drive
        int freqMax = readParameterInt(403);
        for (int pole=10; pole>=2; pole-=2) {//synchronous speed per pole count, stops at the first one reaching the limit
            // Integer arithmetic. Example: freqMax 60 and speedLimit 1700 give 720, 900 and 1200,
            // then stop at 1800 with 4 poles. A limit above 3600 returns 3600 from 2 poles.
            speed = 120*freqMax / pole;
            if (speedLimit <= speed){                
                break;
            }
        } 
        return speed;
    }

    @Override
    public int getMaxSpeed() {
        int speed = 0;
        // Same search as computeMaxSpeed(), but on held values, so no bus traffic occurs.
        int speedLimit = parameters.findParameterByNumber(402).value;
        int freqMax = parameters.findParameterByNumber(403).value;
        for (int pole=10; pole>=2; pole-=2) {//synchronous speed per pole count, stops at the first one reaching the limit
            speed = 120*freqMax / pole;
            if (speedLimit <= speed){                
                break;
            }
        } 
        return speed;
    }
    
    @Override
    public int getSpeedRaw(){
        return parameters.findParameterByNumber(683).value;
    }
    
    @Override
    public int getSpeedRpm(){
        // Example: a held raw value of 2048 with a maximum of 1800 gives 450.
        return fromRawValue(getSpeedRaw(), getMaxSpeed());
    }

    @Override
    public String getResolution() {
        return "13 Bits";
    }   

    @Override
    public String getUnit() {
        return "RPM";
    }

    @Override
    public ParameterList getSpeedParams() {
        // 402 and 403 feed getMaxSpeed(), and 683 holds the raw speed.
        int[] numbers = {402,403,683};
        ParameterList subset = new ParameterList();
        for (int i=0; i<numbers.length; i++){
            subset.addParameter(parameters.findParameterByNumber(numbers[i]));
        }
        return subset;
    }

    @Override
    public Parameter getSpeedParam() {
        return parameters.findParameterByNumber(683);
    }
    
    @Override
    public int toRpm(int rawValue, int maxSpeed) {
        return fromRawValue(rawValue, maxSpeed);
    }

    @Override
    public int getOffset() {
        return 0;
    }   
    
    @Override
    public void setSpeedRpm(int value) throws FileNotFoundException {
        // Passes through setSpeedPercent(), so the value is scaled against computeMaxSpeed() and
        // the drive is read first.
        setSpeedPercent(value);
    }

    @Override
    public void setSpeedRaw(int value) throws FileNotFoundException {
        writeSpeedRaw(value);
    }

    /**
     * Same bit layout as prepare(), taken from the loaded values. Parameter 48 goes to
     * tertiaryIndex here, while prepare() stores it in primaryIndex.
     */
    @Override
    public void initialize() {
        // Uses the same four parameters createParameterList() returns, without reading the drive.
        int v = parameters.findParameterByNumber(680).value;
        this.runCommand = ByteUtils.getBit(v, 6)==1;
        this.autoRun = ByteUtils.getBit(v, 7)==1;
        this.rampEnabled = ByteUtils.getBit(v, 8)==1;
        this.generalEnable = ByteUtils.getBit(v, 9)==1;
        this.direction = ByteUtils.getBit(v, 10);
        this.jogEnabled = ByteUtils.getBit(v, 11)==1;
        this.localRemote = ByteUtils.getBit(v, 12);
        this.ready = ByteUtils.getBit(v, 13)==1;
        this.fault = ByteUtils.getBit(v,14)==1;
        this.numericStatus = ByteUtils.getBit(v, 15)==1;
        if (this.numericStatus){
            this.primaryIndex = parameters.findParameterByNumber(49).value;
        }else{
            this.primaryIndex = 0;
        }
        if (this.autoRun){
            this.tertiaryIndex = parameters.findParameterByNumber(48).value;
        }else{
            this.tertiaryIndex = 0;
        }
        this.statusIndex = parameters.findParameterByNumber(6).value;
    }

    @Override
    public ParameterList createParameterList() {
        // Exactly the parameters initialize() decodes.
        int[] list = {6, 48, 49, 680};
        ParameterList subset = new ParameterList();
        for (int i = 0; i < list.length; i++) {
            subset.addParameter(parameters.findParameterByNumber(list[i]));
        }
        return subset;
    }   
}
