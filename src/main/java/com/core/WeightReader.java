/*
 * Fetches a weight reading for an Oracle Forms bean, either from a weighbridge server over TCP or
 * from a scale through CoreScaleReader using the configured port settings. Forms first pushes
 * configuration through setProperty, which stores it in static fields, then calls
 * getProperty(GET_WEIGHT). That call uses the network path when a server IP is set and otherwise
 * reads the raw scale text, checks it with validateWeight and cuts weight and alibi out of it with
 * parseWeightValue. GET_ALIBI and GET_MOTION_STABLE only report state left by the last GET_WEIGHT,
 * so they are meaningful only after it.
 */
package com.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import oracle.forms.properties.ID;
import oracle.forms.ui.VBean;

public class WeightReader extends VBean  {

    /**
     * Each ID is registered under the property name Forms uses, so custom property calls with that
     * name arrive at setProperty or getProperty, where they are matched by reference equality.
     */
    protected final static ID SET_COMPORT = ID.registerProperty("SET_COMPORT");
    protected final static ID SET_BAUDRATE = ID.registerProperty("SET_BAUDRATE");
    protected final static ID SET_DATABITS = ID.registerProperty("SET_DATABITS");
    protected final static ID SET_STOPBITS = ID.registerProperty("SET_STOPBITS");
    protected final static ID SET_PARITY = ID.registerProperty("SET_PARITY");
    protected final static ID SET_POLLVALUE = ID.registerProperty("SET_POLLVALUE");
    protected final static ID SET_ALIBI_START = ID.registerProperty("SET_ALIBI_START");
    protected final static ID SET_ALIBI_LENGTH = ID.registerProperty("SET_ALIBI_LENGTH");
    protected final static ID SET_WEIGHT_START = ID.registerProperty("SET_WEIGHT_START");
    protected final static ID SET_WEIGHT_LENGTH = ID.registerProperty("SET_WEIGHT_LENGTH");
    protected final static ID SET_MOTION_START = ID.registerProperty("SET_MOTION_START");
    protected final static ID SET_MOTION_LENGTH = ID.registerProperty("SET_MOTION_LENGTH");
    protected final static ID SET_MOTION_CODE = ID.registerProperty("SET_MOTION_CODE");
    protected final static ID SET_MAX_RETRIES = ID.registerProperty("SET_MAX_RETRIES");
    protected final static ID SET_MIN_WEIGHT = ID.registerProperty("SET_MIN_WEIGHT");
    protected final static ID SET_MAX_WEIGHT = ID.registerProperty("SET_MAX_WEIGHT");
    protected final static ID SET_TOTAL_LENGTH = ID.registerProperty("SET_TOTAL_LENGTH");
    protected final static ID SET_WEIGHBRIDGE_SERVER_IP = ID.registerProperty("SET_WEIGHBRIDGE_SERVER_IP");
    protected final static ID SET_WEIGHBRIDGE_SERVER_PORT = ID.registerProperty("SET_WEIGHBRIDGE_SERVER_PORT");
    protected final static ID SET_WEIGHBRIDGE_NAME = ID.registerProperty("SET_WEIGHBRIDGE_NAME");
    protected final static ID GET_WEIGHT = ID.registerProperty("GET_WEIGHT");
    protected final static ID GET_ALIBI = ID.registerProperty("GET_ALIBI");
    protected final static ID GET_MOTION_STABLE = ID.registerProperty("GET_MOTION_STABLE");
    protected final static ID GET_TOTAL_LENGTH = ID.registerProperty("GET_TOTAL_LENGTH");


    /**
     * Configuration is static, so every bean instance in the same JVM shares it and the last
     * setProperty call wins.
     */
    private static String comport,motionCode, maxRetries, pollValue;
    private static int baudRate,dataBits,stopBits,parity,alibiStart,alibiLength,weighBridgeServerPort;
    private static String weighBridgeServerIP;
    private static String weighBridgeServerName;
    private static int weightStart, weightLength, motionStart, motionLength, totalLength;
    /**
     * The value -1 means no bound, so validateWeight skips the min or max check; a real limit of
     * exactly -1 cannot be expressed.
     */
    private static float minWeight = -1,maxWeight = -1;
    private static boolean isMotionStable = false;
    /**
     * Per-instance counter of recursive GET_WEIGHT retries; it is reset to 0 after a valid reading
     * and after retries run out.
     */
    int retryCount = 0;
    /**
     * Holds the alibi from the last GET_WEIGHT, and "0" before the first one.
     */
    String alibiValue = "0";
    private static final long serialVersionUID = -4039554191795400412L;



