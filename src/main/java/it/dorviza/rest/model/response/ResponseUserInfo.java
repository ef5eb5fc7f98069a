/*
 * Holds a user's profile as read from a reply: names, email, birth date, gender, age, state,
 * tokens, photo URL, domain, several privacy-policy flags and a personalisation flag. Every field
 * has only a getter, so values come in through reflection and the object is read-only to other
 * code.
 */
package it.dorviza.rest.model.response;

public class ResponseUserInfo {

    private String firstName;
    private String lastName;
    private String email;
    private String confirmKey;
    private String userDomain;
    /**
     * This is a primitive int, so it is 0 when the value is absent and cannot be told apart from
     * an explicit 0.
     */
    private int state;
    private String token;
    private String password;
    /**
     * The privacy and personalisation flags are Boolean wrappers, so each can be null, true or
     * false. Check for null before using one in an if or a boolean expression, because unboxing
     * null throws NullPointerException.
     */
    private Boolean privacyPolicy;
    private String photoURL;
    private String googleId;
    private String lastToken;
    private String type;
    private String generateToken;

    private String created;
    /**
     * Dates such as created, birthDate and lastChgPwd are plain strings, with no parsing or format
     * check here.
     */
    private String birthDate;
    private String lastChgPwd;
    private String ua;
    private String gender;
    private String activationMail;
    /**
     * This is a boxed Long, so it is null when absent rather than 0.
     */
    private Long uid;

    private Boolean privacyPolicyDomain;
    private Boolean privacy_Policy_isAccepted;
    private Boolean privacy_Policy_isAccepted_domain;
    /**
     * Age is stored apart from birthDate, and nothing here keeps the two consistent.
     */
    private int age;
    private Boolean personalizzazione;


    public Long getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getState() {
        return state;
    }

    public String getCreated() {
        return created;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getToken() {
        return token;
    }

    public String getActivationMail() {
        return activationMail;
    }

    public String getConfirmKey() {
        return confirmKey;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public String getUa() {
        return ua;
    }

    public Boolean getPrivacyPolicy() {
        return privacyPolicy;
    }

    public Boolean getPrivacy_Policy_isAccepted() {
        return privacy_Policy_isAccepted;
    }

    public Boolean getPrivacy_Policy_isAccepted_domain() {
        return privacy_Policy_isAccepted_domain;
    }

    public Boolean getPrivacyPolicyDomain() {
        return privacyPolicyDomain;
    }

    public Boolean getPersonalizzazione() {
        return personalizzazione;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getLastToken() {
        return lastToken;
    }

    public String getLastChgPwd() {
        return lastChgPwd;
    }

    public String getType() {
        return type;
    }

    public String getGenerateToken() {
        return generateToken;
    }
}
