package com.mellerel.captionandquotes.Model;

/**
 * Holds one quote row as RandomFragment builds it: PhoneId is _id, CodeTitle is the cleaned quote,
 * CodeNumber is the cleaned author, and favorites is the favorite value.
 */
public class ModelForPhoneInformation {
    int PhoneId;
    String CodeTitle;
    String CodeNumber;
    int favorites;

    public ModelForPhoneInformation(int PhoneId, String CodeTitle, String CodeNumber, int favorites) {
        this.PhoneId = PhoneId;
        this.CodeTitle = CodeTitle;
        this.CodeNumber = CodeNumber;
        this.favorites = favorites;
    }

    public int getFavorite() {
        return favorites;
    }

    /**
     * Returns the value just stored.
     */
    public int setFavorite(int favorites) {
       this.favorites= favorites;
       return favorites;
    }

    public int getPhoneId() {
        return PhoneId;
    }

    public void setPhoneId(int phoneId) {
        PhoneId = phoneId;
    }

    public String getCodeTitle() {
        return CodeTitle;
    }

    public void setCodeTitle(String codeTitle) {
        CodeTitle = codeTitle;
    }

    public String getCodeNumber() {
        return CodeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        CodeNumber = codeNumber;
    }
}
