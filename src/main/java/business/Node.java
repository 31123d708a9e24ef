/*
 * Holds one bus address and the drive object that talks to it, starting with a default drive and
 * replacing it once a device is identified. detect asks the current drive for a device id and, on
 * success, initDrive builds a model-specific drive by reflection and loads its definition.
 * Communication errors count as no device, while FileNotFoundException is passed to the caller.
 */
package business;

import app2.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Node  {

	
	public int address;
	public String tag;
	public Network network;
	
	public Drive drive;
	
	public Node(int address) {
		this.address = address;
		// null makes createDrive fall back to the default drive
		this.createDrive(null);
		
		this.tag = new String("Tag");
	}
	
	private void createDrive(String firmwareVersion) {
		try {
			String modelName = firmwareVersion.replace("-", ""); // remover o caractere "-", ie. SSW-06
			// Example: "SSW-06" becomes "SSW06", then "Ssw06", so business.Ssw06 is loaded and
			// built with this node. An empty name or any reflection failure falls back to
			// DefaultDrive.
			String firstUpperModel = modelName.toUpperCase().charAt(0) + 
									 modelName.toLowerCase().substring(1);
			Class<?> drvClass = Class.forName(Drive.class.getPackage().getName() + "." + firstUpperModel);
			if(drvClass.getClass().isInstance(Drive.class)) {
				drive = (Drive)drvClass.getConstructor(Node.class).newInstance(this);
			} else {
				DebugLog.infoWithTime("SuperClass != " + Drive.class.getName());
			}
			
		} catch (Exception e) { // exceptions so including ClassNotFoundException and Classcast... instanceof won't work
			// not being able to find a valid class the drive will be defined as "default".
			drive = new DefaultDrive(this);
		}
	}
	
	public boolean detect() throws FileNotFoundException {
		try {
			String deviceId = drive.readDeviceId();
			// A null id counts as no device and leaves the current drive in place.
			if(deviceId == null) {
				return false;
			}
			
			
			initDrive(deviceId);
		} catch(FileNotFoundException e1) {
			throw e1;
		} catch(IOException e2) {
			System.out.println("No drive found: " + e2.getLocalizedMessage());
			return false;
		} catch(NegativeConfirmationException e1) {
			System.out.println("No drive found: " + e1.getLocalizedMessage());
			return false;
		} catch (ModbusUnexpectedResponseException e1) {
			System.out.println("No drive found: " + e1.getLocalizedMessage());
			return false;
		} catch (ModbusExceptionResponseException e1) {
			System.out.println("No drive found: " + e1.getLocalizedMessage());
			return false;
		}
		
		return true; 

	}
	
	protected void initDrive(String deviceId) throws FileNotFoundException {
		createDrive(Drive.getModelName(deviceId));
		
		drive.loadDefinition(deviceId);
	}
}
