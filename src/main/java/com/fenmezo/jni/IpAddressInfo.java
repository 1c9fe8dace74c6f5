package com.fenmezo.jni;

public class IpAddressInfo
{
    public int address_family = 0;
    public String ipAddress = "0.0.0.0"; //IPv4 or IPv6 address

    public int getAddress_family() {
      return address_family;
    }

   /**
    * Gets ipAddress
    * @return ipAddress
    */
    public String getIpAddress() {
      return ipAddress;
    }

    /**
     * Sets address_family
     * @param address_family address family of IP, it is a value of
     * IP_family_e
     */
    public void setAddress_family(int address_family) {
      this.address_family = address_family;
    }

    /**
     * Sets ip address in String
     * @param ipAddress String format of IP Address
     */
    public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }
}
