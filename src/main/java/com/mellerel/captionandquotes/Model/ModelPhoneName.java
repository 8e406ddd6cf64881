package com.mellerel.captionandquotes.Model;

/**
 * Pairs a name with an id. Unlike ModelForPhoneInformation, the id here is a String.
 */
public class ModelPhoneName {
    String PhoneName;
    String PhoneId;


    public ModelPhoneName(String PhoneName, String PhoneId) {
        this.PhoneName = PhoneName;
        this.PhoneId = PhoneId;

    }

    public String getPhoneName() {
        return PhoneName;
    }

    public void setPhoneName(String phoneName) {
        PhoneName = phoneName;
    }

    public String getPhoneId() {
        return PhoneId;
    }

    public void setPhoneId(String phoneId) {
        PhoneId = phoneId;
    }

}
