/*
 * Decides whether the current Android device belongs to a fixed set of model names, and separately
 * whether it declares telephony support. isListedModel drives the model check: it calls
 * getModelList, which rebuilds the shared static list, then scans that list for any name found
 * inside Build.MODEL. The list is rebuilt on every query rather than built once, so changes a
 * caller makes to it last only until the next call. hasTelephony shares no state with the model
 * check.
 */
package obfuscated;

import android.os.Build;

import java.util.ArrayList;

/**
 * Every member is static, so the class keeps no state per instance.
 */
public class DeviceModels {
    /**
     * Shared, mutable and initially empty; every call to getModelList clears and refills it.
     */
    public static final ArrayList<String> knownModels = new ArrayList<>();

    /**
     * True when Build.MODEL contains any listed name as a substring, so "Pixel" matches "Pixel 7
     * Pro" and any other model containing "Pixel". Case matters, so "SM-G870w" and "SM-G870W" are
     * separate entries. Each call refills the shared list.
     */
    public static boolean isListedModel() {
        // Iterates over the list that getModelList has just refilled, so edits made through
        // knownModels between calls never affect the result.
        for (String s : getModelList()) {
            // Entries match as substrings, so a short entry also covers longer models: "TC57"
            // matches "TC57X", "LEX L11" matches "LEX L11e", and "SM-G930" matches "SM-G930P".
            // Removing only the longer entry therefore does not stop such a model from matching.
            if (Build.MODEL.contains(s)) {
                return true;
            }
        }
        // Reached only after every entry has been tried without a match, at a cost of one contains
        // call per entry, duplicates included.
        return false;
    }

