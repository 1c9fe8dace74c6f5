/*
 * Configuration information kinds with no integer code field; where a number is needed only the
 * ordinal is available, running 0 to 13 in declaration order.
 */
package com.sylenor.enums;

public enum EnumConfigType
{
    ENUM_DISPATCH_SW_UPGRADE_INFO,
    ENUM_NETWORK_DOWN_WAIT_TIMER_INFO,
    ENUM_ON_DMND_LOCATION_CONFIG_INFO,
    ENUM_TGSC_CONFIG_INFO,
    ENUM_DISP_LIST_RETR_INT,
    ENUM_MSYNC_AND_PTX_CONFIG_INFO,
    ENUM_IPA_ALERT_TIMER_CONFIG_INFO,
    ENUM_PTX_CONFIG_INFO,
    ENUM_IP_CAP_PREF_CONFIG_INFO,
    ENUM_SELF_UFMI,
    ENUM_UFMI_STATUS,
    ENUM_HOOK_SIGNALING_CONFIG_INFO,
    ENUM_CONFIG_INFO_TYPE_FD,
    /**
     * The invalid marker is declared last, so its ordinal is 13 rather than 0; reordering the
     * constants would change every ordinal after the moved one.
     */
    ENUM_INVALID_CONFIG_TYPE;

    public static EnumConfigType[] getAllTypes()
    {
        // Builds a new array on each call, in the same order as the declarations.
        return new EnumConfigType[]
        { 
                ENUM_DISPATCH_SW_UPGRADE_INFO,
                ENUM_NETWORK_DOWN_WAIT_TIMER_INFO,
                ENUM_ON_DMND_LOCATION_CONFIG_INFO,
                ENUM_TGSC_CONFIG_INFO,
                ENUM_DISP_LIST_RETR_INT,
                ENUM_MSYNC_AND_PTX_CONFIG_INFO,
                ENUM_IPA_ALERT_TIMER_CONFIG_INFO,
                ENUM_PTX_CONFIG_INFO,
                ENUM_IP_CAP_PREF_CONFIG_INFO,
                ENUM_SELF_UFMI,
                ENUM_UFMI_STATUS,
                ENUM_HOOK_SIGNALING_CONFIG_INFO,
                ENUM_CONFIG_INFO_TYPE_FD,
                ENUM_INVALID_CONFIG_TYPE
        };
    }
}
