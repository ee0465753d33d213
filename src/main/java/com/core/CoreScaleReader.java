/*
 * Reads a weight from a serial-port scale through the RXTX library. initiliseComDriver loads and
 * initializes the RXTX driver by class name. getScaleWeight opens the named port with the given
 * line settings and, when a poll string is given, sends it after convertAscii turns its
 * comma-separated character codes into characters. It then waits two seconds, reads up to 100
 * bytes, and returns them as text or as an "ERROR:" code. The static serialPort field is used only
 * by closePort, because getScaleWeight keeps its own local port.
 */
package com.core;

import gnu.io.CommDriver;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessControlException;
import java.util.StringTokenizer;

class CoreScaleReader {

	protected static SerialPort serialPort;

	public static String getScaleWeight(String portName, int baudRate, int dataBits, int stopBits, int parity, String pollValue)
			throws Exception {

		String weighValue = "0";
		SerialPort serialPort = null;

		try {
			CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(portName);

			if (portIdentifier.isCurrentlyOwned()) {
				System.out.println("Port in use!");
				weighValue = "ERROR:OCCUPIED_PORT";
			} else {
				System.out.println("\nUsing Port : " + portIdentifier.getName());

				serialPort = (SerialPort) portIdentifier.open("CoreScaleReader", baudRate);
				serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);

				OutputStream mOutputToPort = serialPort.getOutputStream();
				InputStream mInputFromPort = serialPort.getInputStream();

				if (pollValue != null && !pollValue.isEmpty()) {

					// The poll string holds decimal codes, so "72,73" is sent as the two
					// characters "HI".
					mOutputToPort.write(convertAscii(pollValue).getBytes());
					System.out.println(" ASCII Polling Value Sent to Port. \r\n");
					mOutputToPort.flush();
				}

				System.out.println("Waiting for Reply ...");

				// The wait gives the scale time to answer before the single read below.
				Thread.sleep(2000);

				byte[] mBytesIn = new byte[100];

				// The buffer starts all zero, so a zero first byte means no data arrived before
				// this read returned.
				mInputFromPort.read(mBytesIn);
				System.out.println(mBytesIn[0] + " is the first byte");
				if (mBytesIn[0] == 0) {
					System.out.println(" Scale returns Null");
					weighValue = "ERROR:NVL";
				} else {
					weighValue = new String(mBytesIn);
					System.out.println("Received from Scale below value");
					System.out.println(weighValue);
					System.out.println("weight Value Length is : " + weighValue.length());
				}
				mOutputToPort.close();
				mInputFromPort.close();

			}
		} catch (Exception ex) {
			weighValue = "ERROR:EXCN";
			System.out.println("Exception : " + ex.getMessage());
		} finally {
			try
			{
				// If the port was in use or could not be opened, serialPort is still null here,
				// and the exception this raises is caught and printed below.
				serialPort.close();
			}
			catch(Exception e){
				System.out.println("Closing the port in Finally Catch CoreScaleReader");
				e.printStackTrace();
			}
		}


		return weighValue;
	}

	public static void initiliseComDriver() {
		String driverName = "gnu.io.RXTXCommDriver";
		try {
			CommDriver commdriver = (CommDriver) Class.forName(driverName).newInstance();
			commdriver.initialize();
		} catch (Exception e2) {
			e2.printStackTrace();

		}
	}

	/**
	 * Closes and clears the static port if one is set, then installs a new SecurityManager,
	 * catching AccessControlException on that last step.
	 */
	public static void closePort() {
		if (serialPort != null) {
			serialPort.close();
			System.setSecurityManager(new SecurityManager());
		}
		serialPort = null;
		try
		{
			System.setSecurityManager(new SecurityManager());
       }
		catch(AccessControlException e)
		{
			System.out.println(" security exception thrown");
		}

	}

	/**
	 * Works only on input that contains a comma and returns null otherwise. The tokens are joined
	 * again, each with a leading comma, and empty tokens are dropped, so "1,,2" becomes ",1,2".
	 */
	public static String getPollValue(String receivedValue) {
		String value = null;
		if (receivedValue != null && receivedValue.contains(",")) {

			StringTokenizer st = new StringTokenizer(receivedValue, ",");
			String value1 = "";

			while (st.hasMoreTokens()) {
				value1 = value1 +"," + st.nextToken();
			}
			value = value1;
			convertAscii(value);
		}
		System.out.println("Value is" +value);

		return value;
	}
	
	/**
	 * Parses each comma-separated token as a decimal int and casts it to a char, so "72,73" gives
	 * "HI". A token that is not numeric throws NumberFormatException, and input with no tokens
	 * gives "".
	 */
	public static String convertAscii(String input){
		char x;
		String asciiValue = "";
		StringTokenizer st = new StringTokenizer(input, ",");
		while (st.hasMoreTokens()) {
			x = (char) Integer.parseInt(st.nextToken());
			asciiValue = asciiValue + x;
		}
		
		System.out.println("convertAscii " +asciiValue);
		
		return asciiValue;
		
	}
}
