/*
 * Lazily created singleton that copies the country code, dial prefix and extra dial info from the
 * engine interface's address list into static fields on first access. The instance methods read
 * those fields to reformat or strip phone numbers. The fields stay null until getInstance runs,
 * and stay null for good if the list was null then.
 */
package com.fenmezo.ui.util;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;

public class MDNUtil {

    public static String countryCode;
    public static String dialPrefix;
    public static String extraDialInfo;
    public static MDNUtil instance;

    public MDNUtil() {

    }
    /**
     * Synchronized, so concurrent first calls build one instance and query the engine once.
     * Entries 0, 1 and 2 of the list are read; later calls never refresh them.
     */
    public static synchronized MDNUtil getInstance()
    {
        if(instance == null)
        {
            instance = new MDNUtil();

            IPocEngineManager cdeInterface = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

            String[] addressList = cdeInterface.getAddressList();

            if( addressList != null ){
                countryCode     = addressList[0];
                dialPrefix      = addressList[1];
                extraDialInfo   = addressList[2];
            }

        }
        return instance;
    }

    public String getCountryCode(){
        return countryCode;
    }

    /**
     * Matching is by string prefix. With country code 1, +15551234567 loses the + and the 1,
     * leaving ten digits, and becomes 555-123-4567; 15551234567 takes the same path. A
     * non-ten-digit remainder comes back as the country code plus the rest, with no +. A + number
     * with another code is returned as given. Any exception, such as one from a null msisdn,
     * returns null.
     */
    public String formatPhoneNumber(String msisdn){

        try {

            String formattedNumber = msisdn;

            if(countryCode == null || dialPrefix == null) {
                Logger.logInfo("POCMisc", "----- May be CDE Plan is null ----");
                return formattedNumber;
            }

            if(msisdn.startsWith("+")){
                String noPlusNumber = formattedNumber.substring(1);
                if(noPlusNumber.startsWith(countryCode)){
                    String noCountryCode = noPlusNumber.substring(countryCode.length());
                    if( noCountryCode.length() == 10 ){
                        formattedNumber = noCountryCode.substring(0, 3)+"-"+noCountryCode.substring(3,6)+"-"+noCountryCode.substring(6,10);
                    } else {
                        formattedNumber = countryCode + noCountryCode;
                    }
                }
                else{
                    formattedNumber = "+"+noPlusNumber;
                }
            } else if(msisdn.startsWith(countryCode)){
                String noCountryCode = formattedNumber.substring(countryCode.length());
                if( noCountryCode.length() == 10 ){
                    formattedNumber = noCountryCode.substring(0, 3)+"-"+noCountryCode.substring(3,6)+"-"+noCountryCode.substring(6,10);
                } else{
                    formattedNumber = countryCode + noCountryCode;
                }
            } else {
                // With dial prefix 0, 5551234567 becomes +5551234567; any other number is returned
                // unchanged.
                if( !(formattedNumber.startsWith(dialPrefix)) && formattedNumber.length() == 10 ){
                    formattedNumber = "+"+formattedNumber;
                }
            }

            return formattedNumber;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public String getDialPrefix() {
        return dialPrefix;
    }

    //Method to strip all phone number formatting (brackets, spaces, dashes, parenthesis, etc)
    public String stripPhoneFormatting(String msisdn){

        // Removes only square brackets, parentheses, hyphens and whitespace, while dots and +
        // stay. For example, (555) 123-4567 becomes 5551234567.
        if(msisdn != null)
            return msisdn.replaceAll("[\\[\\]\\s\\(\\)\\-]","");

        return null;
    }

    public String getExtraDialInfo(){
        return extraDialInfo;
    }
}
