package com.norvovia.app.model;

/**
 * A saved vehicle: its plate number and the emirate (a value of listUaes) it is registered in.
 */
public class ParkingVehicle {

	private int id;
	private String plateNumber;
	private String source;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
