/*
 * Mutable record describing one network data session: status, bearer type, network id, IP mode,
 * IPv4 and IPv6 address details, carrier details and a SIM type value. Every field is public, and
 * the getters and setters only read or write the matching field, so direct field access and
 * accessor calls see the same data.
 */
package com.fenmezo.jni;

/**********************************************************************************
*     NetworkDataSessionInfo is a data structure class consists of details related 
*                                to Network Data Session Process                  
**********************************************************************************/
public class NetworkDataSessionInfo {
	public int eStatus = 0;
	/**
	 * Defaults to -1, which sets an unassigned bearer apart from any non-negative code.
	 */
	public int eBearerType = -1;
	public String pNetworkId = null;
	public int eIpMode = 0;
	/**
	 * Both address objects and carrierInfo stay null until something sets them, so readers must
	 * allow for null.
	 */
	public IpAddressInfo  Ipv4AddressInfo = null;
	public IpAddressInfo  Ipv6AddressInfo = null;
	public KNPltCarrierInfo carrierInfo = null;
	/**
	 * Has no initialiser, so it starts at Java's default of 0.
	 */
	public int eSimPrecType;
	
	public KNPltCarrierInfo getCarrierInfo() {
		return carrierInfo;
	}
	public IpAddressInfo getIpv4AddressInfo() {
		return Ipv4AddressInfo;
	}
	public IpAddressInfo getIpv6AddressInfo() {
		return Ipv6AddressInfo;
	}
	public int geteBearerType() {
		return eBearerType;
	}
	public int geteIpMode() {
		return eIpMode;
	}
	public int geteSimPrecType() {
		return eSimPrecType;
	}
	public int geteStatus() {
		return eStatus;
	}
	public String getpNetworkId() {
		return pNetworkId;
	}
	public void setCarrierInfo(KNPltCarrierInfo carrierInfo) {
		this.carrierInfo = carrierInfo;
	}
	public void setIpv4AddressInfo(IpAddressInfo ipv4AddressInfo) {
		Ipv4AddressInfo = ipv4AddressInfo;
	}
	public void setIpv6AddressInfo(IpAddressInfo ipv6AddressInfo) {
		Ipv6AddressInfo = ipv6AddressInfo;
	}
	public void seteBearerType(int eBearerType) {
		this.eBearerType = eBearerType;
	}
	public void seteIpMode(int eIpMode) {
		this.eIpMode = eIpMode;
	}
	public void seteSimPrecType(int eSimPrecType) {
		this.eSimPrecType = eSimPrecType;
	}
	public void seteStatus(int eStatus) {
		this.eStatus = eStatus;
	}
	public void setpNetworkId(String pNetworkId) {
		this.pNetworkId = pNetworkId;
	}
}