    public static boolean hasTelephony() {
        // The feature string is the value of PackageManager.FEATURE_TELEPHONY, so the answer comes
        // from what the device declares, not from the model list.
        return AppRuntime.getContext().getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    /**
     * Clears the shared static list, appends every entry to it on each call and returns that same
     * list, so it holds a single pass of names. Entries such as "XP7700", "Nexus 5X", "RG655",
     * "SM-N976V" and "SM-G988U" also appear twice within one pass. Duplicates do not change the
     * contains check, only its cost. Callers receive the live list, not a copy.
     */
    public static ArrayList<String> getModelList() {
        // A second reference to the static list, not a copy, so every add below lands in
        // knownModels.
        ArrayList<String> model = knownModels;
        // Clearing first keeps the list at one pass of entries; without it, each call would append
        // the whole set again and the list would keep growing.
        model.clear();
        // Order only decides which entry matches first inside isListedModel; the true or false
        // result is the same in any order.
        model.add("XP7700");
        model.add("TC75");
        model.add("E6790");
        model.add("Smart-Ex 01");
        model.add("LG-V930");
        model.add("E4710");
        model.add("E4811");
        // Already matched by "E4811" on the line above, since this name contains it.
        model.add("E4811NC");
        model.add("SGH-I547");
        model.add("SGH-I337");
        model.add("SM-T337A");
        model.add("SM-G900A");
        model.add("SM-G870A");
        model.add("E6560");
        model.add("TC55");
        model.add("TC56");
        model.add("SM-G890A");
        model.add("SM-G891A");
        model.add("SM-G892A");
        model.add("SM-G930");
        model.add("E6820");
        model.add("SM-T377A");
        model.add("SM-J320A");
        model.add("K88");
        model.add("LG-V520");
        model.add("SM-T707A");
        // Also matched by "SGH-I337" above, which is a prefix of this entry.
        model.add("SGH-I337M");
        model.add("SM-G900W8");
        model.add("SM-N900W8");
        model.add("SM-N910W8");
        model.add("SM-N915W8");
        model.add("SGH-I547C");
        model.add("E4710B");
        model.add("E6560C");
        model.add("HTC One_M8");
        model.add("SM-G870w");
        model.add("STV100-3");
        model.add("BBB100-1");
        model.add("STH100-1");
        model.add("SGH-I317M");
        model.add("XP7700");
        model.add("XP5800");
        model.add("SM-G870W");
        model.add("XP8800");
        model.add("SM-N976V");
        model.add("4027A");
        model.add("4033A");
        model.add("4003A");
        model.add("Y360-U23");
        model.add("SM-J100MU");
        model.add("SM-G920I");
        model.add("ONE TOUCH 4033X");
        model.add("5050A");
        model.add("SM-A300F");
        model.add("AX1030");
        model.add("AX570");
        model.add("MotoE2(4G-LTE)");
        model.add("E2006");
        model.add("E6782");
        model.add("SM-G900V");
        model.add("SCH-I545");
        model.add("SCH-I435");
        model.add("XT1030");
        model.add("XT1080");
        model.add("C811");
        model.add("SM-N910V");
        model.add("Nexus 6");
        model.add("S50c");
        model.add("FZ-X1");
        model.add("SM-T537V");
        model.add("SM-G925V");
        model.add("SM-N920V");
        model.add("XT1585");
        model.add("SM-G935V");
        model.add("E6810");
        model.add("E6830");
        model.add("E6833");
        model.add("SM-T377V");
        model.add("LG-H700");
        model.add("SM-G950U");
        model.add("E4750");
        model.add("SM-G390W");
        model.add("SM-G920P");
        model.add("SM-G930P");
        model.add("RG310");
        model.add("RG160");
        model.add("RG170");
        model.add("DH-B310K");
        model.add("SM-J700F");
        model.add("H960");
        model.add("LG-H850");
        model.add("cp200_row");
        model.add("RG500");
        model.add("RG220");
        model.add("RG730");
        model.add("RG740");
        model.add("SM-G389F");
        model.add("E4610");
        model.add("E4620");
        model.add("E4810");
        model.add("SAMSUNG-SM-J327A");
        model.add("iX101D1");
        model.add("SM-G955W");
        model.add("SM-G950W");
        model.add("TC58");
        model.add("LEX L10ig");
        model.add("LEX F10");
        model.add("SM-N950U");
        model.add("G011A");
        model.add("G011C");
        model.add("Pixel 2 XL");
        // Any model containing "Pixel" matches here, including "Pixel6a" and "Pixel 8 Pro", so the
        // other Pixel entries add no new matches.
        model.add("Pixel");
        model.add("Pixel XL");
        model.add("Pixel 2");
        model.add("SM-J320V");
        model.add("XP5700");
        model.add("LEX L11");
        model.add("LEXL11e");
        model.add("LEX L11e");
        model.add("LEX L11n");
        model.add("LEXL11n");
        model.add("LEX C10");
        model.add("LEX L10i");
        model.add("SM-G960U");
        model.add("SM-G965U");
        model.add("RG720");
        model.add("RG735");
        model.add("RG930i");
        model.add("PTM01G");
        model.add("SM-T378V");
        model.add("SM-J337A");
        model.add("SM-J737A");
        model.add("LM-V350");
        model.add("S48c");
        model.add("SM-T377W");
        model.add("S31");
        model.add("IS520_1");
        model.add("SAMSUNG-SM-T818A");
        model.add("SM-N960U");
        model.add("CM17");
        model.add("UV350");
        model.add("ur7_row");
        model.add("ur7_msi");
        model.add("E6910");
        model.add("E6920");
        model.add("SM-T387V");
        model.add("SM-T387AA");
        model.add("SM-G888F");
        model.add("XP3800");
        model.add("XP3900");
        model.add("RG725");
        model.add("PSM01E");
        model.add("RG760");
        model.add("RG650");
        model.add("RG655");
        model.add("SM-G975U");
        model.add("SM-G973U");
        model.add("SM-G970U");
        model.add("SM-G889F");
        model.add("SM-G889A");
        model.add("TC77");
        model.add("TC57");
        model.add("TC27");
        model.add("K81");
        model.add("SM-G977U");
        model.add("FZ-N1");
        model.add("RG655");
        model.add("IS530");
        model.add("SM-A102U");
        model.add("SM-F700U");
        model.add("SM-A505U");
        model.add("SM-G981U");
        model.add("SM-G986U");
        model.add("SM-G988U");
        model.add("SM-G715U");
        model.add("XP9900");
        model.add("Smart-Ex02 ROW");
        model.add("SM-N976V");
        model.add("Ex-Handy 10 ROW");
        model.add("SM-T307U");
        model.add("SM-G988U");
        model.add("SM-T727V");
        model.add("SM-A515U");
        model.add("IQN 5000");
        model.add("EVOLVE");
        model.add("E7110");
        model.add("E4830");
        model.add("E7200");
        model.add("UR5");
        model.add("SM-N981U");
        // This two-character entry matches any model containing "R5", including "UR5" above.
        model.add("R5");
        model.add("Pixel 5");
        model.add("SM-G781U");
        model.add("SM-G715A");
        model.add("SM-G991U");
        model.add("SM-G996U");
        model.add("SM-G998U");
        model.add("SM-A115A");
        // Already matched by "TC57", which this name contains.
        model.add("TC57X");
        model.add("SM-T577U");
        model.add("moto g(6) play");
        model.add("SM-A426U");
        model.add("S22 FLIP");
        model.add("S62");
        model.add("C6930");
        model.add("toronto_sd7");
        model.add("sq80x");
        model.add("SM-T227U");
        model.add("CT40");
        model.add("SM-G990U");
        model.add("SM-S901U");
        model.add("SM-G736U");
        model.add("SM-S908U");
        model.add("SM-S906U");
        model.add("LEX L11a");
        // Already matched by the shorter "E4830" entry earlier in the list.
        model.add("KYOCERA-E4830NC");
        model.add("Nexus 5X");
        model.add("SM-A515F");
        model.add("MSLB-MKZ");
        model.add("SM-A115W");
        model.add("Pixel6a");
        model.add("Pixel 6a");
        model.add("TC26");
        model.add("SM-A136U");
        model.add("Pixel 7");
        model.add("Pixel 7 Pro");
        model.add("Pixel 8");
        model.add("Core-X5");
        model.add("Core-Z5");
        model.add("SM-A146U");
        model.add("VanGogh");
        model.add("SM-S916U");
        model.add("SM-S911U");
        model.add("SM-S918U");
        model.add("SM-S711U");
        model.add("T21G");
        model.add("Nexus 5X");
        model.add("XP5900");
        model.add("SM-G715W");
        model.add("Pixel 8 Pro");
        model.add("SM-S926U");
        model.add("SM-S928U");
        model.add("SM-S921U");
        model.add("SM-A156U");
        model.add("SM-X518U");
        model.add("SM-X218U");
        model.add("H78XCT6RZ");
        model.add("M78TFT6RZ");
        model.add("RG750");
        model.add("RG230");
        model.add("SM-X818U");
        // This is the last entry; new names can go anywhere in the list, since order does not
        // change the result.
        model.add("RG540");

        // Returns the shared list itself, so a caller holding it sees its contents replaced on
        // every later call to this method or to isListedModel.
        return model;
    }
}
