package com.mellerel.captionandquotes.Model;

/**
 * Holds one quote row as RandomFragment builds it: id is _id, quote is the cleaned quote, author
 * is the cleaned author, and favorites is the favorite value.
 */
public class ModelForPhoneInformation {
    int id;
    String quote;
    String author;
    int favorites;

    public ModelForPhoneInformation(int id, String quote, String author, int favorites) {
        this.id = id;
        this.quote = quote;
        this.author = author;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
