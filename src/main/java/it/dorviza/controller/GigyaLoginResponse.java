/*
 * Immutable holder for the result of a login: a user id, profile fields, an error code and a
 * domain API key, all set once by the constructor and read only through getters, since no field
 * has a setter.
 */
package it.dorviza.controller;

public class GigyaLoginResponse {

	private String UID;
	private String email;
	private Integer errorCode;
	private String firstName;
	private String gender;
	private String lastName;
	private String photoURL;
	private String domainApiKey;

	/**
	 * Each argument is stored as given; errorCode is boxed, so it can be null when no code is
	 * present.
	 */
	public GigyaLoginResponse(String uID, String email, Integer errorCode,
			String firstName, String gender, String lastName, String photoURL,
			String domainApiKey) {
		UID = uID;
		this.email = email;
		this.errorCode = errorCode;
		this.firstName = firstName;
		this.gender = gender;
		this.lastName = lastName;
		this.photoURL = photoURL;
		this.domainApiKey = domainApiKey;
	}

	public String getUID() {
		return UID;
	}

	public String getEmail() {
		return email;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public String getDomainApiKey() {
		return domainApiKey;
	}

}
