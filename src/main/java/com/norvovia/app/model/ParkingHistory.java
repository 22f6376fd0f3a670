package com.norvovia.app.model;

/**
 * A parking ticket confirmed by SMS: ticket number, plate, emirate and the time it was received.
 */
public class ParkingHistory extends ParkingVehicle {

	private String ticket;
	private String time;

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
