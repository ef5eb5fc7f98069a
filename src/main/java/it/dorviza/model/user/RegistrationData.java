/*
 * Carries the profile and credential data of one registration or login; UserInformation.from
 * copies it into a stored user record. The domain API key and social flag are fixed at
 * construction, and every other field is set later. Most String and Date setters ignore null and
 * keep the earlier value. The setters for socialId, socialPhoto, gigyaApiKey, idSSO, gender and
 * image accept null and clear the field. setEmail and setPassword return this, so calls can be
 * chained.
 */
package it.dorviza.model.user;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * POJO that hold this information
 *
 * firstName       String
 * lastName        String
 * email           String
 * socialId        String
 * isFromSocial    Boolean
 * password        String
 * thumbnail       String (URL)
 * birthDay        Date
 * tutorEmail      String
 * fromOtherDomain Boolean
 * image           File
 * idSSO           String
 */

public class RegistrationData implements Serializable {
    private String firstName;
    private String lastName;
    private String email;
    private String socialId;
    private String thumbnail;
    /**
     * Kept apart from socialPhoto; UserInformation copies each one into its own stored field.
     */
    private String photo;
    private String socialPhoto;
    private boolean fromOtherDomain;
    private String password;
    private String tutorEmail;
    private File image;
    private String idSSO;
    /**
     * Final and set only by the constructor, so it has no setter.
     */
    private final String domainApiKey;
    private String gigyaApiKey;
    /**
     * Final like domainApiKey; UserInformation.from copies it into its own isFromSocial field.
     */
    private final boolean isFromSocial;
    private String gender;

    /**
     * Stays null until set; UserInformation.from then stores 0 as the birth time in milliseconds.
     */
    private Date birthDay;

    /**
     * Both consent flags start false until their setters are called.
     */
    private boolean personalizzazione;
    private boolean privacyPolicy;

    public RegistrationData(String domainApiKey, boolean isFromSocial){
        this.domainApiKey = domainApiKey;
        this.isFromSocial = isFromSocial;
    }

    public String getFirstName() { return this.firstName; }
    /**
     * The null guard keeps an earlier value: setFirstName("Anna") and then setFirstName(null)
     * still leaves "Anna".
     */
    public void setFirstName(String firstName){ if(firstName == null) return; this.firstName = firstName; }

    public String getLastName() { return this.lastName; }
    public void setLastName(String lastName){ if(lastName == null) return; this.lastName= lastName; }

    public String getEmail() { return this.email; }
    /**
     * Returns this even when email is null, so a chain such as setEmail(e).setPassword(p) still
     * works.
     */
    public RegistrationData setEmail(String email){ if(email == null) return this; this.email= email;
        return this;
    }

    public Date getBirthDay() { return this.birthDay; }
    public void setBirthDay(Date birthDay){ if(birthDay == null) return; this.birthDay= birthDay; }

    public String getPassword() { return this.password; }
    public RegistrationData setPassword(String password){
        if(password == null)return this;
        this.password= password;
        return this;
    }

    public String getTutorEmail() { return this.tutorEmail; }
    public void setTutorEmail(String tutorEmail){ if(tutorEmail == null) return; this.tutorEmail= tutorEmail; }

    public boolean isFromOtherDomain(){ return this.fromOtherDomain; }
    public void setFromOtherDomain(boolean fromOtherDomain){ this.fromOtherDomain = fromOtherDomain; }

    public String getDomainApiKey(){ return this.domainApiKey; }
    public String getGigyaApiKey(){ return this.gigyaApiKey; }
    public void setGigyaApiKey(String gigyaApiKey){ this.gigyaApiKey = gigyaApiKey; }

    public String getSocialId() { return this.socialId; }
    /**
     * Has no null guard, so passing null clears an earlier social id.
     */
    public void setSocialId(String socialId){ this.socialId= socialId; }

    public String getThumbnail(){ return this.thumbnail; }
    public void setThumbnail(String thumbnail){ if(thumbnail == null) return; this.thumbnail= thumbnail; }

    public String getPhoto(){ return this.photo; }
    public void setPhoto(String photo){ if(photo == null) return; this.photo= photo; }

    public String getSocialPhoto(){ return this.socialPhoto; }
    public void setSocialPhoto(String socialPhoto){ this.socialPhoto= socialPhoto; }

    public File getImage(){ return this.image; }
    public void setImage(File image) {
        this.image = image;
    }

    public void setIdSSO(String idSSO){ this.idSSO = idSSO; }
    /**
     * Named getIdSso while the setter is setIdSSO; both use the same idSSO field.
     */
    public String getIdSso(){ return this.idSSO; }

    public String getGender() { return this.gender; }
    public void setGender(String gender) { this.gender = gender; }

    public boolean isFromSocial() {
        return this.isFromSocial;
    }

    public void setPersonalizzazione(boolean personalizzazione) {
        this.personalizzazione = personalizzazione;
    }

    public void setPrivacyPolicy(boolean privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public boolean isPersonalizzazione() {
        return personalizzazione;
    }

    public boolean isPrivacyPolicy() {
        return privacyPolicy;
    }

}
