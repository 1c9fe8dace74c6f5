/*
 * Engineering menu operations, each with an explicit integer code that getValue returns; getAllOps
 * lists them in declaration order as a new array.
 */
package com.sylenor.enums;

  public enum EnumEngMenuOps {
      NO_ENG_CODE(0),    
      NAVIGATE_ENG_MENU(1),
      NAVIGATE_NET_LOC_INFO(2),
      COPY_LOGS(3),
      PUBLISH_LOGS(4),
      KPI_LOG_ENABLE(5),
      KPI_LOG_DISABLE(6),
      /**
       * Codes jump from 6 to 101, so codes 7 to 100 match no constant, and codes can't serve as
       * array indexes.
       */
      AUTOCODE_ENABLE_KEY(101),
      AUTOCODE_DISABLE_KEY(102); 
      
      public int value;
      
      EnumEngMenuOps (int iValue) {
          value = iValue;
      }

      public static EnumEngMenuOps[] getAllOps() {
          return new EnumEngMenuOps[] { 
              NO_ENG_CODE,  
              NAVIGATE_ENG_MENU,
              NAVIGATE_NET_LOC_INFO,
              COPY_LOGS,  
              PUBLISH_LOGS,
              KPI_LOG_ENABLE,
              KPI_LOG_DISABLE,
              AUTOCODE_ENABLE_KEY,
              AUTOCODE_DISABLE_KEY
          };
      }
      
      public int getValue() {
          return value;
      }
  }
