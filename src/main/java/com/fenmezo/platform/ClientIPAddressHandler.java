/*
 * Works out the device's own IPv4 and IPv6 addresses for the bearer in use and turns them into
 * semicolon-separated strings, bearer type codes and a data session status. On cellular,
 * getCellularIpAddresses connects UDP sockets, which sends no packets, and reads the local address
 * the system picks for each family. Those addresses are filtered through isValidAddress and an
 * IPv4 reserved range read from string resources. On Wi-Fi,
 * getLocalNetworkAddressesAndInterfaceName reads the wlan link addresses of the active network
 * instead. The getFormatted methods wrap either result in prefixed fields ending in the network id
 * or a code from getCellBearerType, using Wi-Fi state, network type, network id and the fake LTE
 * switch from APIAgent and AppEngOptionMgr.
 */
package com.fenmezo.platform;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import com.fenmezo.jni.KN_PLT_DATA_SESSION_STATUS;
import com.fenmezo.jni.KN_PLT_NETWORK_BEARER_TYPE;
import com.fenmezo.ui.R;
import com.fenmezo.ui.interfaces.IConstants;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

/**
 * Lazy singleton reached through getInstance; the three final fields read string resources when
 * the instance is built, so DroidApiManager's application context must already exist before the
 * first getInstance call.
 */
public class ClientIPAddressHandler {
    /**
     * Null until the first getInstance call creates the instance.
     */
    public static ClientIPAddressHandler instance;

    /**
     * Inclusive IPv4 bounds handed to isInReservedRange; a cellular IPv4 address that falls inside
     * them is left out of getCellularIpAddresses' result.
     */
    public final String reservedRangeStart = (DroidApiManager.getAppContext()).getResources().getString(R.string.reservedIPV4StartRange);
    public final String reservedRangeEnd = (DroidApiManager.getAppContext()).getResources().getString(R.string.reservedIPV4EndRange);
    /**
     * Host the IPv4 socket connects to in getCellularIpAddresses, so the system picks a route and
     * a local IPv4 address for it.
     */
    public final String hostname = (DroidApiManager.getAppContext()).getResources().getString(R.string.hostname);

    /*
    Maps a network type to the cell bearer type code
     */
    public static synchronized int getCellBearerType(int networkType) {
        // Static and synchronized, so it shares the class lock with getInstance; it reads no
        // instance state and serves getFormattedInetIpAddress and getCurrentBearerType.
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----- getCELL_BEARER_TYPE() >> type = " + networkType);
        // Starts at 8, which stays the result for network type 20 and for every type above 20;
        // e.g. 25 reaches the default branch, fails the < 20 test and returns 8.
        int bearerType = 8;
        switch (networkType) {
            case 0:
            {
                // Type 0 gets 7, the same code types 13 and 19 get, when the device setting says
                // so; otherwise it gets 99.
                if (DeviceSpecificConfiguration.treatUnknownNetworkAsLte()) {
                    bearerType = 7;
                } else {
                    bearerType = 99;
                }
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----- getCELL_BEARER_TYPE() >> Invalid bearer type = " + bearerType);
                break;
            }

            case 1:
            case 7:
            bearerType = 3;
            break;

            case 2:
            bearerType = 4;
            break;

            case 3:
            bearerType = 5;
            break;

            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            {
                bearerType = 6;
                break;
            }

            case 13:
            case 19: {
                bearerType = 7;
                break;
            }

            case 20:
            break;

            // Reached by types no case lists, such as 4, 11, 16, 17, 18 and any negative value, as
            // well as those above 20; every such type below 20 gives 5, e.g. 11 returns 5.
            default: {
                // Types above 20 keep the default bearer type
                if (networkType < 20) {
                    bearerType = 5;
                }
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----- getCELL_BEARER_TYPE() >> Final = " + bearerType);
                break;
            }
        }

        return bearerType;

    }

