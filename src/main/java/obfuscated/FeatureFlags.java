/*
 * Holds sixty process-wide boolean switches as public static fields with starting values, read and
 * written directly because the class has no methods. The fields are not final, so they get these
 * values when the class initializes and any code can reassign them afterwards. Readers fetch the
 * current value rather than a constant copied in at compile time.
 */
package obfuscated;

public class FeatureFlags {

    /**
     * Of the twenty-six upper-case flags, fifteen start true and eleven start false.
     */
    public static boolean flagUpperA=true;
    public static boolean flagUpperB=true;
     public static boolean flagUpperC=true;

     public static boolean flagUpperD=true;
     public static boolean flagUpperE=true;
     public static boolean flagUpperF=false;
     public static boolean flagUpperG=true;

     public static boolean flagUpperH=false;
    public static boolean flagUpperI=true;
     public static boolean flagUpperJ=true;
     public static boolean flagUpperK=true;
     public static boolean flagUpperL=true;
     public static boolean flagUpperM=true;
     public static boolean flagUpperN=false;
     public static boolean flagUpperO=false;
     public static boolean flagUpperP=true;
     public static boolean flagUpperQ=false;
     public static boolean flagUpperR=false;
     public static boolean flagUpperS=false;
     public static boolean flagUpperT=false;
     public static boolean flagUpperU=true;
     public static boolean flagUpperV=true;
     public static boolean flagUpperW=false;
     public static boolean flagUpperX=true;
     public static boolean flagUpperY=false;
     public static boolean flagUpperZ=false;

    public static boolean flagLowerA=true;

    /**
     * Only the eight lower-case letters A through H have a 0-suffixed partner, and of those only
     * flagLowerD0 starts true.
     */
    public static boolean flagLowerA0=false;
    public static boolean flagLowerB=false;
    public static boolean flagLowerB0=false;

    public static boolean flagLowerC=true;
    public static boolean flagLowerC0=false;

    public static boolean flagLowerD=true;
    public static boolean flagLowerD0=true;

    public static boolean flagLowerE=true;
    public static boolean flagLowerE0=false;

    public static boolean flagLowerF=true;
    public static boolean flagLowerF0=false;

    public static boolean flagLowerG=true;
    public static boolean flagLowerG0=false;


    public static boolean flagLowerH=true;

    public static boolean flagLowerH0=false;
    public static boolean flagLowerI=true;
    public static boolean flagLowerJ=false;
    public static boolean flagLowerK=false;
    public static boolean flagLowerL=false;


    public static boolean flagLowerM=true;
    public static boolean flagLowerN=true;
    public static boolean flagLowerO=true;
    public static boolean flagLowerP=false;
    public static boolean flagLowerQ=true;
    public static boolean flagLowerR=true;
    public static boolean flagLowerS=false;
    public static boolean flagLowerT=true;

    public static boolean flagLowerU=true;
    public static boolean flagLowerV=false;
    public static boolean flagLowerW=false;
    public static boolean flagLowerX=false;
    public static boolean flagLowerY=false;
    /**
     * Being static, the fields keep their values for the life of the class loader, and nothing
     * here resets them to these defaults.
     */
    public static boolean flagLowerZ=true;
}