    /**
     * Opens the driver, reads one raw string and always closes the port in finally, including when
     * the catch returns early. Any failure yields "ERROR", so callers never receive null.
     */
    public static String getWeight(String port, int baudRate, int dataBits, int stopBits, int parity, String pollValue) {
        CoreScaleReader.initiliseComDriver();
        String returnValue = "ERROR";
        String output = "ERROR";
        try {
            output = CoreScaleReader.getScaleWeight(port,baudRate,dataBits,stopBits,parity,pollValue);
            // A null reading makes isEmpty throw, and the catch turns that into "ERROR"; an empty
            // reading also leaves "ERROR".
            if(!output.isEmpty()){
                // Output containing "RXTX" is treated as driver error text, not as a reading.
                if(output.contains("RXTX")){
                    System.out.println("Error in Output : "+output);
                }else{
                    returnValue = output;
                }
            }
        } catch (Exception e) {
            System.out.println("In Exception Block in WeightReader getWeight()");
            e.printStackTrace();
            return returnValue;
        }finally {
            CoreScaleReader.closePort();
        }
        System.out.println("GetWeight : " + returnValue);
        return returnValue;
    }

    @Override
    public boolean setProperty(ID property, Object value){
        System.out.println("Begining Set Property " +property.toString()+" value = "+value.toString());
        // The text "false" is treated as no value, so each branch below falls to its empty-value
        // default.
        if(value.toString().equals("false")) {
            value="";
            System.out.println("Assigned the value as blank string as nothing was passed from forms");
        }

        // An empty IP keeps the previous IP, so the network path stays selected once an IP has
        // been set.
        if( property == SET_WEIGHBRIDGE_SERVER_IP ){
            if(!value.toString().equals("")) {
                weighBridgeServerIP = value.toString();
                System.out.println("In set WeighBridge Server IP" + weighBridgeServerIP);
            }else{
                System.out.println("In WeighBridge Server IP : Null passed ");
            }
            return true;
        }

        if( property == SET_WEIGHBRIDGE_SERVER_PORT ){
            if(!value.toString().equals("")) {
                // Unlike the serial settings, a non-numeric port is not caught here, so the
                // NumberFormatException leaves setProperty.
                weighBridgeServerPort = Integer.parseInt(value.toString());
                System.out.println("In set WeighBridge Server Port" + weighBridgeServerPort);
            }else{
                System.out.println("In WeighBridge Server Port : Null passed ");
            }
            return true;
        }

        if( property == SET_MIN_WEIGHT ){
            if(!value.toString().equals("")) {
                minWeight = Float.parseFloat(value.toString());
                System.out.println("In set Min weight" + minWeight);
            }else{
                // Resetting to -1 switches the minimum check off.
                minWeight = -1;
                System.out.println("In set Min weight : Null passed , set to -1 ");
            }
            return true;
        }

        if( property == SET_MAX_WEIGHT ){
            if(!value.toString().equals("")) {
                maxWeight = Float.parseFloat(value.toString());
                System.out.println("In set Max weight" + maxWeight);
            }else{
                maxWeight = -1;
                System.out.println("In set Max weight : Null passed , set to -1");
            }
            return true;
        }

        if( property == SET_WEIGHBRIDGE_NAME ){
            if(!value.toString().equals("")) {
                weighBridgeServerName = value.toString();
                System.out.println("In set WeighBridge Server Name" + weighBridgeServerName);
            }else{
                System.out.println("In WeighBridge Server Name : Null passed ");
            }
            return true;
        }

        if( property == SET_COMPORT ){
            if(!value.toString().equals("")) {
                comport = value.toString();
                System.out.println("In set Comport" + comport);
            }else{
                // An empty value falls back to COM1 rather than keeping the previous port.
                comport = "COM1";
                System.out.println("In SET_COMPORT else value : " + comport);
            }
            return true;
        }

        // Serial integer settings fall back to 0 both when the value is empty and when it is not a
        // number.
        if( property == SET_BAUDRATE ){
            if(!value.toString().equals("")) {
                try {
                    baudRate = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    baudRate = 0;
                    System.out.println("Number Format Exception in SET_BAUDRATE : "+baudRate);
                    nfe.printStackTrace();
                }
                System.out.println("In set BaudRate" + baudRate);
            }else{
                baudRate = 0;
                System.out.println("In SET_BAUDRATE else value : " + baudRate);
            }
            return true;
        }

        if( property == SET_DATABITS ){
            if(!value.toString().equals("")) {
                try {
                    dataBits = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    dataBits = 0;
                    System.out.println("Number Format Exception in SET_DATABITS : "+dataBits);
                    nfe.printStackTrace();
                }
                System.out.println("In set databits" + dataBits);
            }else{
                dataBits = 0;
                System.out.println("In SET_DATABITS else value : " + dataBits);
            }
            return true;
        }

        if( property == SET_STOPBITS ){
            if(!value.toString().equals("")) {
                try {
                    stopBits = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    stopBits = 0;
                    System.out.println("Number Format Exception in SET_STOPBITS : "+stopBits);
                    nfe.printStackTrace();
                }
                System.out.println("In set stop bits" + stopBits);
            }else{
                stopBits = 0;
                System.out.println("In SET_STOPBITS else value : " + stopBits);
            }
            return true;
        }

        if( property == SET_PARITY ){
            // "NONE" is accepted as text and maps to parity 0, the same as an empty value.
            if(!value.toString().equals("")&&!value.toString().equals("NONE")) {
                try {
                    parity = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    parity = 0;
                    System.out.println("Number Format Exception in set parity, parity remains : "+parity);
                    nfe.printStackTrace();
                }
            }else{
                parity = 0;
            }

            return true;
        }

        if( property == SET_POLLVALUE ){
            if(!value.toString().equals("")) {
                pollValue = value.toString();
                System.out.println("In set poll value if : " + pollValue);
            }else{
                pollValue = "0";
                System.out.println("In set poll value else : " + pollValue);
            }
            return true;
        }
        if( property == SET_ALIBI_START ){
            if(!value.toString().equals("")) {
                try {
                    alibiStart = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    alibiStart = 0;
                    System.out.println("NumberFormatException In SET_ALIBI_START : "+alibiStart);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_ALIBI_START : " + alibiStart);
            }else{
                alibiStart = 0;
                System.out.println("In SET_ALIBI_START : " + alibiStart);
            }
            return true;
        }
        if( property == SET_ALIBI_LENGTH ){
            if(!value.toString().equals("")) {
                try {
                    alibiLength = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    alibiLength = 0;
                    System.out.println("NumberFormatException In SET_ALIBI_LENGTH : "+alibiLength);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_ALIBI_LENGTH : " + alibiLength);
            }else{
                alibiLength = 0;
                System.out.println("In SET_ALIBI_LENGTH : " + alibiLength);
            }
            return true;
        }
        // Weight offsets use -1 as the unset marker, which validateWeight reports as "STLN" when
        // both start and length are -1.
        if( property == SET_WEIGHT_START ){
            if(!value.toString().equals("")) {
                try {
                    weightStart = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    weightStart = -1;
                    System.out.println("NumberFormatException In SET_WEIGHT_START : "+weightStart);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_WEIGHT_START : " + weightStart);
            }else{
                weightStart = -1;
                System.out.println("In SET_WEIGHT_START : " + weightStart);
            }
            return true;
        }
        if( property == SET_WEIGHT_LENGTH ){
            if(!value.toString().equals("")) {
                try {
                    weightLength = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    weightLength = -1;
                    System.out.println("NumberFormatException In SET_WEIGHT_LENGTH : "+weightLength);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_WEIGHT_LENGTH : " + weightLength);
            }else{
                weightLength = -1;
                System.out.println("In SET_WEIGHT_LENGTH : " + weightLength);
            }
            return true;
        }
        if( property == SET_MOTION_START ){
            if(!value.toString().equals("")) {
                try {
                    motionStart = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    motionStart = 0;
                    System.out.println("NumberFormatException In SET_MOTION_START : "+motionStart);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_MOTION_START : " + motionStart);
            }else{
                motionStart = 0;
                System.out.println("In SET_MOTION_START : " + motionStart);
            }
            return true;
        }
        if( property == SET_MOTION_LENGTH ){
            if(!value.toString().equals("")) {
                try {
                    motionLength = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    motionLength = 0;
                    System.out.println("NumberFormatException In SET_MOTION_LENGTH : "+motionLength);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_MOTION_LENGTH : " + motionLength);
            }else{
                motionLength = 0;
                System.out.println("In SET_MOTION_LENGTH : " + motionLength);
            }
            return true;
        }
        // Kept as text and parsed on every failed attempt in getProperty; an empty value becomes
        // "1".
        if( property == SET_MAX_RETRIES ){
            if(!value.toString().equals("")) {
                maxRetries = value.toString();
                System.out.println("In SET_MAX_RETRIES : " + maxRetries);
            }else{
                maxRetries = "1";
                System.out.println("In SET_MAX_RETRIES : " + maxRetries);
            }
            return true;
        }
        // A motion code of "0" switches the motion check in validateWeight off.
        if( property == SET_MOTION_CODE ){
            if(!value.toString().equals("")) {
                motionCode = value.toString();
                System.out.println("In SET_MOTION_CODE : " + motionCode);
            }else{
                motionCode = "0";
                System.out.println("In SET_MOTION_CODE : " + motionCode);
            }
            return true;
        }

        if( property == SET_TOTAL_LENGTH ){
            if(!value.toString().equals("")) {
                try {
                    totalLength = Integer.parseInt(value.toString());
                }catch (NumberFormatException nfe){
                    totalLength = 0;
                    System.out.println("NumberFormatException In SET_TOTAL_LENGTH : "+totalLength);
                    nfe.printStackTrace();
                }
                System.out.println("In SET_TOTAL_LENGTH : " + totalLength);
            }else{
                totalLength = 0;
                System.out.println("In SET_TOTAL_LENGTH : " + totalLength);
            }
            return true;
        }
        // Property IDs not matched above are accepted silently.
        return true;
    }

    @Override
    public Object getProperty(ID property){
        System.out.println("In Top Get Property " +property.toString());
        String scaleValue;
        String returnValue = "EXCN";
        if( property == GET_WEIGHT ){
            // A null IP is normalised to empty so the equals check below cannot throw.
            if(weighBridgeServerIP ==null){
                weighBridgeServerIP="";
            }
            if(!weighBridgeServerIP.equals("")){
                // The response is split on ";", with field 2 taken as the weight and field 3 as
                // the alibi; for "a;b;12.5;77" that gives weight "12.5" and alibi "77". A null
                // result (connection failure) or fewer than four fields throws inside the try and
                // yields "EXCN". isMotionStable is not changed on this path.
                String[] result = getWeightAndAlibi(weighBridgeServerIP, weighBridgeServerPort,weighBridgeServerName);
                try {
                    alibiValue = result[3];
                    return result[2];
                } catch (Exception e) {
                    e.printStackTrace();
                    alibiValue = "EXCN";
                    return "EXCN";
                }
            }

            try{
                System.out.println("Values are set, in getProperty of WeightReader :"+ comport+","+baudRate+","
                        +dataBits+","+stopBits+","+parity+","+pollValue);
                scaleValue = getWeight(comport,baudRate,dataBits,stopBits,parity,pollValue);
                System.out.println("In get property GET_WEIGHT :" + scaleValue);
            }catch (Exception e){
                System.out.println("Error in Getting value from Scale");
                e.printStackTrace();
                System.out.println("NO_WEIGHT_RECEIVED_SET_VALUES");
                return "NO_WEIGHT_RECEIVED_SET_VALUES";
            }


            System.out.println("Set Motion Code : "+motionCode);
            // Diagnostic only; parseWeightValue catches its own range errors, so this line cannot
            // abort the read.
            System.out.println("Get Motion Code : "+parseWeightValue(scaleValue,motionStart,motionLength));

            // Returns "VALID", a four-letter code or the scale's error text; only "VALID" leads to
            // slicing the weight and alibi.
            String isValidWeight = validateWeight(scaleValue);
            if(isValidWeight.equals("VALID")) {
                returnValue = parseWeightValue(scaleValue, weightStart, weightLength);
                isMotionStable = true;
                System.out.println("Weight is : " + returnValue);
                alibiValue = parseWeightValue(scaleValue, alibiStart, alibiLength);
                System.out.println("Alibi is : " + alibiValue);
                retryCount = 0;
            }
            else {
                //If weight is not valid retry, unless no retry count is configured
                if(maxRetries != null && !maxRetries.equals("")){
                    // Because the test is <=, maxRetries "1" gives up to three reads: after
                    // failures at retryCount 0 and 1 the method recurses, and at 2 it gives up.
                    // Each retry reopens the port through getWeight and adds a stack frame, and
                    // non-numeric text makes parseInt throw out of getProperty.
                    if(retryCount<=Integer.parseInt(maxRetries)){
                        retryCount = retryCount+1;
                        System.out.println("Retry Count : " + retryCount);
                        return getProperty(GET_WEIGHT);
                    }
                    System.out.println("MAX_RETRIES_REACHED : "+retryCount);
                    // After retries run out, the validation code is returned as both weight and
                    // alibi so Forms can see why the read failed.
                    returnValue = isValidWeight;
                    alibiValue = isValidWeight;
                    isMotionStable = false;
                    retryCount = 0;
                }
            }

            System.out.println("Weight from returnValue WeightReader GET_WEIGHT of getProperty(): " + returnValue);
            System.out.println("Return Value lenght = " + returnValue.length());
            return returnValue;
        }

        if ( property == GET_ALIBI ){
            System.out.println("Alibi from returnValue WeightReader GET_ALIBI of getProperty(): " + alibiValue);
            return alibiValue;
        }

        if ( property == GET_MOTION_STABLE ){
            System.out.println("From GET_MOTION_STABLE, isMotionStable : " + isMotionStable);
            // Returned as a Boolean object; it is true only after a valid serial reading and false
            // after retries run out.
            return isMotionStable;
        }

        // Property IDs other than the three getters give "EXCN".
        return returnValue;
    }

    /**
     * Cuts length characters from startPosition, for example "  12.50kg" with start 2 and length 5
     * gives "12.50". An input of "ERROR" and any range outside the string, including a negative
     * start, give "ERROR" instead of an exception.
     */
    public static String parseWeightValue(String parseStringValue, int startPosition, int length){
        String returnString = "ERROR";
        if(!parseStringValue.equals("ERROR")){
            try {
                returnString = parseStringValue.substring(startPosition, startPosition + length);
            }
            catch (Exception e){
                System.out.println("Exception in WeightReader parseWeightValue()");
                e.printStackTrace();
            }
        }
        return returnString;
    }

    //Function to check weight received length against the expected length
    public static boolean isLengthMatching(String scaleWeight, String formsWeight) {
        boolean lengthCorrect = false;
        if (scaleWeight.length() == formsWeight.length()) {
            System.out.println("Weight length is correct");
            System.out.println("Received : " + scaleWeight.length());
            System.out.println("Expected : " + formsWeight.length());
            lengthCorrect = true;
        } else {
            System.out.println("Weight length is not matching");
            System.out.println("Received : " + scaleWeight.length());
            System.out.println("Expected : " + formsWeight.length());
        }
        return lengthCorrect;

    }

    /**
     * Sends one framed request and reads one framed response on a new socket, closing it on every
     * path. Any connect, stream, write or read failure, including the 5000 ms timeouts, logs the
     * error and returns null, which getProperty turns into "EXCN".
     */
    public static String[] getWeightAndAlibi(String serverIP, int port, String weighBridgeID)
    {
        // The request is control character 2, "T;", the weighbridge name and control character 3,
        // the last of which also ends the reply read below.
        String pollValue = (char)2 + "T;" + weighBridgeID + (char)3;
        StringBuilder result = new StringBuilder("");
        Socket s = new Socket();
        try {
            // The connect timeout and the read timeout are each 5000 ms, so a silent server makes
            // in.read throw SocketTimeoutException, an IOException, which leads to null.
            s.connect(new InetSocketAddress(serverIP, port), 5000);
            s.setSoTimeout(5000);
        } catch (SocketTimeoutException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }catch (UnknownHostException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }catch (IOException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }

        System.out.println("Connected to " + s.getInetAddress());

        DataOutputStream out = null;
        try {
            out = new DataOutputStream(s.getOutputStream());
        } catch (IOException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }

        try {
            // writeBytes sends only the low byte of each char, which is enough for these control
            // characters and single-byte text.
            out.writeBytes(pollValue);
        } catch (IOException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }

        DataInputStream in = null;
        try {
            in = new DataInputStream(s.getInputStream());
        } catch (IOException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }

        //Read until the ETX character (or end of stream)
        int dataFromStream;
        try {
            // The byte 3 ends the reply and is not stored; end of stream (-1) also ends it, so a
            // connection that closes without that byte still returns what arrived.
            while ((dataFromStream = in.read()) != 3 && dataFromStream != -1)
            {
                result.append((char) dataFromStream);
            }
        } catch (IOException e) {
            System.out.println(e);
            closeSocket(s);
            return null;
        }

        // The socket is closed before splitting, so every success path also releases it.
        closeSocket(s);
        String resultString = result.toString();

        System.out.println(resultString);
        //Split the response and send it as an array -> weight and alibi
        return resultString.split(";");

    }

    /**
     * Close errors are only logged, so callers can still return their result or null.
     */
    private static void closeSocket(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Checks run in a fixed order: error text, motion code, offsets, then min and max limits, and
     * the first failing check gives the code. A weight that is not a number makes parseFloat
     * throw, giving "EXCN".
     */
    private static String validateWeight(String scaleValue) {
        String weight = "";
        if(scaleValue.contains("ERROR")) {
            if(scaleValue.startsWith("ERROR:")){
                // Drops the "ERROR:" prefix, e.g. "ERROR:NVL" becomes "NVL". Other text that
                // contains "ERROR", such as getWeight's bare "ERROR", is returned whole.
                return scaleValue.substring(6);
            }
            return scaleValue;
        }
        // Compares the configured code with the motion slice; with code "S" and slice "M" the
        // result is "MOTN". A slice out of range gives "ERROR", which never matches a configured
        // code.
        if(!motionCode.equals("0")&&!motionCode.equals(parseWeightValue(scaleValue,motionStart,motionLength))){
            System.out.println("Motion Code do not match");
            return "MOTN";
        }else if (weightStart==-1&&weightLength==-1){
            System.out.println("WEIGHT_START_AND_LENGTH_REQUIRED");
            return "STLN";
        }else {
            try {
                // If the weight range is out of bounds, parseWeightValue returns "ERROR" instead
                // of throwing, and the result is "EXCN".
                weight = parseWeightValue(scaleValue,weightStart,weightLength);
            }catch (Exception e){
                System.out.println("WEIGHT_START_AND_LENGTH_REQUIRED");
                e.printStackTrace();
                return "STLN";
            }
        }
        try {
            // "ERROR" here means the weight range fell outside the reading.
            if (weight.equals("ERROR")) {
                return "EXCN";
            }
            if (minWeight != -1) {
                System.out.println(Float.parseFloat(weight) + " = weight , minimum = " + minWeight);
                // The bound is inclusive: with minimum 100, a weight of "100.0" already gives
                // "LTMN".
                if (Float.parseFloat(weight) <= minWeight) {
                    System.out.println("WEIGHT_BELOW_MIN_WEIGHT");
                    return "LTMN";
                }
            }
            if (maxWeight != -1) {
                System.out.println(Float.parseFloat(weight) + " = weight , maximum= " + maxWeight);
                // The maximum is inclusive too: with maximum 500, "500" gives "GTMX".
                if (Float.parseFloat(weight) >= maxWeight) {
                    System.out.println("WEIGHT_ABOVE_MAX_WEIGHT");
                    return "GTMX";
                }
            }
        }catch (Exception e){
            return  "EXCN";
        }
        return "VALID";
    }
}
