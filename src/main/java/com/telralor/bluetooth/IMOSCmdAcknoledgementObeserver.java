/*
 * Observer type for MOS command acknowledgements; it declares no methods.
 */
package com.telralor.bluetooth;

public interface IMOSCmdAcknoledgementObeserver {
		
	
}
