package com.garnedex.sdk.exaudi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ExaudiUser Parameters
 *
 * This class is used to manage user parameters configuration
 */
public class ExaudiUser {

  /**
   * Text fields start as "". ExaudiDmp sends only non-empty ones, except eid and provider, which
   * are always sent.
   */
  private String age;
  private String gender;
  private String eid;
  private String city;
  private String country;
  private String province;
  private String state;
  private String zip;
  private String job;
  private String provider;

  /**
   * Kept as a Date and formatted only when read. Null means no birth date is sent.
   */
  private Date birthDate;

  /**
   * Default Constructor
   */
  public ExaudiUser() {
    // Eid and provider can only be set through a constructor, since their setters are private.
    setEid("");
    setProvider("");
    init();
  }
  /**
   * Default Constructor by params
   *
   * @param eid Unique ID
   * @param provider Provider
   */

    public ExaudiUser(String eid, String provider) {
        setEid(eid);
        setProvider(provider);
        // init leaves eid and provider untouched, so it can run after them.
        init();
    }
    /**
     * Init the Class
     */
  private void init(){
    age = "";
    birthDate = null;
      gender = "";
    city = "";
    province = "";
    country = "";
    state = "";
    zip = "";
    job = "";
  }

  /**
   * Eid an unique id
   * @param eid Unique ID, empty if null
   */
  private void setEid(String eid) {
    // Null becomes an empty string.
    this.eid = "";

    if(eid != null) {
      this.eid = eid;
    }
  }

  /**
   * Set user age
   * @param age integer representing the user age
   */
    public void setAge(int age) {
       // Any int is accepted, including zero or negative values, and is stored as decimal text,
       // e.g. 34 becomes "34". Once set, age is never empty, so it is always sent.
       this.age = String.valueOf(age);
    }

  /**
   * Set a specific birth date
   * @param date Date birthDate
   */
  public void setBirthDate(Date date) {
    birthDate = date;
  }

  /**
   * Specify user provider
   * @param provider Name of the data provider, empty if null
   */
  private void setProvider(String provider) {
    this.provider = "";

    if(provider != null) {
      this.provider = provider;
    }
  }

  /**
   * Specify user gender
   * @param gender Gender The gender of the user
   */
  public void setGender(String gender) {
      this.gender = gender;
  }

  /**
   * Specify the user local
   * @param city City of the user
   */
  public void setCity(String city) {
    this.city = city;
  }

  /**
   * Specify the user local
   * @param province province Specify the province where the user lives
   */
  public void setProvince(String province) {
    this.province = province;
  }

  /**
   * Specify the user local
   * @param country Specify user country
   */
  public void setCountry(String country) {
    this.country = country;
  }

    /**
     * Specify the user local
     * @param state Specify user state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Specify the user local
     * @param zip Specify user zip code
     */
  public void setZip(String zip) {
    this.zip = zip;
  }

  /**
   * Specify user job
   * @param job Specifies user profession
   */
  public void setJob(String job) {
    this.job = job;
  }

  /**
   * Retrieve User eid
   *
   * @return eid
   */
  String getEid() {
    return eid;
  }

  /**
   * Retrieve wise string user age
   *
   * @return user age
   */
  String getAge() {
    return age;
  }

  /**
   * Retrieve the user birth date as yyyy-MM-dd
   *
   * @return user birth date, empty if not set
   */
  String getBirthDate() {
    String bDate = "";
    if(birthDate != null) {
      // A new formatter is created on each call, using the default locale and the default time
      // zone. The result is a four-digit year, then a two-digit month and day, separated by
      // hyphens.
      SimpleDateFormat birthDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      bDate = birthDateFormat.format(birthDate);
    }
    return bDate;
  }


  /**
   * Retrieve user gender
   *
   * @return user gender
   */
  String getGender() {
    return gender;
  }

  /**
   * Retrieve user local
   *
   * @return user city
   */
  String getCity() {
    return city;
  }

  /**
   * Retrieve user province
   *
   * @return user province
   */
  String getProvince() {
    return province;
  }

  /**
   * Retrieve user country
   *
   * @return user country
   */
  String getCountry() {
    return country;
  }

    /**
     * Retrieve user state
     *
     * @return user state
     */
    String getState() {
        return state;
    }

  /**
   * Retrieve user zip
   *
   * @return user zip
   */
  String getZip() {
    return zip;
  }

  /**
   * Retrieve user job
   *
   * @return user job
   */
  String getJob() {
    return job;
  }

  /**
   * Retrieve user provider
   *
   * @return user provider
   */
  String getProvider() {
    return provider;
  }
}
