/*
 * Decides whether the running device's model string appears in a fixed allow list, and separately
 * reports whether the device declares the telephony feature. The list lives in a public static
 * ArrayList that getGoldenDeviceModels fills on its first call and returns unchanged afterwards,
 * guarded by the modelsLoaded flag. isListedModel fetches that list through getGoldenDeviceModels
 * and scans it for an entry exactly equal to Build.MODEL. hasTelephony does not use the list and
 * instead queries the package manager of the application context.
 */
package com.fenmezo.ui.goldendevice;

import android.content.pm.PackageManager;
import android.os.Build;

import com.fenmezo.platform.DroidApiManager;

import java.util.ArrayList;

// This is to add a Golden Device list in the code

public class GoldenDevices {
	/**
	 * Shared, raw-typed list; the same object is handed to callers, so anything they add or remove
	 * changes later isListedModel results.
	 */
	public static final ArrayList goldenDevices = new ArrayList();

	/**
	 * Set before the entries are added, so any later call returns the list as is instead of
	 * appending a second copy.
	 */
	private static boolean modelsLoaded = false;
	/**
	 * Linear scan that returns true at the first entry equal to Build.MODEL and false if none is.
	 */
	public static boolean isListedModel() {
		// Stays false for an empty list, since the loop body never runs.
		boolean deviceStatus = false;
		ArrayList golden_devices = getGoldenDeviceModels();
		int index = 0;
		// Size is read once, so entries added to the shared list after this point are not seen by
		// this scan.
		int listSize = golden_devices.size();

		while (index < listSize) {
			// The raw list yields Object; this class only adds strings, so the cast holds for
			// these entries.
			String model = (String) golden_devices.get(index);

			// Case-sensitive exact match: a device reporting "ABC 1" matches an entry "ABC 1" but
			// not "ABC1" or "abc 1". Calling equals on Build.MODEL means a null entry simply fails
			// to match.
			if (Build.MODEL.equals(model)) {
				deviceStatus = true;
				// Stopping at the first hit means an entry listed more than once costs nothing
				// extra.
				break;
			}
			index++;
		}

		return deviceStatus;

	}

