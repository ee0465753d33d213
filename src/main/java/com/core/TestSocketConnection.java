/*
 * Polls a weighbridge over TCP. main passes an address (the first argument or a default), port
 * 7000 and an ID to getWeightAndAlibi. That method connects with a five-second timeout for both
 * connecting and reading, then sends STX, "T;", the ID and ETX. It reads characters until ETX or
 * end of stream and returns the reply split on semicolons. Any exception is printed and makes it
 * return null.
 */
package com.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class TestSocketConnection {

	public static void main(String[] args) {
		// Prints the first two semicolon-separated fields of the reply.
		String [] result = getWeightAndAlibi(args.length > 0 ? args[0] : "192.168.1.21", 7000, "WB4");
		System.out.println(result[0]);
		System.out.println(result[1]);
	}
	
	public static String[] getWeightAndAlibi(String serverIP, int port, String weighBridgeID){
		String pollValue = '\002'+"T;" + weighBridgeID +'\003';
		StringBuilder result = new StringBuilder("");
		
		Socket mySocket = new Socket();
    	
    	
    	try {
			System.out.println("Tomas 1");
			mySocket.connect(new InetSocketAddress(serverIP, port),5000);
	   	     // read timeout
	   	    mySocket.setSoTimeout(5000);
	   	    System.out.println("Tomas 2");
    	} catch (SocketTimeoutException e) {
			System.out.println("in time out");
            System.out.println(e);
            return null;
        } catch (UnknownHostException e) {
            System.out.println(e);
            return null;
        } catch (IOException e) {
            System.out.println(e);
            return null;
        } catch (Exception e){
	    	System.out.println(e);
	    	return null;
	    }
    	System.out.println("Connected to " + mySocket.getInetAddress());
    	DataOutputStream out = null;
		try {
			out = new DataOutputStream(mySocket.getOutputStream());
		} catch (IOException e) {
			System.out.println(e);
	    	return null;
		}
    	try {
			// writeBytes sends only the low byte of each char, so the frame goes out as single
			// bytes.
			out.writeBytes(pollValue);
			  DataInputStream in = null;
	    	    
			
    	    try {
				in = new DataInputStream(mySocket.getInputStream());
			} catch (IOException e) {
				System.out.println(e);
		    	return null;
			}
    	    
    	    int dataFromStream = 0;
    	    
    	    // read until ETX (0x03) or end of stream
    	    try {
				// The ETX byte ends the loop and is not stored. If no byte arrives for five
				// seconds, SocketTimeoutException is thrown, which lands in the catch below and
				// gives null.
				while ((dataFromStream = in.read()) != 3 && dataFromStream != -1) {
					result.append((char) dataFromStream);
				}
			} catch (IOException e) {
				System.out.println(e);
		    	return null;
			}
    	    
    	    try {
    	    	in.close();
    	    	out.close(); 
			} catch (IOException e) {
				System.out.println(e);
		    	return null;
			}
    	    
		} catch (IOException e) {
			System.out.println(e);
	    	return null;
		}
    	String resultString = result.toString();
    	System.out.println(resultString);
    	// A reply such as "12.5;A1" becomes the array {"12.5", "A1"}.
    	return resultString.split(";");
	}

}
