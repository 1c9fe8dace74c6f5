/*
 * File categories coded 0 to 3: ENUM_FD_FILE_CATEGORY_INVALID sets 0 explicitly and primes a
 * counter, from which each later constant takes its code in declaration order.
 */
package com.sylenor.enums;

public enum EnumFDFileCatagory {
    ENUM_FD_FILE_CATEGORY_INVALID(0),
    ENUM_FD_FILE_CATEGORY_THUMBNAIL,
    ENUM_FD_FILE_CATEGORY_MASTER,    
    ENUM_FD_FILE_CATEGORY_MAX;

    public final int value;
    
    /**
     * Draws and advances the counter, giving ENUM_FD_FILE_CATEGORY_THUMBNAIL 1,
     * ENUM_FD_FILE_CATEGORY_MASTER 2 and ENUM_FD_FILE_CATEGORY_MAX 3.
     */
    EnumFDFileCatagory()
    {
        this.value = EnumValue.next();
    }

    EnumFDFileCatagory(int iValue)
    {
        this.value = iValue;
        EnumValue.setCounter(iValue+1);
    }
    
    public static class EnumValue {
        public static int counter;

        public static int next() 
        {
            return counter++;
        }
        
        public static int setCounter(int iVal)
        { 
            counter = iVal;
            return iVal;
        }
    }
    
    public static EnumFDFileCatagory[] getAllCategories()
    {
        return new EnumFDFileCatagory[]
        { 
                ENUM_FD_FILE_CATEGORY_INVALID,
                ENUM_FD_FILE_CATEGORY_THUMBNAIL,
                ENUM_FD_FILE_CATEGORY_MASTER,
                ENUM_FD_FILE_CATEGORY_MAX
        };
    }
}
