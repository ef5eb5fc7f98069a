package it.dorviza.model;

public class PlayerEventMessage {

	private int status = 0;
	
	/**
	 * Status is fixed here; its setter is private, so it cannot change afterwards.
	 */
	public PlayerEventMessage(int status){
		setStatus(status);
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	private void setStatus(int status) {
		this.status = status;
	}
}
