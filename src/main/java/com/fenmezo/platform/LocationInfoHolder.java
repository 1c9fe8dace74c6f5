/*
 * Plain mutable holder for one location reading and its postal address, with public fields that
 * can be read or written directly or through the matching getters and setters. Nothing here checks
 * or converts a value: coordinates, altitude and timestamp are kept as strings exactly as set. A
 * new instance starts with the int fields at 0, valid false and every string empty, except
 * zipCode, which starts null.
 */
package com.fenmezo.platform;

public class LocationInfoHolder {

	/**
	 * Accuracy, heading and speed are whole numbers; a fractional source value has to be rounded
	 * or truncated by whoever calls the setter.
	 */
	public int accuracy = 0;
	public int heading=0;
	public int speed=0;
	/**
	 * Starts false and only changes through setValid or direct assignment, so a freshly built
	 * holder reports invalid until a caller marks it.
	 */
	public boolean valid=false;
	/**
	 * Stored as text with no parsing or range check, so any string, including an empty one, is
	 * accepted.
	 */
	public String latitude = "";
	public String longitude = "";
	public String altitude = "";
	public String timestamp = "";
	public String provider = "";
	public String address = "";
	public String street = "";
	/**
	 * Unlike the other string fields this defaults to null, so getZipCode can return null on an
	 * unfilled holder and callers must allow for it.
	 */
	public String zipCode = null;
	public String state = "";
	public String city = "";
	public String country = "";
	public String description="";

	public String getCity() {
		return city;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getState() {
		return state;
	}
	public String getZipCode() {
		return zipCode;
	}
	public int getAccuracy() {
		return accuracy;
	}
	public String getCountry() {
		return country;
	}
	public void setSpeed(int speed){
		this.speed=speed;
	}
	public void setStreet(String street) {
		this.street = street;
	}	
	public void setValid(boolean valid){
		this.valid=valid;
	}
	public boolean isValid(){
		return valid;
	}

	public String getStreet() {
		return street;
	}
	public void setHeading(int heading){
		this.heading=heading;
	}

	public void setDescription(String description){
		this.description=description;
	}
	public String getDescription(){
		return description;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public int getSpeed() {
		return speed;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getProvider() {
		return provider;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public int getHeading(){
		return heading;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAddress() {
		return address;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAltitude() {
		return altitude;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