    /**
     * Synchronized so that two first callers cannot each build an instance and read the resources
     * twice.
     */
    public synchronized static ClientIPAddressHandler getInstance() {
        if (instance == null) {
            instance = new ClientIPAddressHandler();
        }
        return instance;
    }

    public final long ipToLong(InetAddress ipAddress) {
        long result = 0;

        try {
            byte[] ipAddressToBytes = ipAddress.getAddress();

            for (byte octet : ipAddressToBytes) {
                result <<= 8;
                // Masking stops a byte such as 0xC0 (-64 as a Java byte) from sign-extending and
                // setting all the high bits of result.
                result |= octet & 0xFF;
            }
        }
        catch ( Exception u ){
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "Exception while IP conversion to Int =" + u.getMessage() );
            u.printStackTrace();
            result = 0;
        }
        return result;
    }

    public boolean isInReservedRange(String ipToCheck, String ipStart, String ipEnd) {

        // Set default response to false so caller knows if true it's within range provided
        boolean isInRangeVal = false;

        try {
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "isValidRange: ipStart=" + ipStart + " ipEnd=" + ipEnd + " ipToCheck=" + ipToCheck);

            // Let's validate that none of them are empty and the IP to check is not null. If any are just return false meaning the IP is not in the range
            if ( ipStart.equalsIgnoreCase("") || ipEnd.equalsIgnoreCase("") || (ipToCheck == null) || ipToCheck.equalsIgnoreCase("") ){
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "isValidRange: Initial values are not valid");
                return isInRangeVal;
            }

            // getByName parses a literal directly, while a name that is not a literal goes through
            // a DNS lookup; an unresolvable value ends in the UnknownHostException branch and
            // yields false.
            long ipLo = ipToLong( InetAddress.getByName(ipStart) );
            long ipHi = ipToLong( InetAddress.getByName(ipEnd) );
            long ipToTest = ipToLong( InetAddress.getByName(ipToCheck) );

            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "isValidRange after converting to int value: ipLo=" + ipLo + " ipHi=" + ipHi + " ipToTest=" + ipToTest);

            isInRangeVal = false;
            if ( (ipToTest >= ipLo) && ( ipToTest <= ipHi) ) {
                isInRangeVal = true;
            }
        }
        catch ( UnknownHostException u ) {
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "isValidRange: Exception during IP range check=" + u.getMessage());
            u.printStackTrace();
            isInRangeVal = false;
        }
        return isInRangeVal;
    }


    /*
    This is used to get V4 and V6 addresses
     */
    public String[] getCellularIpAddresses()
    {
        String ipv6Address = null, ipv4Address = null;
        Boolean isValidV6 = false, isValidV4 = false;

        DatagramSocket ipSocket_v6 = null;
        DatagramSocket ipSocket_v4 = null;

        // Result slots: index 0 holds the IPv4 text and index 1 the IPv6 text; a slot stays null
        // when that family is missing, invalid, reserved or failed.
        String[] strTempIP = new String[2];

        getImsIpAddress();

        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------------ getCellularIpAddresses -----------");
        try
            {
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------- Create socket to fetch IPV6 address ---------");
                // IPv6 and IPv4 each have their own try, so a failure while fetching IPv6, such as
                // having no IPv6 route, still lets the IPv4 lookup run.
                try
                {
                    ipSocket_v6 = new DatagramSocket();

                    // Binding must happen before connect so that route and source address come
                    // from the dedicated network rather than the default one.
                    if( APIAgent.getInstance().getDedicatedNetwork() != null) {
                        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "bindSocket-socketv6 with dedicated Network instance");
                        APIAgent.getInstance().getDedicatedNetwork().bindSocket(ipSocket_v6);
                    }
                    else
                    {
                        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "dedicated Network instance is NULL. So no bindSocket-socketv6");
                    }

                    // Connecting a UDP socket transmits nothing; it only fixes a route, so
                    // getLocalAddress then reports the source address the system would use.
                    ipSocket_v6.connect(new InetSocketAddress("1::1", 7321));
                    InetAddress inetAddress = ipSocket_v6.getLocalAddress();

                    // Starts true so that a null local address skips validation; in that case
                    // ipv6Answer stays null and slot 1 stays null.
                    isValidV6 = true;
                    if((inetAddress != null))
                    {
                        isValidV6 = isValidAddress(inetAddress);
                        if(!isValidV6)
                        {
                            //Reset the ipv6Address as invalid
                            strTempIP[1] = null;
                        }
                    }

                    if(isValidV6)
                    {
                        String ipv6Answer = null;
                        if(inetAddress != null)
                        {
                            // InetAddress.toString gives "hostname/literal"; with no host name the
                            // text starts with "/", which substring(1) removes, e.g.
                            // "/2001:db8::1" becomes "2001:db8::1".
                            ipv6Answer = inetAddress.toString();
                        }

                        if (ipv6Answer != null && ipv6Answer.length() > 0)
                        {
                            strTempIP[1] = ipv6Answer.substring(1);
                        }
                        // ipv6Address keeps the leading slash and feeds only the log line below.
                        ipv6Address = ipv6Answer;
                    }
                    else
                        ipv6Address = null;


                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----------------V6 IP ---------"+ipv6Address);
                    // Nulled after closing so the finally block skips it; exception paths leave it
                    // set and rely on finally to close it.
                    ipSocket_v6.close();
                    ipSocket_v6 = null;
                }
                catch(Exception v6)
                {
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------- Exception while creating socket for IPV6 address ---------"+v6.getMessage());
                }

                try
                {
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "--------- fetching IPV4 Address");
                    ipSocket_v4 = new DatagramSocket();

                    if( APIAgent.getInstance().getDedicatedNetwork() != null)
                    {
                        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "bindSocket-socketv4 with dedicated Network instance");
                        APIAgent.getInstance().getDedicatedNetwork().bindSocket(ipSocket_v4);
                    }
                    else
                    {
                        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "dedicated Network instance is NULL. So no bindSocket-socketv4");
                    }

                    // Uses the same route-selection approach as for IPv6, but toward the resource
                    // host name, which must resolve first; a resolution failure lands in the catch
                    // below with slot 0 still null.
                    ipSocket_v4.connect(new InetSocketAddress(hostname, 7123));
                    InetAddress inetAddress = ipSocket_v4.getLocalAddress();

                    if((inetAddress != null))
                    {
                        isValidV4 = isValidAddress(inetAddress);

                        // Invalid V4 address: keep only what was found so far
                        if(!isValidV4)
                        {
                            // Returns with only the IPv6 slot possibly set, skipping the
                            // reserved-range test and the setRegistrationMode calls.
                            ipSocket_v4.close();
                            return strTempIP;
                        }

                        ipv4Address = inetAddress.toString();
                    }

                    // ipv4Address is null here only when getLocalAddress returned null; both
                    // branches set registration mode "0", so each IPv4 outcome that reaches this
                    // point resets it.
                    if (ipv4Address != null && ipv4Address.length() > 0)
                    {
                        String ipv4Answer = ipv4Address.substring(1);
                        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "IPV4 address ="+ipv4Answer);
                        GlobalSettingsAgent.getInstance().setRegistrationMode("0");
                        // A reserved address is only logged and leaves slot 0 null, so callers see
                        // no IPv4 address at all.
                        if(isInReservedRange(ipv4Answer, reservedRangeStart, reservedRangeEnd))
                        {
                            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "This is reserved IPV4 address="+ipv4Answer);
                        }
                        else
                        {
                            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "This is Not reserved IPV4 address="+ipv4Answer);
                            strTempIP[0] = ipv4Answer;
                        }
                    }
                    else
                    {
                        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "IPV4 address Not Valid");
                        GlobalSettingsAgent.getInstance().setRegistrationMode("0");
                    }


                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----------------V4 IP ---------"+ipv4Address);
                    ipSocket_v4.close();
                }
                catch(Exception v4)
                {
                    // Any IPv4 failure, including a bind or connect error, leaves slot 0 null and
                    // does not touch the registration mode.
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------- getCellularIpAddresses bad case,socket or other exception ---------"+v4.getMessage());
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------- getCellularIpAddresses Take action on V4 LTE support ---------"+v4.getMessage());
                }
            }
        catch(Exception e)
            {
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------- getCellularIpAddresses bad case,socket or other exception ---------"+e.getMessage());
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------- getCellularIpAddresses Take action on V4 LTE support ---------"+e.getMessage());
            }
        finally
            {
                // Closes sockets left open by exception paths and by the early IPv4 return.
                if (ipSocket_v4 != null)
                {
                    ipSocket_v4.close();
                }
                if (ipSocket_v6 != null)
                {
                    ipSocket_v6.close();
                }
            }


        return strTempIP;
    }

    /*
    This is used to get format the address
    V4/Null and V6/null and Formatting along with the cell bearer type
     */
    public String getFormattedInetIpAddress()
    {
        String[] retAddresses;
        String retValue;
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------Entering getFormattedINETIpAddress-------------");
        // getCellularIpAddresses always returns a two-slot array, so the four branches below cover
        // every null pattern.
        retAddresses = getCellularIpAddresses();
        if( ( retAddresses[0] != null ) && ( retAddresses[1] != null ) )
        {
            retAddresses[0] = "29;" +retAddresses[0]+";";
            retAddresses[1] = "29;" +retAddresses[1]+";";
        }
        else if ( ( retAddresses[0] == null ) && (retAddresses[1] != null ))
        {
            retAddresses[0] = "29;" +IConstants.NULL_ADDR+";";
            retAddresses[1] = "29;" +retAddresses[1]+";";
        }
        else if ( ( retAddresses[1] == null ) && ( retAddresses[0] != null ))
        {
            retAddresses[0] = "29;" +retAddresses[0]+";";
            retAddresses[1] = "29;" +IConstants.NULL_ADDR+";";
        }
        else if( ( retAddresses[0] == null ) && ( retAddresses[1] == null ) )
        {
            //No Address We are having only Place holder
            retAddresses[0] = "28;" +IConstants.NULL_ADDR+";";
            // Both slots then carry the same "28" placeholder text, whereas the "29" prefix is
            // used whenever at least one address exists.
            retAddresses[1] = retAddresses[0];
        }

        retValue = retAddresses[0]+";"+retAddresses[1];
        // The bearer code comes from APIAgent's network type at call time, not from the sockets
        // used to find the addresses.
        retValue = retValue+";"+getCellBearerType(APIAgent.getInstance().getNetworkType());
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------retValue:" + retValue+" -------------");
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------Exiting getFormattedINETIpAddress-------------");
        return retValue;
    }


    /*
    This is used to validate IPV6 mac derived address (ff:fe in the interface identifier);
    an fd address is only logged
     */
    public final boolean isIpv6GlobalMacDerivedAddress(InetAddress inetAddress)
    {
        boolean isIpV6macDerived = false;
        // The cast requires an IPv6 address. Bytes 11 and 12 are the middle of the interface
        // identifier, where the ff:fe marker sits; e.g. 2001:db8::211:22ff:fe33:4455 has 0xff at
        // index 11 and 0xfe at index 12, so it returns true.
        byte[] address = ((Inet6Address) inetAddress).getAddress();
        if(address[11] == (byte) 0xFF && address[12] == (byte) 0xFE)
        {
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "isIPv6GlobalMacDerivedAddressAndNotULA : fd Address validation");
            // -3 is the signed byte form of 0xFD; this test changes only the logging, never the
            // returned value.
            if((address[0] == -3))
            {
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "-------- fd Address ignored----");
            }
            isIpV6macDerived = true;
        }

        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "isIPv6GlobalMacDerivedAddressAndNotULA :"+isIpV6macDerived);
        return isIpV6macDerived;
    }


    /*
    * this is used to format the Wifi Addresses V4/Null OR V6/Null OR
    * V4/V6 and Formatting along with the network id
    *
    */
    public String getFormattedWifiIpAddress()
    {
        String[] retAddresses;
        String retValue;
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------------ getFormattedWifiIpAddress ------------- ");

        // getWifiIpAddresses returns null when the active network or its link properties are
        // missing; swapping in an empty two-slot array lets that case reach the placeholder
        // formatting.
        retAddresses = getWifiIpAddresses();
        if (retAddresses == null)
        {
            // No usable network: only placeholders are formatted below
            retAddresses = new String[2];
        }
        if(( retAddresses[0] != null ) && (!retAddresses[0].equals("")))
        {
            //V4 Address is received
            if(!AppEngOptionMgr.getInstance().isFakeLteEnabled())
            {
                retAddresses[0] = "34;" +retAddresses[0]+";"+APIAgent.getInstance().getNetworkId();
            }
            else
            {
                retAddresses[0] = "29;" +retAddresses[0]+";"+APIAgent.getInstance().getNetworkId();
            }
        }
        else
        {
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------- getFormattedWifiIpAddress IPV4 is Null Formatting will be done in later part");
        }

        if(( retAddresses[1] != null ) && (!retAddresses[1].equals("")))
        {
            //V6 address is received
            if(!AppEngOptionMgr.getInstance().isFakeLteEnabled())
            {
                retAddresses[1] = "34;" +retAddresses[1]+";"+APIAgent.getInstance().getNetworkId();
            }
            else
            {
                retAddresses[1] = "29;" +retAddresses[1]+";"+APIAgent.getInstance().getNetworkId();
            }

        }
        else
        {
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------- getFormattedWifiIpAddress IPV6 is Null Formatting will be done in later part");
        }

        //Format the Rest
        if( ( retAddresses[0] == null )&& (retAddresses[1] != null) )
        {
            retAddresses[0] = "34;" +IConstants.NULL_ADDR+";"+APIAgent.getInstance().getNetworkId();
        }
        else if ((retAddresses[1] == null) && (retAddresses[0] != null))
        {
            retAddresses[1] = "34;" +IConstants.NULL_ADDR+";"+APIAgent.getInstance().getNetworkId();
        }
        else if( ( retAddresses[0] == null ) && ( retAddresses[1] == null ) )
        {
            //No Address We are having only Place holder
            retAddresses[0] = "35;" +IConstants.NULL_ADDR+";"+APIAgent.getInstance().getNetworkId();
            retAddresses[1] = retAddresses[0];
        }

        retValue = retAddresses[0]+";"+retAddresses[1];
        if(!AppEngOptionMgr.getInstance().isFakeLteEnabled())
        {
            retValue = retValue + ";" + 2;
        }
        else
        {
            retValue = retValue + ";" + 7;
        }

        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "---------------getFormattedWifiIpAddress:" + retValue);
        return retValue;
    }

    /*
    * An address is invalid when it is an IPv4 loopback address
    * or an IPv6 loopback or link local address
    */
    public boolean isValidAddress(InetAddress inetAddress)
    {
        try
        {
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------ isValidIp  ------");
            boolean isIpv4 = inetAddress instanceof Inet4Address;
            boolean isIpv6 = inetAddress instanceof Inet6Address;
            // The MAC-derived check runs only for IPv6, because it casts its argument to
            // Inet6Address.
            boolean isMacDerived = isIpv6 ? isIpv6GlobalMacDerivedAddress(inetAddress) : false;
            boolean isLoopback = inetAddress.isLoopbackAddress();
            boolean isLinkLocal = inetAddress.isLinkLocalAddress();
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----------isIP4Address---------" + isIpv4 + "---isIP6Address--" + isIpv6 + "--isLoop --" + isLoopback
                    + "---LinkLocal?" + isLinkLocal + "---isMacderived --" + isMacDerived + "---IP is ---"
                    + inetAddress.toString());
            if (isIpv4 && isLoopback)
            {
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------isIP4Address isLoopbackAddress() ------");
                return false;
            }
            if (isIpv6 && (isLinkLocal || isLoopback))
            {
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------isIP6Address isLoopbackAddress()/isLinkLocalAddress/MAC derived WIFI ------");
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            // Any exception counts as valid, so the caller keeps the address.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Acts only when the IMS registration mode is 1 and APIAgent holds an IMS session; the
     * session's local address is read into a local array and logged, and nothing is returned.
     */
    public void getImsIpAddress()
    {
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----------------getIMSIpAddress() Entry---------");
        String[] imsAddresses = new String[2];
        if (GlobalSettingsAgent.getInstance().getImsRegistrationMode() == 1)
        {
            if (APIAgent.getInstance().getImsSession() != null)
            {
                imsAddresses[0] = null;
                imsAddresses[1] = APIAgent.getInstance().getImsSession().getLocalIpAddress();
            }
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "----------------getIMSIpAddress() EXIT---------" + imsAddresses[1]);
        }
    }

    /*
    V4 and V6 addresses of the bearer in use (Wi-Fi while it is up, else cellular);
    a missing address is NULL_ADDR
     */
    public String[] getFormattedIpAddresses()
    {
        // Wi-Fi is chosen whenever isWifiUp is true, even if the Wi-Fi lookup finds nothing; the
        // null array the Wi-Fi path can return is handled in the loop.
        String[] addresses = APIAgent.getInstance().isWifiUp() ? getWifiIpAddresses() : getCellularIpAddresses();
        String[] formatted = new String[2];
        for (int index = 0; index < 2; index++)
        {
            // Each missing slot becomes NULL_ADDR, the form getDataSessionStatus tests for; e.g.
            // {null, "2001:db8::1"} becomes {NULL_ADDR, "2001:db8::1"}.
            formatted[index] = (addresses != null && addresses[index] != null) ? addresses[index] : IConstants.NULL_ADDR;
        }
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "getFormattedIpAddresses: " + formatted[0] + " / " + formatted[1]);
        return formatted;
    }

    /*
    Bearer type of the data session: Wi-Fi (4G LTE with fake LTE) while Wi-Fi is up, else the cell bearer type
     */
    public int getCurrentBearerType()
    {
        // While Wi-Fi is up the code is a JNI enum value chosen by the fake LTE switch; otherwise
        // the current network type goes through getCellBearerType.
        if (APIAgent.getInstance().isWifiUp())
        {
            return AppEngOptionMgr.getInstance().isFakeLteEnabled() ? KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_4G_LTE.swigValue()
                    : KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_WIFI.swigValue();
        }
        return getCellBearerType(APIAgent.getInstance().getNetworkType());
    }

    /*
    The session is down only when neither address family has an address
     */
    public int getDataSessionStatus(String[] ipAddresses)
    {
        // Both slots must equal NULL_ADDR to report down, so a single address of either family
        // reports up; the array is expected in the form getFormattedIpAddresses returns.
        if (IConstants.NULL_ADDR.equals(ipAddresses[0]) && IConstants.NULL_ADDR.equals(ipAddresses[1]))
        {
            return KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_DOWN.swigValue();
        }
        return KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_UP.swigValue();
    }

    public String[] getWifiIpAddresses()
    {
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "------------ getWifiIpAddress ------------- ");
        // The result may be null or hold null slots, as described for the method below.
        return getLocalNetworkAddressesAndInterfaceName();
    }

    /*
    * Reads the V4 and V6 addresses of the wlan interface from the active network;
    * returns null when there is no active network or link properties
    */
    public String[] getLocalNetworkAddressesAndInterfaceName()
    {
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "Enter getLocalNetworkAddressesAndInterfaceName: ");
        String[] addresses = new String[2];
        String ipv4Address = null;
        String ipv6Address = null;
        try
        {
            // When Wi-Fi is disabled in settings or not up, nothing is read and a two-slot array
            // of nulls comes back, not null.
            if (GlobalSettingsAgent.getInstance().isWifiEnabled() && APIAgent.getInstance().isWifiUp())
            {
                // "connectivity" is the name Context.CONNECTIVITY_SERVICE stands for.
                ConnectivityManager connectivityManager = (ConnectivityManager) DroidApiManager.getAppContext().getSystemService("connectivity");
                Network activeNetwork = APIAgent.getInstance().getActiveNetwork();
                if (activeNetwork == null)
                {
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "activeNetwork obj: " + activeNetwork);
                    return null;
                }
                LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
                if (linkProperties == null)
                {
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "LinkProperties obj: " + linkProperties);
                    return null;
                }
                Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "Wifi_IP_info linkProps: " + linkProperties.getLinkAddresses());
                Iterator<LinkAddress> iterator = linkProperties.getLinkAddresses().iterator();
                // Each qualifying address overwrites any earlier one of its family, so the last
                // qualifying IPv4 and IPv6 link addresses win.
                while (iterator.hasNext())
                {
                    InetAddress inetAddress = iterator.next().getAddress();
                    boolean isIpv4 = inetAddress instanceof Inet4Address;
                    boolean isIpv6 = inetAddress instanceof Inet6Address;
                    boolean isLoopback = inetAddress.isLoopbackAddress();
                    boolean isLinkLocal = inetAddress.isLinkLocalAddress();
                    String interfaceName = linkProperties.getInterfaceName();
                    Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "Wifi_IP_info----------isIP4Address---------" + isIpv4 + "---isIP6Address--" + isIpv6 + "--isLoop --"
                            + isLoopback + "---LinkLocal?" + isLinkLocal + "---NI getName()" + interfaceName);
                    // Only addresses that are neither link-local nor loopback, on an interface
                    // whose name contains "wlan", count; the interface name is the same for every
                    // address of these link properties.
                    if (!isLinkLocal && !isLoopback && interfaceName.contains("wlan"))
                    {
                        if (isIpv4)
                        {
                            ipv4Address = inetAddress.getHostAddress();
                            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "-------- Got WIFI IP ---ipv4: " + ipv4Address);
                            continue;
                        }
                        // IPv6 addresses without the ff:fe marker are skipped.
                        if (isIpv6 && isIpv6GlobalMacDerivedAddress(inetAddress))
                        {
                            ipv6Address = inetAddress.getHostAddress();
                            int indexOf = ipv6Address.indexOf("%");
                            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "--------inetAddress.getHostAddress()---" + ipv6Address);
                            // Strip the scope id
                            if (indexOf > 0)
                            {
                                // e.g. "2001:db8::211:22ff:fe33:4455%wlan0" is cut at the "%" to
                                // the bare literal.
                                ipv6Address = ipv6Address.substring(0, indexOf);
                            }
                            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "-------- Got WIFI IP ---ipv6: " + ipv6Address);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An exception ends the scan early, but any addresses found before it are still
            // returned below.
            Logger.log("com.fenmezo.platform.ClientIPAddressHandler", "Exception getWifiIpAddressViaConnectivityManager " + e.getMessage());
        }
        addresses[0] = ipv4Address;
        addresses[1] = ipv6Address;
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", " Wifi_IP_info ipv4 IP address is: " + addresses[0]);
        Logger.log("com.fenmezo.platform.ClientIPAddressHandler", " Wifi_IP_info ipv6 IP address is: " + addresses[1]);
        return addresses;
    }

}
