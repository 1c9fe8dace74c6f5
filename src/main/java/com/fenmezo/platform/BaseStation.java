/*
 * Carries one cell's identity (type, mcc, mnc, lac, cid, bsicPscPci) and signal readings (rsrp,
 * rsrq, asuLevel) as public fields that the getters and setters read and write directly, and
 * toString joins them into one log line.
 */
package com.fenmezo.platform;

/**
 * One cell seen by the radio, as CellTowerAndLocation reports it. Fields not filled from the
 * CellInfo stay 0.
 */
public class BaseStation {

	/**
	 * Starts empty rather than null, so toString prints nothing for an unset type instead of the
	 * word null.
	 */
	public String type = "";
	public int mcc = 0;
	public int mnc = 0;
	public int lac = 0;
	public int cid = 0;
	/**
	 * One field for whichever short identifier the cell type has; toString labels it pci for every
	 * type.
	 */
	public int bsicPscPci = 0;
	public int rsrp = 0;
	public int rsrq = 0;
	public int asuLevel = 0;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getMcc() {
		return mcc;
	}

	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public int getMnc() {
		return mnc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getBsicPscPci() {
		return bsicPscPci;
	}

	public void setBsicPscPci(int bsicPscPci) {
		this.bsicPscPci = bsicPscPci;
	}

	public int getRsrp() {
		return rsrp;
	}

	public void setRsrp(int rsrp) {
		this.rsrp = rsrp;
	}

	public int getRsrq() {
		return rsrq;
	}

	public void setRsrq(int rsrq) {
		this.rsrq = rsrq;
	}

	public int getAsuLevel() {
		return asuLevel;
	}

	public void setAsuLevel(int asuLevel) {
		this.asuLevel = asuLevel;
	}

	@Override
	public String toString() {
		return type + " mcc=" + mcc + " mnc=" + mnc + " lac=" + lac + " cid=" + cid + " pci=" + bsicPscPci
				+ " rsrp=" + rsrp + " rsrq=" + rsrq + " asu=" + asuLevel;
	}
}
