package com.fenmezo.kap.accesory.interfaces;

/**
 * Transport manager
 */
public interface ITransportManager {

    /**
     * To send requests to connected accessory
     * @param eventRequest EnumEventRequests.
     */
    void sendEventRequest(EnumEventRequests eventRequest);

    /**
     * To send acknowledgements to connected accessory
     * @param eventAck EnumEventAck.
     * @param eventAckStatus EnumEventAckStatus.
     */
    void sendAck(EnumEventAck eventAck, EnumEventAckStatus eventAckStatus);
}