	/**
	 * Returns whether the package manager reports FEATURE_TELEPHONY; the model list plays no part.
	 */
	public static boolean hasTelephony() {
		// DroidApiManager.getAppContext() supplies the context whose package manager answers the
		// feature query.
		PackageManager packMan = DroidApiManager.getAppContext().getPackageManager();
		return packMan.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/**
	 * The first call appends every entry below; the check that follows makes later calls return
	 * the already filled list.
	 */
	public static ArrayList getGoldenDeviceModels() {
		if (modelsLoaded) {
			return goldenDevices;
		}
		modelsLoaded = true;
		// Entries are compared verbatim against Build.MODEL, so each must be spelled exactly as
		// the device reports it, including spaces, hyphens, parentheses and case.
		goldenDevices.add("XP7700");
		goldenDevices.add("TC75");
		goldenDevices.add("E6790");
		goldenDevices.add("Smart-Ex 01");
		goldenDevices.add("LG-V930");
		goldenDevices.add("E4710");
		goldenDevices.add("E4811");
		goldenDevices.add("E4811NC");
		goldenDevices.add("SGH-I547");
		goldenDevices.add("SGH-I337");
		goldenDevices.add("SM-T337A");
		goldenDevices.add("SM-G900A");
		goldenDevices.add("SM-G870A");
		goldenDevices.add("E6560");
		goldenDevices.add("TC55");
		goldenDevices.add("TC56");
		goldenDevices.add("SM-G890A");
		goldenDevices.add("SM-G891A");
		goldenDevices.add("SM-G892A");
		goldenDevices.add("SM-G930");
		goldenDevices.add("E6820");
		goldenDevices.add("SM-T377A");
		goldenDevices.add("SM-J320A");
		goldenDevices.add("K88");

		// Blank lines only group entries visually; order has no effect on the result, since the
		// scan only asks whether any entry matches.
		goldenDevices.add("LG-V520");
		goldenDevices.add("SM-T707A");
		goldenDevices.add("SGH-I337M");
		goldenDevices.add("SM-G900W8");
		goldenDevices.add("SM-N900W8");
		goldenDevices.add("SM-N910W8");
		goldenDevices.add("SM-N915W8");
		goldenDevices.add("SGH-I547C");
		goldenDevices.add("E4710B");
		goldenDevices.add("E6560C");
		goldenDevices.add("HTC One_M8");
		goldenDevices.add("SM-G870W");
		goldenDevices.add("STV100-3");
		goldenDevices.add("E4830");
		goldenDevices.add("STH100-1");
		goldenDevices.add("SGH-I317M");
		goldenDevices.add("XP5800");
		goldenDevices.add("XP8800");
		goldenDevices.add("SM-N976V");
		goldenDevices.add("4027A");
		goldenDevices.add("ONE TOUCH 4033A");
		goldenDevices.add("4003A");
		goldenDevices.add("Y360-U23");
		goldenDevices.add("SM-J100MU");
		goldenDevices.add("SM-G920I");
		goldenDevices.add("ONE TOUCH 4033X");
		goldenDevices.add("5050A");
		goldenDevices.add("SM-A300F");
		goldenDevices.add("AX1030");
		goldenDevices.add("AX570");
		goldenDevices.add("MotoE2(4G-LTE)");
		goldenDevices.add("E2006");
		goldenDevices.add("E6782");
		goldenDevices.add("SM-G900V");
		goldenDevices.add("SCH-I545");
		goldenDevices.add("SCH-I435");
		goldenDevices.add("XT1030");
		goldenDevices.add("XT1080");
		goldenDevices.add("C811");
		goldenDevices.add("SM-N910V");
		goldenDevices.add("Nexus 6");
		goldenDevices.add("S50c");
		goldenDevices.add("FZ-X1");
		goldenDevices.add("SM-T537V");
		goldenDevices.add("SM-G925V");
		goldenDevices.add("SM-N920V");
		goldenDevices.add("XT1585");
		goldenDevices.add("SM-G935V");
		goldenDevices.add("E6810");
		goldenDevices.add("E6830");
		goldenDevices.add("E6833");
		goldenDevices.add("SM-T377V");
		goldenDevices.add("LG-H700");
		goldenDevices.add("SM-G950U");

		goldenDevices.add("E4750");
		goldenDevices.add("SM-G390W");
		goldenDevices.add("SM-G920P");
		goldenDevices.add("SM-G930P");
		goldenDevices.add("RG310");
		goldenDevices.add("RG160");
		goldenDevices.add("RG170");
		goldenDevices.add("DH-B310K");
		goldenDevices.add("SM-J700F");
		goldenDevices.add("H960");
		goldenDevices.add("LG-H850");
		goldenDevices.add("cp200_row");
		goldenDevices.add("RG500");
		goldenDevices.add("RG220");
		goldenDevices.add("RG730");
		goldenDevices.add("RG740");
		goldenDevices.add("SM-G389F");
		goldenDevices.add("E4610");
		goldenDevices.add("E4620");
		goldenDevices.add("E4810");
		goldenDevices.add("SAMSUNG-SM-J327A");
		goldenDevices.add("iX101D1");
		goldenDevices.add("SM-G955W");
		goldenDevices.add("SM-G950W");
		goldenDevices.add("TC58");
		goldenDevices.add("LEX L10ig");
		goldenDevices.add("LEX F10");
		goldenDevices.add("SM-N950U");
		goldenDevices.add("G011A");
		goldenDevices.add("G011C");
		goldenDevices.add("Pixel 2 XL");
		goldenDevices.add("Pixel");
		goldenDevices.add("Pixel XL");
		goldenDevices.add("Pixel 2");
		goldenDevices.add("SM-J320V");
		goldenDevices.add("SM-X308U");
		goldenDevices.add("XP5700");
		goldenDevices.add("LEX L11");
		// A spaced and an unspaced form both appear around here; with exact comparison each form
		// matches only a device reporting that exact string.
		goldenDevices.add("LEXL11e");
		goldenDevices.add("LEX L11e");
		goldenDevices.add("LEX L11n");
		goldenDevices.add("LEXL11n");
		goldenDevices.add("LEX C10");
		goldenDevices.add("LEX L10i");
		goldenDevices.add("SM-G960U");
		goldenDevices.add("SM-G965U");
		goldenDevices.add("RG720");
		goldenDevices.add("RG735");

		goldenDevices.add("RG930i");
		goldenDevices.add("PTM01G");
		goldenDevices.add("SM-T378V");
		goldenDevices.add("SM-J337A");
		goldenDevices.add("SM-J737A");
		goldenDevices.add("LM-V350");
		goldenDevices.add("S48c");
		goldenDevices.add("SM-T377W");
		goldenDevices.add("S31");
		goldenDevices.add("IS520_1");
		goldenDevices.add("SAMSUNG-SM-T818A");
		goldenDevices.add("SM-N960U");
		goldenDevices.add("CM17");
		goldenDevices.add("UV350");
		goldenDevices.add("ur7_row");
		goldenDevices.add("ur7_msi");
		
		goldenDevices.add("E6910");
		goldenDevices.add("E6920");
		goldenDevices.add("SM-T387V");
		goldenDevices.add("SM-T387AA");
		goldenDevices.add("SM-G888F");
		goldenDevices.add("XP3800");
		goldenDevices.add("XP3900");
		goldenDevices.add("RG725");
		goldenDevices.add("PSM01E");
		goldenDevices.add("RG760");
		goldenDevices.add("RG650");
		goldenDevices.add("RG360");
		goldenDevices.add("SM-G975U");
		goldenDevices.add("SM-G973U");
		goldenDevices.add("SM-G970U");
		goldenDevices.add("SM-G889F");
		goldenDevices.add("SM-G889A");
		goldenDevices.add("TC77");
		goldenDevices.add("TC57");
		goldenDevices.add("TC27");
		goldenDevices.add("K81");
		goldenDevices.add("SM-G977U");
		goldenDevices.add("FZ-N1");
		goldenDevices.add("RG655");
		goldenDevices.add("IS530");
		goldenDevices.add("SM-A102U");
		goldenDevices.add("SM-F700U");
		goldenDevices.add("SM-A505U");
		goldenDevices.add("SM-G981U");
		goldenDevices.add("SM-G986U");
		goldenDevices.add("SM-G715U");
		goldenDevices.add("XP9900");
		goldenDevices.add("Smart-Ex02 ROW");
		goldenDevices.add("Ex-Handy 10 ROW");
		goldenDevices.add("SM-T307U");
		goldenDevices.add("SM-G988U");
		goldenDevices.add("SM-T727V");
		goldenDevices.add("SM-A515U");
		goldenDevices.add("IQN 5000");
		goldenDevices.add("EVOLVE");
		goldenDevices.add("E7110");
		goldenDevices.add("E7200");
		goldenDevices.add("UR5");
		goldenDevices.add("SM-N981U");
		goldenDevices.add("R5");
		goldenDevices.add("Pixel 5");
		goldenDevices.add("SM-G781U");
		goldenDevices.add("SM-G715A");
		goldenDevices.add("SM-G991U");
		goldenDevices.add("SM-G996U");
		goldenDevices.add("SM-G998U");
		goldenDevices.add("SM-A115A");
		goldenDevices.add("TC57X");
		goldenDevices.add("SM-T577U");
		goldenDevices.add("moto g(6) play");
		goldenDevices.add("SM-A426U");
		goldenDevices.add("S22 FLIP");
		goldenDevices.add("S62");
		goldenDevices.add("C6930");

		// A lowercase entry such as this one matches only a device that reports its model in
		// lowercase.
		goldenDevices.add("toronto_sd7");
		goldenDevices.add("TLK 110");
		
		goldenDevices.add("SM-T227U");
		goldenDevices.add("CT40");
		goldenDevices.add("SM-G990U");
		goldenDevices.add("SM-S901U");
		goldenDevices.add("SM-G736U");
		goldenDevices.add("SM-S908U");
		goldenDevices.add("SM-S906U");
		goldenDevices.add("LEX L11a");
		goldenDevices.add("KYOCERA-E4830NC");
		goldenDevices.add("SM-A515F");
		goldenDevices.add("MSLB-MKZ");
		goldenDevices.add("MSLB-MKZ920");
		goldenDevices.add("SM-A115W");
		goldenDevices.add("Pixel6a");
		goldenDevices.add("Pixel 6a");

		goldenDevices.add("TC26");
		goldenDevices.add("SM-A136U");
		goldenDevices.add("Pixel 7");
		goldenDevices.add("Pixel 7a");
		goldenDevices.add("Pixel 7 Pro");
		goldenDevices.add("Pixel 8");
		goldenDevices.add("Core-X5");
		goldenDevices.add("Core-Z5");
		goldenDevices.add("SM-A146U");
		goldenDevices.add("SM-S916U");
		goldenDevices.add("SM-S911U");
		goldenDevices.add("SM-S918U");
		goldenDevices.add("SM-S711U");
		goldenDevices.add("T21G");
		
		goldenDevices.add("Nexus 5X");
		goldenDevices.add("XP5900");
		goldenDevices.add("X530");
		goldenDevices.add("SM-G715W");
		goldenDevices.add("Pixel 8 Pro");
		goldenDevices.add("SM-S926U");
		goldenDevices.add("SM-S928U");
		goldenDevices.add("SM-S921U");
		goldenDevices.add("SM-A156U");
		goldenDevices.add("SM-X518U");
		goldenDevices.add("H78XCT6RZ");
		goldenDevices.add("M78TFT6RZ");
		goldenDevices.add("SM-X218U");
		goldenDevices.add("SM-X818U");
		goldenDevices.add("RG750");
		goldenDevices.add("RG230");
		goldenDevices.add("RG540");
		goldenDevices.add("X800");
		goldenDevices.add("X802");
		goldenDevices.add("IS540");
		goldenDevices.add("X320");
		goldenDevices.add("TC52X");
		// This string is already added two lines above; the repeat lengthens the list but cannot
		// change whether a model matches.
		goldenDevices.add("X320");
		goldenDevices.add("Pixel 8a");
		goldenDevices.add("Pixel 9 Pro XL");
		goldenDevices.add("Pixel 9");
		goldenDevices.add("Pixel 9 Pro");
		goldenDevices.add("Pixel 10 Pro XL");
		goldenDevices.add("Pixel 10");
		goldenDevices.add("Pixel 10a");
		goldenDevices.add("Pixel 10 Pro");
		goldenDevices.add("SM-S721U");
		goldenDevices.add("RG190");
		goldenDevices.add("SM-T638U");
		goldenDevices.add("RG880i");
		goldenDevices.add("RG440");
		goldenDevices.add("IS440");
		goldenDevices.add("SM-G736W");
		goldenDevices.add("SM-G766U");
		goldenDevices.add("SM-G766B");
		goldenDevices.add("SM-S936U");
		goldenDevices.add("SM-S942U");
		goldenDevices.add("SM-G766W");
		goldenDevices.add("SM-G556B");
		// Entries need not follow any code pattern; any string is compared the same way against
		// Build.MODEL.
		goldenDevices.add("Edmonton");
		goldenDevices.add("Core-P6");
		goldenDevices.add("SM-S731U");
		goldenDevices.add("RG380");
		goldenDevices.add("SM-X238U");
		goldenDevices.add("SM-X356B");
		
		// Returns the shared list itself, not a copy, so callers see and can change the same
		// entries that isListedModel scans.
		return goldenDevices;
	}
}
