package com.mellerel.captionandquotes.Model;

/**
 * Pairs a topic with its id. Unlike ModelForPhoneInformation, the id here is a String.
 */
public class ModelPhoneName {
    String topic;
    String topicId;


    public ModelPhoneName(String topic, String topicId) {
        this.topic = topic;
        this.topicId = topicId;

    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}
