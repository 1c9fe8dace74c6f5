/*
 * Holds a set of mutable values as eleven public long fields and sixteen public boolean flags.
 * Most fields can also be reached through get and set methods, which store or return one field
 * with no checks. No method touches more than one field, so calls need no particular order and no
 * value is derived from another. Nothing is synchronized or volatile, so threads that share one
 * instance must arrange for each other's writes to become visible.
 */
package obfuscated;

public class ConnectionState2{
    /**
     * These longs have no initializer, so each starts at 0, and the setters accept any long value,
     * negative ones included.
     */
    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public long fourthValue;
    public long fifthValue;
    public long sixthValue;
    public long seventhValue;
    public long eighthValue;

    /**
     * Declared apart from the first eight values but handled the same way: a plain long that
     * starts at 0.
     */
    public long ninthValue;

    /**
     * These two flags have no initializer but still start false under Java's defaults, the same as
     * the flags set explicitly to false below.
     */
    public boolean firstFlag;
    public boolean secondFlag;
    public long tenthValue;
    public long eleventhValue;
    public boolean thirdFlag=false;
    public boolean fourthFlag=false;
    public boolean fifthFlag=false;
    public boolean sixthFlag=false;
    public boolean seventhFlag=false;
    public boolean eighthFlag=false;
    public boolean ninthFlag=false;
    public boolean tenthFlag=false;
    public boolean eleventhFlag=false;
    public boolean twelfthFlag=false;
    public boolean thirteenthFlag=false;
    public boolean fourteenthFlag=false;
    /**
     * fifteenthFlag has no get or set method here, so it is read and written only through the
     * public field.
     */
    public boolean fifteenthFlag=false;
    /**
     * This is the only flag that starts true: a new instance reports true from getSixteenthFlag
     * until setSixteenthFlag(false) is called.
     */
    public boolean sixteenthFlag = true;

    public void setThirdFlag(boolean value){
        thirdFlag=value;
    }

    public long getFifthValue(){
        return fifthValue;
    }

    public void setFifthValue(long value){
        fifthValue=value;
    }

    public boolean getTenthFlag(){
        return tenthFlag;
    }
    public boolean getFourteenthFlag(){
        return fourteenthFlag;
    }
    public void setFourteenthFlag(boolean value){
        fourteenthFlag=value;
    }

    public void setTenthFlag(boolean value){
        tenthFlag=value;
    }
    public void setThirteenthFlag(boolean value){
        thirteenthFlag=value;
    }
    public boolean getThirteenthFlag(){
        return thirteenthFlag;
    }
    public boolean getSixthFlag(){
        return sixthFlag;
    }
    public void setEleventhFlag(boolean value){
        eleventhFlag=value;
    }

    public boolean getNinthFlag(){
        return ninthFlag;
    }

    public long getFourthValue(){
        return fourthValue;
    }

    public void setFourthValue(long value){
        fourthValue=value;
    }

    public boolean getFirstFlag(){
        return firstFlag;
    }

    public void setFirstFlag(boolean value){
        firstFlag=value;
    }
    public boolean getSixteenthFlag(){
        return sixteenthFlag;
    }
    public long getTenthValue(){
        return tenthValue;
    }

    public void setFirstValue(long value){
        this.firstValue=value;
    }
    public void setTenthValue(long value){
        this.tenthValue=value;
    }
    public long getSeventhValue(){
        return seventhValue;
    }

    public void setThirdValue(long value){
        this.thirdValue=value;
    }
    public void setNinthFlag(boolean value){
        ninthFlag = value;
    }


    public long getThirdValue(){
        return thirdValue;
    }

     public void setSecondValue(long value){
        this.secondValue=value;

    }

    public void setSecondFlag(boolean value){
        this.secondFlag=value;
    }
    public boolean getSecondFlag(){
        return secondFlag;
    }

    public void setSixthValue(long value){
        this.sixthValue=value;
    }

    public boolean getThirdFlag(){
        return thirdFlag;
    }
    public boolean getTwelfthFlag(){
        return twelfthFlag;
    }

    public long getSecondValue(){
        return secondValue;
    }

    public void setSeventhFlag(boolean value){
        seventhFlag=value;
    }
    public boolean getFifthFlag(){
        return fifthFlag;
    }
    public void setEighthFlag(boolean value){
        eighthFlag=value;
    }
    public long getFirstValue(){
        return firstValue;
    }
    public long getSixthValue(){
        return sixthValue;
    }

    public void setFourthFlag(boolean value){
        this.fourthFlag=value;
    }
    public boolean getFourthFlag(){
        return fourthFlag;
    }
    public void setFifthFlag(boolean value){
        this.fifthFlag=value;
    }
    public void setSixthFlag(boolean value){
        this.sixthFlag=value;
    }

    public void setSixteenthFlag(boolean value){
        sixteenthFlag =value;
    }

    public void setTwelfthFlag(boolean value){
        twelfthFlag=value;
    }
    public void setEleventhValue(long value){
        eleventhValue=value;
    }
    public boolean getEighthFlag(){
        return eighthFlag;
    }


    /**
     * ninthValue and, further down, eighthValue have setters but no getters here, so reads go
     * through the public fields.
     */
    public void setNinthValue(long value){
        this.ninthValue=value;
    }
    public void setSeventhValue(long value){
        this.seventhValue=value;
    }
    public long getEleventhValue(){
        return eleventhValue;
    }
    public void setEighthValue(long value){
        this.eighthValue=value;
    }


    public boolean getSeventhFlag(){
        return seventhFlag;
    }
    public boolean getEleventhFlag(){
        return eleventhFlag;
    }
}
